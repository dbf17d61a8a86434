/*
 * Particle that carries an animal sprite from a start point toward a target while spinning and
 * growing, and ends once it is within 10 units of the target. The velocity is fixed once in the
 * constructor from start and target.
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

public class Animation_Animal_Move_To_Top extends Animation_Partikel
{
	Mesh animal_mesh = null;
	int index = 0;
	float alpha = 1;
	float life_time = 5;
	float rotation = 0;
	My_Vector_2D speed = new My_Vector_2D(0, 0);
	float rotation_speed = 0;
	float size = 0;
	float entfernung = 0;
	float laenge = 0;
	My_Vector_2D richtungs_vektor = new My_Vector_2D(0, 0);
	My_Vector_2D ziel_vektor = new My_Vector_2D(0, 0);
	
	/**
	 * Velocity is the direction to ziel_vektor multiplied by the starting distance, so farther
	 * starts move faster.
	 */
	public Animation_Animal_Move_To_Top(String name, Ressourcen_Manager res_m, Random rand, My_Vector_2D position, int index, My_Vector_2D ziel_vektor) {
		super(name);
		this.index = index;
		this.position_vektor.Set_Value(position);
		this.ziel_vektor.Set_Value(ziel_vektor);
		speed.xy[0] = rand.nextFloat()*50-25;
		speed.xy[1] = rand.nextFloat()*100-50;
		animal_mesh = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		life_time += rand.nextFloat();
		// Spin in degrees per second, between -180 and 180.
		rotation_speed = rand.nextFloat()*360-180;
		richtungs_vektor.Set_Richtungs_Vektor(this.position_vektor, ziel_vektor);
		entfernung = this.position_vektor.Get_Laenge(ziel_vektor);
		richtungs_vektor.Multiplizieren(entfernung);
	}
	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
		gl.glColor4f(1, 1, 1, alpha);
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		gl.glScalef(size, size, size);
		gl.glRotatef(rotation, 0, 0, 1);
		// The quad at index picks the sprite, e.g. index 3 uses vertices 12 to 15.
		animal_mesh.render(Mesh.PrimitiveType.TriangleFan, 4*index, 4);
		gl.glPopMatrix();
	}

	@Override
	public void Update(float delta_time, SoundManager sound_m) {
		if(tot == true)return;
		laenge = this.position_vektor.Get_Laenge(ziel_vektor);
		// Arrival ends the particle; alpha drops below 0.025 since laenge is under 10.
		if(laenge<10) {
			tot = true;
			alpha =laenge/400f;
		}
		this.position_vektor.Addieren(richtungs_vektor, delta_time);
		// Grows from 0 at 0.7 per second and stops once past 0.5, after about 0.72 seconds; Draw
		// scales by size, so the sprite starts invisible.
		if(size<=0.5f)size+=delta_time*0.7f;
		if(alpha<=0)tot = true; 
		rotation+= rotation_speed*delta_time; 
	}
	@Override
	protected void onTouchClick(float x, float y) {
		
	}
}
