/*
 * Base activity that creates the resource and sound managers, starts the simulation thread, and
 * routes Android input and lifecycle calls to the renderer, the simulation and the current
 * Game_Screen. Subclasses set up the view in Init_Layout and finish setup in Init_Activity. Screen
 * changes go through Set_GameScreen. Its flags are read by the simulation and renderer threads,
 * which fade out, load the screen on the GL thread and fade back in.
 */
package de.milavel.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.sound.SoundManager;

import java.util.Random;

public abstract class Game_Activity extends Activity{

	// Globale Variablen
	public PowerManager.WakeLock wl;
	public SharedPreferences mPrefs = null;
	public Game_Renderer renderer = null;
	public Game_Simulation simulation = null;
	public Ressourcen_Manager res_m = null;
	public SoundManager sound_m = null;
	public Random rand = new Random();

	// Statusvariablen
	boolean game_initialisiert = false;
	boolean meshs_geladen = false;
	boolean texturen_geladen = false;
	boolean objekte_geladen = false;
	boolean sound_geladen = false;
	
	// volatile: the simulation thread spins on these flags while the renderer changes them, so
	// it must read them anew on every pass.
	public volatile boolean reload_screen = false;
	public volatile boolean start_loading = false;
	public volatile boolean geladen = false;
	
	public volatile boolean ready_to_go = false;
	
	protected Game_Screen current_game_screen = null;
	protected Game_Screen next_game_screen = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.res_m = new Ressourcen_Manager();
		this.sound_m = new SoundManager(this);
		this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		
		simulation = new Game_Simulation(this);
		
		Init_Layout();
		
		// Started before Init_Activity, but the loop only spins until the renderer's
		// onSurfaceCreated sets ready_to_go.
		simulation.Start_Game();
		
		Init_Activity();
	}
	

	public abstract void Init_Layout();
	public abstract void Init_Activity();
	
	public void Init_Sharred_Prefs(String pref_name) {
		mPrefs = getSharedPreferences(pref_name, 0);
	}
	
	/**
	 * Start_Game starts the given thread, so each instance passed here must not have been started
	 * yet.
	 */
	protected void Set_Simulation(Game_Simulation simulation){
		this.simulation = simulation;
		this.simulation.Start_Game();
	}
	
	public void Set_GameScreen(Game_Screen screen){
		// geladen false halts the renderer's draw branch and the simulation's touch replay.
		// reload_screen true makes the simulation raise start_loading, which begins the fade-out.
		geladen = false;
		reload_screen = true;
		start_loading = false;
	
		// The first screen becomes current directly, while later ones wait in next_game_screen
		// until the renderer has loaded them behind the black fade.
		if(current_game_screen == null){
			current_game_screen = screen;
		}else{
			next_game_screen = screen;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Set_Touch converts the event to viewport units with the renderer's sizes and stores it
		// for the simulation thread.
		if (simulation != null)
			simulation.Set_Touch(event, renderer);

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The screen sees every key first, Back included.
		if (current_game_screen != null)
			current_game_screen.onKeyDown(keyCode, event);

		switch (keyCode) {
		// Back is consumed here, so it never reaches the Activity's default handling and does not
		// close the activity.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MMA", "Activity: onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("MMA", "Activity: onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("MMA", "Activity: onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("MMA", "Activity: onStop");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.i("MMA", "Activity: onRestart");
	}

	@Override
	public void onDestroy() {
		// Rendering is switched to on-demand and the simulation loop is told to stop before the GL
		// resources and sounds are disposed.
		if (wl != null)
			wl.release();
		
		renderer.onDestroy();
		simulation.ondestroy();
		res_m.Dispose_And_Remove();
		sound_m.dispose();
		Log.i("MMA", "Activity: onDestroy");
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		Log.i("MMA", "Activity: onWindowFocusChanged " + hasFocus);
		if (hasFocus) {
			// The lock is created once and then reused on each focus gain. It is not reference
			// counted, so the single release on focus loss or destroy lets it go however often it
			// was acquired.
			if (wl == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "SomeTag");
				wl.setReferenceCounted(false);
				wl.acquire();
			}
			wl.acquire();
			sound_m.onResume();
			renderer.onResume();
			simulation.onresume();

			Log.i("MMA", "Activity: onResume");
		} else {
			// Losing focus pauses sound, rendering and the simulation, and regaining it resumes
			// all three in the branch above.
			if (wl != null)
				wl.release();

			sound_m.onPause();
			renderer.onPause();
			simulation.onpause();
		}
	}
	

}
