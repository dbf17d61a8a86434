/*
 * Shows a number as a particle that grows and rises, then fades and marks itself dead. Update
 * first raises scale from 0 to 1 at 1 per second while moving up 100 units per second, then keeps
 * growing and rising as alpha falls from 1 to 0, so the effect lasts about two seconds before tot
 * is set. Draw renders each digit as a quad of the zahlen mesh in the given color.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import javax.microedition.khronos.opengles.GL10;

public class Punkte extends Animation_Partikel
{
	Mesh zahlen = null;
	float rotation = 0f;
	float scale = 0;
	float life_time = 1f;
	My_Color color = null;
	float alpha = 1f;
	/**
	 * Each entry picks the quad at index*4 in the zahlen mesh, one quad per digit.
	 */
	int[] zahlen_array = null;
	boolean destroy = false;
	
	My_Vector_2D richtung = new My_Vector_2D();
	My_Vector_2D ecke = new My_Vector_2D(0f, 800f);
	
	public Punkte(Mesh zahlen, int[]zahlen_array,float x, float y, float[] color)
	{
		super("");
		this.color = new My_Color(color);
		this.position_vektor.Set_Value(x, y);
		this.zahlen_array = zahlen_array;
		this.zahlen = zahlen;
	}
	
	
	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		gl.glPushMatrix();
		res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
		color.Set_To_GL(gl, alpha);
		position_vektor.GL_Translate(gl);
		// One scale for the whole number: every digit has the same size and the digits sit 20
		// times scale apart.
		gl.glScalef(scale, scale, 1f);
		for(int i = 0; i < zahlen_array.length; ++i)
		{
			// The shift comes before each digit, so the first digit already sits 20*scale right of
			// position_vektor.
			gl.glTranslatef(20f, 0f, 0f);
			zahlen.render(Mesh.PrimitiveType.TriangleFan, zahlen_array[i]*4, 4);
		}
		
		gl.glPopMatrix();
		// Resets the color to opaque white so later drawing is not tinted or faded.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}

	@Override
	public void Update(float delta_time, SoundManager sound_m)
	{
		if(!destroy)
		{
			// Starting from scale 0, this phase takes one second at delta_time steps; only the
			// second phase lowers alpha.
			if(scale < 1f)
			{
				scale += 1f * delta_time;
				position_vektor.xy[1] += 100f * delta_time;
			}
			else
			{
				position_vektor.xy[1] += 100f * delta_time;
				scale += 1f * delta_time;
				alpha -= 1f * delta_time;
				if(alpha <= 0f)
				{
					destroy = true;
					tot = true;
				}
			}
		}
	}

	@Override
	protected void onTouchDown(float x, float y)
	{
	}

	@Override
	protected void onTouchUp(float x, float y)
	{
	}

	@Override
	protected void onTouchMove(float x, float y)
	{
	}

	@Override
	protected void onTouchClick(float x, float y)
	{
	}

}
