/*
 * Base for free-moving particles. It holds the tot flag that subclasses set when their lifetime
 * ends and that If_Tot reports to the manager. Its empty touch handlers make particles ignore
 * input.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.Game_Objekt;

public abstract class Animation_Partikel extends Game_Objekt
{
	boolean tot = false;
	
	public Animation_Partikel(String name)
	{
		super(name);
	}

	@Override protected void onTouchDown(float x, float y)
	{
	}

	@Override protected void onTouchMove(float x, float y)
	{
	}

	@Override protected void onTouchUp(float x, float y)
	{
	}

	@Override protected void onTouchClick(float x, float y)
	{
	}

	public boolean If_Tot()
	{
		return tot;
	}
}
