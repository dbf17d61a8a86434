package de.milavel.game.meshs;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

public class Mesh_Generator
{

	/**
	 * Erstellt ein Rechteck Mesh mit dem üblichen UV Mapping und x Y z  Vertex.
	 * @param gl Main GL10 Objekt.
	 * @param width Die breite des Meshs.
	 * @param heigth Die höhe des Meshs.
	 * @param t_x Dei x Koordinate im Texturatlas.
	 * @param t_y die y Koordinate im Texturatlas.
	 * @param t_w Die Breite im Texturatlas.
	 * @param t_h	Die höhe im Texturatlas.
	 * @return Das Mesh.
	 */
	public Mesh Get_Rectangle_Mesh(GL10 gl, float width, float heigth, float t_x, float t_y, float t_w, float t_h)
	{
		// Four vertices, textured but without colors. Order is bottom left, top left, top right,
		// bottom right, centred on the origin; width 2 gives x from -1 to 1.
		Mesh m = new Mesh(gl, 4, false, true, false);

		// The V coordinate t_y + t_h goes on the bottom edge, so t_y is the top row of the atlas
		// region.
		m.texCoord(t_x, t_y + t_h);
		m.vertex(-(width / 2), -(heigth / 2), 0);

		m.texCoord(t_x, t_y);
		m.vertex(-(width / 2), heigth / 2, 0);

		m.texCoord(t_x + t_w, t_y);
		m.vertex(width / 2, heigth / 2, 0);

		m.texCoord(t_x + t_w, t_y + t_h);
		m.vertex(width / 2, -(heigth / 2), 0);

		return m;
	}
	
	/**
	 * Erstellt ein Rechteck Mesh OHNE UV Mapping.
	 * @param gl Main GL10 Objekt.
	 * @param width Die breite des Meshs.
	 * @param heigth Die höhe des Meshs.
	 * @return Das Mesh.
	 */
	public Mesh Get_Rectangle_Mesh(GL10 gl, float width, float heigth)
	{
		Mesh m = new Mesh(gl, 4, false, false, false);

		m.vertex(-(width / 2), -(heigth / 2), 0);
		m.vertex(-(width / 2), heigth / 2, 0);
		m.vertex(width / 2, heigth / 2, 0);
		m.vertex(width / 2, -(heigth / 2), 0);

		return m;
	}
	
	public Mesh Get_Rectangle_Mesh_With_Texture_And_Color(GL10 gl, float width, float heigth,float t_x, float t_y, float t_w, float t_h, int[] colors)
	{
		Mesh m = new Mesh(gl, 4, true, true, false);

		// Each packed Android color is split into channels scaled to 0..1; 0xFF808080 gives about
		// 0.5 gray with alpha 1. colors needs at least four entries, one per corner in vertex
		// order.
		m.color(Color.red(colors[0])/255.0f, Color.green(colors[0])/255.0f, Color.blue(colors[0])/255.0f, Color.alpha(colors[0])/255.0f);
		m.texCoord(t_x, t_y + t_h);
		m.vertex(-(width / 2), -(heigth / 2), 0);

		m.color(Color.red(colors[1])/255.0f, Color.green(colors[1])/255.0f, Color.blue(colors[1])/255.0f, Color.alpha(colors[1])/255.0f);
		m.texCoord(t_x, t_y);
		m.vertex(-(width / 2), heigth / 2, 0);

		m.color(Color.red(colors[2])/255.0f, Color.green(colors[2])/255.0f, Color.blue(colors[2])/255.0f, Color.alpha(colors[2])/255.0f);
		m.texCoord(t_x + t_w, t_y);
		m.vertex(width / 2, heigth / 2, 0);

		m.color(Color.red(colors[3])/255.0f, Color.green(colors[3])/255.0f, Color.blue(colors[3])/255.0f, Color.alpha(colors[3])/255.0f);
		m.texCoord(t_x + t_w, t_y + t_h);
		m.vertex(width / 2, -(heigth / 2), 0);

		return m;
	}
	
	/**
	 * Erstellt ein Rechteck Mesh 
	 * @param gl Main GL10 Objekt.	
	 * @param width Die breite des Meshs.
	 * @param heigth Die höhe des Meshs.
	 * @param color Das Mesh erhält nur eine Farbe.
	 * @return Das Mesh.
	 */
	public Mesh Get_Colored_Rectangle_Mesh(GL10 gl, float width, float heigth, float[] color)
	{
		return Get_Colored_Rectangle_Mesh(gl, width,heigth, color,color,color,color);
	}
	
	/**
	 * Erstellt ein Rechteck Mesh 
	 * @param gl Main GL10 Objekt.	
	 * @param width Die breite des Meshs.
	 * @param heigth Die höhe des Meshs.
	 * @param color1 Dieses Mesh hat zwei Farben die sich weiche übergehen, wie z.B. bei einem Himmel. Dies ist Farbe Nr 1.
	 * @param color2 Dieses Mesh hat zwei Farben die sich weiche übergehen, wie z.B. bei einem Himmel. Dies ist Farbe Nr 2.
	 * @return Das Mesh.
	 */
	public Mesh Get_Colored_Rectangle_Mesh(GL10 gl, float width, float heigth, float[] color1, float[] color2)
	{
		// Color1 goes on the two left corners and color2 on the two right, so the blend runs left
		// to right.
		return Get_Colored_Rectangle_Mesh(gl, width,heigth, color1,color2,color2,color1);
	}
	
	
	/**
	 * Erstellt ein Rechteck Mesh 
	 * @param gl Main GL10 Objekt.	
	 * @param width Die breite des Meshs.
	 * @param heigth Die höhe des Meshs.
	 * @param color1 Untenlinks.
	 * @param color2 Obenlinks.
	 * @param color3 Obenrechts.
	 * @param color4 Untenrechts.
	 * @return Das Mesh.
	 */
	public Mesh Get_Colored_Rectangle_Mesh(GL10 gl, float width, float heigth, float[] color1, float[] color2, float[] color3, float[] color4)
	{
		Mesh m = new Mesh(gl, 4, true, false, false);


		// Each color array needs four floats (r, g, b, a) in the range the mesh expects.
		m.color(color1[0], color1[1], color1[2],color1[3]);
		m.vertex(-(width / 2), -(heigth / 2), 0);

		m.color(color2[0], color2[1], color2[2], color2[3]);
		m.vertex(-(width / 2), heigth / 2, 0);

		m.color(color3[0], color3[1], color3[2], color3[3]);
		m.vertex(width / 2, heigth / 2, 0);

		m.color(color4[0], color4[1], color4[2], color4[3]);
		m.vertex(width / 2, -(heigth / 2), 0);

		return m;
	}
	
	/**
	 * Erstellt ein Mesh für 2D Animationen.
	 * Für jedes Feld der Textur wird ein eigenes Rechteck mit passenden Texturkoordinaten angelegt.
	 * @param gl Main GL10 Objekt.
	 * @param rows Anzahl der zeilen in der Textur.
	 * @param columns Anzahl der Spalten in der Textur.
	 * @param mesh_width Die breite des Meshs.
	 * @param mesh_height Die höhe des Meshs.
	 * @return Das Mesh.
	 */
	public Mesh Get_Frame_Mesh(GL10 gl,int rows, int columns, float mesh_width, float mesh_height)
	{
		
		// Cell size in texture space; with 4 columns a cell is 0.25 wide. Zero rows or columns
		// divides by zero and yields an empty mesh.
		float xtex = 1f / columns;
		float ytex = 1f / rows;

		// One quad of four vertices per atlas cell, rows times columns in all; 2 rows by 4 columns
		// give 32 vertices. Each quad shares the same position, so a frame is picked by which quad
		// is drawn.
		Mesh m = new Mesh(gl, rows*columns*4, false, true, false);

		for(int ty =0; ty < rows; ++ty)
		{
			// Cells run row by row from the top left, so frame n starts at vertex n times 4.
			for(int tx =0; tx < columns; ++tx)
			{
				m.texCoord(0f + (tx*xtex), (ty*ytex)+ytex);
				m.vertex(-(mesh_width/2), -(mesh_height/2), 0);

				m.texCoord(0f + (tx*xtex), 0f+ (ty*ytex));
				m.vertex(-(mesh_width/2), mesh_height/2, 0);

				m.texCoord((tx*xtex)+xtex, 0f+(ty*ytex));
				m.vertex(mesh_width/2, mesh_height/2, 0);

				m.texCoord((tx*xtex)+xtex, (ty*ytex)+ytex);
				m.vertex(mesh_width/2, -(mesh_height/2), 0);
			}
		}

		
		return m;
	}
	
	/**
	 * Like the version above, but the cells sit in a sub-region of an atlas starting at tex_xstart
	 * and tex_ystart, and texWidth and texHeight are the size of one cell, not of the whole
	 * region.
	 */
	public Mesh Get_Frame_Mesh(GL10 gl,int rows, int columns, float mesh_width, float mesh_height, float tex_xstart, float tex_ystart, float texWidth, float texHeight)
	{
		
		Mesh m = new Mesh(gl, rows*columns*4, false, true, false);

		for(int ty =0; ty < rows; ++ty)
		{
			for(int tx =0; tx < columns; ++tx)
			{
				m.texCoord(0f + tex_xstart + (tx*texWidth), tex_ystart+texHeight+(ty*texHeight));
				m.vertex(-(mesh_width/2), -(mesh_height/2), 0);

				m.texCoord(0f + tex_xstart + (tx*texWidth), 0f+ tex_ystart + (ty*texHeight));
				m.vertex(-(mesh_width/2), mesh_height/2, 0);

				m.texCoord(tex_xstart + texWidth + (tx*texWidth), 0f+ tex_ystart+(ty*texHeight));
				m.vertex(mesh_width/2, mesh_height/2, 0);

				m.texCoord(tex_xstart + texWidth + (tx*texWidth), tex_ystart+texHeight+(ty*texHeight));
				m.vertex(mesh_width/2, -(mesh_height/2), 0);
			}
		}

		
		return m;
	}
}
