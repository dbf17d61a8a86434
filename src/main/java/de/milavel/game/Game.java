/*
 * Holds the Android Context for Game_Listener implementations, plus an object counter.
 */
package de.milavel.game;

import android.content.Context;

public abstract class Game implements Game_Listener{
	
	public Game(Context context){
		this.context = context;
	}
	
	protected int objekt_count = 0;
	public Context context = null;

}
