/*
 * Frame-by-frame explosion that plays a sprite sequence from the shared animal texture at a fixed
 * random angle. Delay, timing, repeats and the dead flag come from Animation_Frame, which calls
 * Draw_Me only after the delay has elapsed and while the animation is alive.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.game.texture.Texture;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Animation_Explosion extends Animation_Frame
{
	float rotation = 0.0f;
	public Animation_Explosion(Mesh mesh, Texture texture, float max_index,
			float fps, int wiederholungen, float x, float y,
			Render_Helper.BlendMode mode, float verzoegerung, Random rand)
	{
		super(mesh, texture, max_index, fps, wiederholungen, x, y, mode,
				verzoegerung);
		rotation = rand.nextInt(360);
	}

	@Override protected void onTouchClick(float x, float y)
	{
	}

	@Override protected void Draw_Me(GL10 gl, Render_Helper ren_h,
			Ressourcen_Manager res_m)
	{
		gl.glPushMatrix();
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		ren_h.GL_BLENDING_MODUS(gl, blendMode);
		position_vektor.GL_Translate(gl);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		// The float frame counter is truncated to choose a 4-vertex quad, so frame 2.7 renders
		// vertices 8 to 11.
		mesh.render(Mesh.PrimitiveType.TriangleFan, (int)current_index *4, 4);
		gl.glPopMatrix();
		// Blending is reset so the chosen mode does not carry over to later draws.
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
	}

	@Override protected void Update_Me(float delta_time, SoundManager sound_m)
	{
	}

}
