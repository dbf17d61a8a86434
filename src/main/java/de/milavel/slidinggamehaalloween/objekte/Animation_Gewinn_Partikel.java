/*
 * Win particle that shows one of four randomly chosen quads of the start screen's coin mesh. It
 * grows to a capped size, spins, moves under a constant vertical pull and fades in its final half
 * second. Draw binds no texture of its own and renders with whatever texture is bound at the time.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Animation_Gewinn_Partikel extends Animation_Partikel
{
	Mesh mesh = null;
	float alpha = 1.0f;
	float life_time = 1.0f;
	float rotation = 0.0f;
	My_Vector_2D speed = new My_Vector_2D(0.0f, 0.0f);
	float rotation_speed = 0.0f;
	float size = 0.0f;
	int index = 0;

	public Animation_Gewinn_Partikel(String name, Ressourcen_Manager res_m, Random rand,
									 My_Vector_2D position)
	{
		super(name);
		position_vektor.Set_Value(position);
		speed.xy[0] = rand.nextFloat() * 100.0f - 50.0f;
		// Every particle starts with the same vertical speed of -80. Only the horizontal speed
		// varies, within [-50, 50).
		speed.xy[1] = -80.0f;
		mesh = res_m.Get_Mesh(Screen_Start.MUENZEN_MESH);
		// Lifetime is between 2 and 3 seconds.
		life_time += rand.nextFloat() + 1.0f;
		rotation_speed = rand.nextFloat() * 360.0f - 180.0f;
		rotation = rand.nextFloat() * 360.0f;
		// Picks quad 0 to 3, which is vertex offset 0, 4, 8 or 12.
		index = rand.nextInt(4);
	}

	@Override public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
		gl.glPushMatrix();
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
		position_vektor.GL_Translate(gl);
		gl.glScalef(size, size, size);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		mesh.render(Mesh.PrimitiveType.TriangleFan, index * 4, 4);
		gl.glPopMatrix();
	}

	@Override public void Update(float delta_time, SoundManager sound_m)
	{
		if(tot == false)
		{
			// Growth stops once the scale reaches 0.7, but the last step can pass it: 0.69 with a
			// 0.05 s step ends at 0.725.
			if(size < 0.7f)
			{
				size += 0.7f * delta_time;
			}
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
