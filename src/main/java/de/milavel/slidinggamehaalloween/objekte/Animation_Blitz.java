/*
 * Frame animation of a lightning bolt between its position and a target: each frame draws the
 * current frame quad of the bolt mesh, rotated by winkel and shifted 250 units, plus a quad of the
 * second mesh at both ends. Update_Me adds nothing of its own.
 */
package de.milavel.slidinggamehaalloween.objekte;

import android.util.Log;

import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.game.texture.Texture;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;

import javax.microedition.khronos.opengles.GL10;

public class Animation_Blitz extends Animation_Frame
{
	float winkel = 0;
	Mesh mesh2 = null;
	My_Vector_2D target = null;
	public Animation_Blitz(Mesh mesh, Mesh mesh2, Texture texture, float max_index, float fps, int wiederholungen, float x, float y,
			Render_Helper.BlendMode blendMode, float verzoegerung, My_Vector_2D target) {
		super(mesh, texture, max_index, fps, wiederholungen, x, y, blendMode, verzoegerung);
		this.target = target;
		this.mesh2 = mesh2;
		// winkel is computed once here while the end piece is drawn at target each frame, so
		// moving target after construction leaves the bolt angle unchanged.
		winkel = -position_vektor.Get_Winkel(target);
		Log.i("MMA", winkel+"");
	}
	
	@Override
	protected void Draw_Me(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		gl.glPushMatrix();
		ren_h.GL_BLENDING_MODUS(gl, blendMode);
		position_vektor.GL_Translate(gl);
		
		gl.glRotatef(winkel, 0, 0, 1);
		// The 250 shift comes after the rotation, so it runs along the rotated y axis.
		gl.glTranslatef(0, 250, 0);
		mesh.render(Mesh.PrimitiveType.TriangleFan, ((int)current_index)*4, 4);
		gl.glPopMatrix();
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		gl.glRotatef(winkel, 0, 0, 1);
		mesh2.render(Mesh.PrimitiveType.TriangleFan, ((int)current_index)*4, 4);
		gl.glPopMatrix();
		gl.glPushMatrix();
		target.GL_Translate(gl);
		gl.glRotatef(winkel, 0, 0, 1);
		mesh2.render(Mesh.PrimitiveType.TriangleFan, ((int)current_index)*4, 4);
		gl.glPopMatrix();
		// Restores normal blending for later draws.
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
	}

	@Override
	protected void Update_Me(float delta_time, SoundManager sound_m) {
	}
	@Override
	protected void onTouchClick(float x, float y) {
		
	}
}
