/*
 * Colored glitter particle. After an optional delay it drifts, spins, grows, bends downward under
 * a constant pull and fades out. It is drawn with additive blending in one of several random
 * tints. While the delay is positive, Update only counts it down and Draw renders nothing.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Animation_Glitter extends Animation_Partikel
{
	Mesh mesh = null;
	float alpha = 1.0f;
	float life_time = 1.0f;
	float rotation = 0.0f;
	My_Vector_2D speed = new My_Vector_2D(0.0f, 0.0f);
	float rotation_speed = 0.0f;
	float size = 0.0f;
	float verzoegerung = 0.0f;
	/**
	 * Tint for the quad, passed to Set_To_GL together with the current alpha each time it is
	 * drawn.
	 */
	My_Color colorm = new My_Color(new float[]{1.0f, 1.0f, 1.0f, 1.0f});

	public Animation_Glitter(String name, Ressourcen_Manager res_m, Random rand, My_Vector_2D position,
							 float delay)
	{
		super(name);
		position_vektor.Set_Value(position);
		// Horizontal speed lies in [-25, 25) and vertical in [-50, 50). Lifetime below becomes 1
		// to 2 seconds.
		speed.xy[0] = rand.nextFloat() * 50.0f - 25.0f;
		speed.xy[1] =  rand.nextFloat() * 100.0f - 50.0f;
		mesh = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		life_time += rand.nextFloat();
		rotation_speed = rand.nextFloat() * 360.0f - 180.0f;
		rotation = rand.nextFloat() * 360.0f;
		verzoegerung = delay;
		// nextInt(6) yields 0 to 5, which chooses white, cyan, magenta, yellow, blue or red.
		int color = rand.nextInt(6);
		if(color == 0)
		{
			colorm.Set_Color(1.0f, 1.0f, 1.0f, 1.0f);
		}
		else if(color == 1)
		{
			colorm.Set_Color(0.0f, 1.0f, 1.0f, 1.0f);
		}
		else if(color == 2)
		{
			colorm.Set_Color(1.0f, 0.0f, 1.0f, 1.0f);
		}
		else if(color == 3)
		{
			colorm.Set_Color(1.0f, 1.0f, 0.0f, 1.0f);
		}
		else if(color == 4)
		{
			colorm.Set_Color(0.0f, 0.0f, 1.0f, 1.0f);
		}
		else if(color == 5)
		{
			colorm.Set_Color(1.0f, 0.0f, 0.0f, 1.0f);
		}
		else if(color == 6)
		{
			colorm.Set_Color(0.0f, 1.0f, 0.0f, 1.0f);
		}
	}

	@Override protected void onTouchClick(float x, float y)
	{
	}

	@Override public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		if(verzoegerung > 0.0f)
		{
			return;
		}

		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		// Additive blending makes overlapping glitter brighter. The mode is reset to normal after
		// drawing so later sprites are not affected.
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.ADDITIVES_BLENDING_MIT_ALPHA);
		colorm.Set_To_GL(gl, alpha);
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		gl.glScalef(size, size, size);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.GLITTER *4, 4);
		gl.glPopMatrix();
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
	}

	@Override public void Update(float delta_time, SoundManager sound_m)
	{
		if(verzoegerung > 0.0f)
		{
			// The delay can drop slightly below zero, for example 0.01 minus a 0.016 step. The
			// particle then starts moving on the next Update.
			verzoegerung -= delta_time;
			return;
		}
		if(tot == false)
		{
			// Scale grows by 0.7 per second with no cap.
			size += 0.7f * delta_time;
			life_time -= delta_time;
			if(life_time <= 0.0f)
			{
				tot = true;
			}
			if(life_time <= 0.5f)
			{
				alpha = life_time / 0.5f;
			}
			rotation += rotation_speed * delta_time;
			speed.xy[1] -= 50.0f * delta_time;
			position_vektor.Addieren(speed, delta_time);
		}
	}
}
