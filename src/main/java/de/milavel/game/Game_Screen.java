/*
 * Base for one game screen. The renderer calls Init_Ressourcen on the GL thread and then Update
 * and Draw every frame. The simulation thread calls Check_Touch_Event, and the activity forwards
 * keys through onKeyDown. The lock flag starts set, and only these three methods touch it.
 */
package de.milavel.game;

import android.content.Context;
import android.view.KeyEvent;

import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;

import javax.microedition.khronos.opengles.GL10;

public abstract class Game_Screen {
	private boolean lock = true;
	
	public void Unlock(){
		this.lock = false;
	}
	public void Lock(){
		this.lock = true;
	}
	
	public boolean If_Lock(){
		return this.lock;
	}
	
	public abstract void Init_Ressourcen(GL10 gl, Ressourcen_Manager ressourcen_manager, Context context, Game_Activity ac);
	public abstract void Update(float delta_time, Game_Activity ac);
	public abstract void Draw(GL10 gl, Game_Activity ac, Ressourcen_Manager res_m, Render_Helper ren_h, float viewport_width, float viewport_height);
	public abstract void Check_Touch_Event(int event_id, int event_action, float x, float y);
	public abstract void onKeyDown(int KeyCode, KeyEvent key_event);
}
