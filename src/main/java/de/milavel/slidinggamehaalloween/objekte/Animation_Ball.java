/*
 * Delayed ball effect that rolls to a target cell, first along x then along y, growing and
 * speeding up, and clears box items it passes over. Update counts down verzoegerung, then moves
 * and on each frame checks every box of the Screen_Game width by height grid against a radius of
 * 50 times size. Destroy_Box_Item scores and removes an item, skipping walls, ice blocks and items
 * already being destroyed.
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

public class Animation_Ball extends Animation_Partikel
{
	Mesh mesh = null;
	float alpha = 1;
	float life_time = 1;
	float rotation = 0;
	My_Vector_2D soll_position = new My_Vector_2D(0, 0);
	float speed_f = 50;
	float rotation_speed = 0;
	float size = 1;
	float verzoegerung = 0;
	int x =0;
	int y = 0;
	Box[][] boxen = null;
	
	public Animation_Ball(String name, Ressourcen_Manager res_m, Random rand, My_Vector_2D position, My_Vector_2D soll_position, float verzoegerung, Box[][] boxen) {
		super(name);
		this.position_vektor.Set_Value(position);
		this.soll_position.Set_Value(soll_position);
		mesh = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		rotation_speed = rand.nextFloat()*360-180;
		this.verzoegerung = verzoegerung;
		this.boxen = boxen;
	}
	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
		gl.glColor4f(1, 1, 1, 1);
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING_2);
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		gl.glScalef(size, size, 1);
		gl.glRotatef(rotation, 0, 0, 1);
		mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.BALL*4, 4);
		gl.glPopMatrix();
		// Restores normal blending so later draws are not affected by NORMALES_BLENDING_2.
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
	}

	@Override
	public void Update(float delta_time, SoundManager sound_m) {
		// While waiting, nothing else runs, not even the tot check.
		if(verzoegerung>0) {
			verzoegerung-= delta_time;
		} else {
		if(tot == true)return;
		// Size grows 0.7 per second and is clamped at 2.5, reached about 2.1 seconds after
		// starting from 1.
		if(size<2.5f) {
			size+= 0.7f*delta_time;
			if(size>2.5f) {
				size =2.5f;
			}
		}
		if(position_vektor.Equals_Me(soll_position))
		{
			this.tot = true;
		}
		else
		{
			// Only one axis moves per frame and x is finished first; each step is clamped so the
			// ball stops exactly on soll_position.
			if(position_vektor.xy[0]<soll_position.xy[0]) {
				position_vektor.xy[0]+= speed_f*delta_time;
				rotation-= speed_f*delta_time;
				if(position_vektor.xy[0]>soll_position.xy[0])position_vektor.xy[0] = soll_position.xy[0];
			} else if(position_vektor.xy[0]>soll_position.xy[0]) {
				position_vektor.xy[0]-= speed_f*delta_time;
				rotation+= speed_f*delta_time;
				if(position_vektor.xy[0]<soll_position.xy[0])position_vektor.xy[0] = soll_position.xy[0];
			} else if(position_vektor.xy[1]<soll_position.xy[1]) {
				position_vektor.xy[1]+= speed_f*delta_time;
				rotation-= speed_f*delta_time;
				if(position_vektor.xy[1]>soll_position.xy[1])position_vektor.xy[1] = soll_position.xy[1];
			} else if(position_vektor.xy[1]>soll_position.xy[1]) {
				position_vektor.xy[1]-= speed_f*delta_time;
				rotation+= speed_f*delta_time;
				if(position_vektor.xy[1]<soll_position.xy[1])position_vektor.xy[1] = soll_position.xy[1];
			} else {
				this.tot = true;
			}
			
			// Accelerates by 200 per second each second, e.g. from 50 to 250 after one second.
			speed_f+= 200*delta_time;
			if(boxen!=null) {
				// boxen must be at least Screen_Game.width by height; at full size 2.5 the
				// clearing radius is 125 units.
				for(int x = 0; x < Screen_Game.width; x++)
				{
					for(int y = 0; y < Screen_Game.height; y++)
					{
						if(position_vektor.Get_Laenge(boxen[x][y].position_vektor)<50*size) {
							Destroy_Box_Item(boxen[x][y]);
						}
					}
				}
			}
		}
		}
	}
	
	public void Destroy_Box_Item(Box box) {
		if(box.item!=null)
		{
			// The destroy flag keeps an item from scoring again while the ball still overlaps it
			// on later frames.
			if(box.item.destroy==false)
			{
				if(box.item.mesh_index!=Screen_Game.MAUER&&box.item.mesh_index!=Screen_Game.EISBLOCK){
					// Each destroyed item is worth 100 points.
					box.screen.score.Add_Punkte(100, box.item, box.position_vektor);
					
					box.Play_Animal_Sound(box.screen.ac.sound_m, box.item);
					box.item.Set_Destroy(null, -1);
				}
			}
		}
	}
		@Override
	protected void onTouchClick(float x, float y) {
		
	}
}
