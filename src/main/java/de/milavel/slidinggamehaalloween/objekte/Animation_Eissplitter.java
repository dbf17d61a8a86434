/*
 * Ice-splinter particle. It spawns at a given point with a random velocity, spin, scale and
 * lifetime, and waits out an optional delay. After that it flies in a straight line, spins and
 * fades out. Update counts the delay down before changing anything else, and Draw renders nothing
 * until the delay is used up. Draw then shows one quad of the shared animal mesh at the current
 * position, scale and angle.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Animation_Eissplitter extends Animation_Partikel
{
	Mesh mesh = null;
	float alpha = 1.0f;
	float life_time = 1.0f;
	float rotation = 0.0f;
	My_Vector_2D speed = new My_Vector_2D(0.0f, 0.0f);
	float rotation_speed = 0.0f;
	float size = 0.0f;
	float verzoegerung = 0.0f;


	public Animation_Eissplitter(String name, Ressourcen_Manager res_m, Random rand, My_Vector_2D position,
								 float delay)
	{
		super(name);
		position_vektor.Set_Value(position);
		// Each velocity component is uniform in [-100, 100). No gravity is added later, so the
		// path stays straight.
		speed.xy[0] = rand.nextFloat() * 200.0f - 100.0f;
		speed.xy[1] =  rand.nextFloat() * 200.0f - 100.0f;
		mesh = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		// Lifetime becomes 1 + (r + 1), which is between 2 and 3 seconds.
		life_time += rand.nextFloat() + 1.0f;
		rotation_speed = rand.nextFloat() * 360.0f - 180.0f;
		// Scale lies between 0.2 and 1.0 and stays fixed afterwards.
		size = rand.nextFloat() * 0.8f + 0.2f;
		rotation = rand.nextFloat() * 360.0f;
		verzoegerung = delay;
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
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
		gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		gl.glScalef(size, size, size);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.EISSPLITTER *4, 4);
		gl.glPopMatrix();
	}

	@Override public void Update(float delta_time, SoundManager sound_m)
	{
		if(verzoegerung > 0.0f)
		{
			verzoegerung -= delta_time;
			return;
		}
		if(tot == false)
		{
			life_time -= delta_time;
			if(life_time <= 0.0f)
			{
				tot = true;
			}
			if(life_time <= 0.5f)
			{
				// Alpha fades linearly over the last half second: 0.25 s left gives alpha 0.5.
				alpha = life_time / 0.5f;
			}
			rotation += rotation_speed * delta_time;
			position_vektor.Addieren(speed, delta_time);
		}
	}
	
}
