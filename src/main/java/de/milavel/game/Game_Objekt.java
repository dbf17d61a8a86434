/*
 * Base for drawable game objects with a position, a direction, an angle and an optional touch
 * rectangle centered on the position. CheckTouch turns raw down, move and up actions into the
 * subclass callbacks. It keeps touch_down so that a move or an up only counts after a press that
 * began inside the rectangle. compareTo orders objects by y for sorting.
 */
package de.milavel.game;

import android.view.MotionEvent;

import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.sound.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public abstract class Game_Objekt implements Comparable<Game_Objekt>{

	public String name = "n.a.";
	
	boolean can_touch = false;
	boolean touch_down = false;
	
	/**
	 * Starts at the center of the 800 x 480 landscape viewport.
	 */
	public My_Vector_2D position_vektor = new My_Vector_2D(400,240);
	public My_Vector_2D richtungs_vektor = new My_Vector_2D();
	protected float winkel = 0.0f;
	
	/**
	 * Both stay 0 until Set_Touch_Rectangle is called, and because the bounds are strict, a
	 * zero-size rectangle never registers a press.
	 */
	float width = 0.0f;
	float height = 0.0f;
	
	public Game_Objekt(String name){
		Set_Name(name);
	}
	
	public void Set_Name(String name){
		this.name = name;
	}
	
	public void Set_Can_Touch(boolean can_Touch){
		this.can_touch = can_Touch;
	}
	
	public void Set_Touch_Rectangle(float width, float height){
		this.height = height;
		this.width = width;
	}
	
	public boolean CheckTouch(int event, float touch_x, float touch_y){

		if(can_touch){
			if(event == MotionEvent.ACTION_DOWN && touch_down == false){ //Down
				// Bounds are strict: at position 400,240 with width 100 and height 50, x must lie
				// in (350,450) and y in (215,265), so a touch exactly on an edge misses.
				if(touch_x < this.position_vektor.xy[0] + (width / 2) &&
						touch_x > this.position_vektor.xy[0] - (width / 2) &&
						touch_y < this.position_vektor.xy[1] + (height / 2) &&
						touch_y > this.position_vektor.xy[1] - (height / 2) 
				){
					touch_down = true;
					onTouchDown(touch_x, touch_y);
					
					return true;
				}
			}else if(touch_down == true && event == MotionEvent.ACTION_MOVE){ // Move
				// Sliding out of the rectangle ends the press with onTouchUp instead of a click.
				if(touch_x > this.position_vektor.xy[0] + (width / 2) ||
						touch_x < this.position_vektor.xy[0] - (width / 2) ||
						touch_y > this.position_vektor.xy[1] + (height / 2) ||
						touch_y < this.position_vektor.xy[1] - (height / 2) 
				){
					touch_down = false;
					onTouchUp(touch_x, touch_y);
					return true;
				}else{
					onTouchMove(touch_x, touch_y);
					
					return true;
				}
				
			}else if(touch_down == true && event == MotionEvent.ACTION_UP){ // Click
				touch_down = false;
				onTouchClick(touch_x, touch_y);
				return true;
			}
		}
	
		return false;
	}

	public abstract void Update(float delta, SoundManager sound);
	public abstract void Draw(GL10 gl, Render_Helper render_helper, Ressourcen_Manager ressourcen_manager);
	
	protected abstract void onTouchDown(float touch_x, float touch_y);
	protected abstract void onTouchUp(float touch_x, float touch_y);
	protected abstract void onTouchMove(float touch_x, float touch_y);
	protected abstract void onTouchClick(float touch_x, float touch_y);

	@Override
	public int compareTo(Game_Objekt compare) {

		// The arguments are reversed for descending order: an object at y 300 compared with one at
		// y 100 gets a negative result and sorts first.
		return Float.compare(compare.position_vektor.xy[1], position_vektor.xy[1]);
	}

}
