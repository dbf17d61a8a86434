/*
 * Draws one four-vertex quad, at mesh_index*4 of the given mesh, at its position, and moves it
 * right at speed units per second. At speed 20, going from -200 to past 700 takes about 45
 * seconds. Once x passes 700 it restarts at -200, so it loops across forever.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public class Wolke extends Game_Objekt {

	Mesh m = null;

	public float speed = 20;

	public int mesh_index = 0;

	public Wolke(Mesh mesh, float speed, float x, float y, int index) {
		super("wolke");
		this.speed = speed;
		mesh_index = index;
		position_vektor.Set_Value(x, y);
		m = mesh;
	}

	@Override
	public void Draw(GL10 gl, Render_Helper renderHelper, Ressourcen_Manager ressourcenManager) {
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);

		m.render(Mesh.PrimitiveType.TriangleFan, mesh_index * 4, 4);

		gl.glPopMatrix();
	}

	@Override
	protected void onTouchDown(float x, float y) {

	}

	@Override
	protected void onTouchMove(float x, float y) {

	}

	@Override
	protected void onTouchUp(float x, float y) {

	}

	@Override
	protected void onTouchClick(float x, float y) {

	}

	@Override
	public void Update(float deltaTime, SoundManager sound_m) {
		position_vektor.xy[0] += (speed * deltaTime);

		// Wolke rechts hinaus: links neu beginnen
		if (position_vektor.xy[0] > 700) {
			position_vektor.xy[0] = -200.0f;
		}

	}
}
