/*
 * Feather particle that starts at scale zero and grows while it drifts, spins and bends downward
 * under a constant pull. It fades out in its last half second. It has no start delay, so Draw
 * renders it from the first frame with the current alpha.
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

public class Animation_Feder extends Animation_Partikel
{
	Mesh mesh = null;
	float alpha = 1.0f;
	float life_time = 1.0f;
	float rotation = 0.0f;
	My_Vector_2D speed = new My_Vector_2D(0.0f, 0.0f);
	float rotation_speed = 0.0f;
	float size = 0.0f;

	public Animation_Feder(String name, Ressourcen_Manager res_m, Random rand,
						   My_Vector_2D position)
	{
		super(name);
		position_vektor.Set_Value(position);
		// Horizontal drift lies in [-25, 25) and vertical in [-50, 50), giving slow, mostly
		// vertical motion.
		speed.xy[0] = rand.nextFloat() * 50.0f - 25.0f;
		speed.xy[1] = rand.nextFloat() * 100.0f - 50.0f;
		mesh = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		// Lifetime is between 1 and 2 seconds.
		life_time += rand.nextFloat();
		rotation_speed = rand.nextFloat() * 360.0f - 180.0f;
		rotation = rand.nextFloat() * 360.0f;
	}

	@Override protected void onTouchClick(float x, float y)
	{
	}

	@Override public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		gl.glScalef(size, size, size);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.FEDER * 4, 4);
		gl.glPopMatrix();
	}

	@Override public void Update(float delta_time, SoundManager sound_m)
	{
		if(tot == false)
		{
			// Scale grows by 0.7 per second with no cap, so a feather that lives 1.5 s ends near
			// scale 1.05.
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
			// A constant acceleration of 50 units per second squared lowers the vertical speed
			// every frame and curves the path.
			speed.xy[1] -= 50.0f * delta_time;
			position_vektor.Addieren(speed, delta_time);
		}
	}
	
}
