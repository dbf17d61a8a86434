package de.milavel.game.meshs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertex list in direct buffers, drawn through the GL10 it was built with. color and texCoord set
 * the attributes of the next vertex; vertex adds it.
 */
public class Mesh
{
	public enum PrimitiveType
	{
		Triangles,
		TriangleFan
	}

	GL10 gl = null;
	boolean hasColors = false;
	boolean hasTexCoords = false;

	FloatBuffer vertex_buffer = null;
	FloatBuffer color_buffer = null;
	FloatBuffer texcoord_buffer = null;

	float[] color = {1, 1, 1, 1};
	float[] texcoord = {0, 0};
	int vertex_count = 0;

	/**
	 * hasNormals is accepted for the callers' signature; no caller sets normals, so none are kept.
	 */
	public Mesh(GL10 gl, int maxVertices, boolean hasColors, boolean hasTexCoords, boolean hasNormals)
	{
		this.gl = gl;
		this.hasColors = hasColors;
		this.hasTexCoords = hasTexCoords;

		// maxVertices fixes the capacity. Three floats per vertex, four bytes per float. Adding
		// more vertices than this makes the absolute put throw IndexOutOfBoundsException.
		vertex_buffer = Create_Buffer(maxVertices * 3);
		if (hasColors)
			color_buffer = Create_Buffer(maxVertices * 4);
		if (hasTexCoords)
			texcoord_buffer = Create_Buffer(maxVertices * 2);
	}

	private FloatBuffer Create_Buffer(int floats)
	{
		// GL reads these buffers directly, so they must be direct and in native byte order.
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * The colour sticks and applies to every following vertex until it is changed; it starts as
	 * white.
	 */
	public void color(float r, float g, float b, float a)
	{
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	public void texCoord(float u, float v)
	{
		texcoord[0] = u;
		texcoord[1] = v;
	}

	public void vertex(float x, float y, float z)
	{
		// Absolute puts leave the buffer position alone; render resets it to 0 regardless.
		vertex_buffer.put(vertex_count * 3, x).put(vertex_count * 3 + 1, y).put(vertex_count * 3 + 2, z);
		if (hasColors)
			for (int c = 0; c < 4; c++)
				color_buffer.put(vertex_count * 4 + c, color[c]);
		if (hasTexCoords)
			texcoord_buffer.put(vertex_count * 2, texcoord[0]).put(vertex_count * 2 + 1, texcoord[1]);
		vertex_count++;
	}

	/**
	 * Starts the vertex list over; the buffers keep their size.
	 */
	public void reset()
	{
		// Old values stay in the buffers until vertex overwrites them. render(type) draws only the
		// vertices added since the reset.
		vertex_count = 0;
	}

	public void render(PrimitiveType type)
	{
		render(type, 0, vertex_count);
	}

	/**
	 * Draws count vertices from offset. Only the arrays this mesh has are enabled, and they are
	 * disabled again, so a mesh without colours draws with the current glColor4f.
	 */
	public void render(PrimitiveType type, int offset, int count)
	{
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertex_buffer.position(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex_buffer);

		if (hasColors)
		{
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			color_buffer.position(0);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, color_buffer);
		}
		if (hasTexCoords)
		{
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			texcoord_buffer.position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoord_buffer);
		}

		// offset and count are in vertices, not floats. Frame 5 of a four-vertex frame mesh
		// therefore starts at 20.
		gl.glDrawArrays(type == PrimitiveType.TriangleFan ? GL10.GL_TRIANGLE_FAN : GL10.GL_TRIANGLES, offset, count);

		if (hasColors)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if (hasTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Frees the buffers; a disposed mesh must not be rendered again.
	 */
	public void dispose()
	{
		// Ressourcen_Manager disposes a mesh it replaces, so a null vertex_buffer marks a replaced
		// mesh.
		vertex_buffer = null;
		color_buffer = null;
		texcoord_buffer = null;
		vertex_count = 0;
	}
}
