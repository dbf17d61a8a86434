/*
 * Keeps two lists of running effects, frame animations and particles, and drives them every frame.
 * Update advances each entry and removes any that are null or report dead. Draw renders all frame
 * animations first and the particles on top of them. Entries are removed only in Update, so Draw
 * sees a stable list.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.sound.SoundManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Animation_Manager
{
	ArrayList<Animation_Frame> animationen = new ArrayList<Animation_Frame>();
	ArrayList<Animation_Partikel> partikel = new ArrayList<Animation_Partikel>();
	/**
	 * Counters kept in step with the list sizes by the add and remove methods.
	 */
	int animation_count = 0;
	int partikel_count = 0;

	public Animation_Manager()
	{
	}

	public void Add_Animation(Animation_Frame animation)
	{
		animationen.add(animation);
		animation_count++;
	}
	public void Add_Animation(Animation_Partikel animation)
	{
		partikel.add(animation);
		partikel_count++;
	}
	public void Remove_Animation(int index)
	{
		animationen.remove(index);
		animation_count--;
	}
	public void Remove_Partikel(int index)
	{
		partikel.remove(index);
		partikel_count--;
	}

	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		// An exception while drawing is printed and skips the remaining entries of this frame. The
		// blending reset below still runs.
		try
		{
			for(int x = 0; x < animationen.size(); x++)
			{
				if(x < animationen.size())
				{
					animationen.get(x).Draw(gl, ren_h, res_m);
				}
			}
			for(int x = 0; x < partikel.size(); x++)
			{
				if(x < partikel.size())
				{
					partikel.get(x).Draw(gl, ren_h, res_m);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Leaves normal blending active for whatever is drawn after the effects.
		ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
	}
	public void Update(float delta_time, SoundManager sound_m)
	{
		for(int x = 0; x < animationen.size(); x++)
		{
			// Removal in Update_Animation shifts later entries down, so x stays on the removed
			// entry's index and the next entry is updated this frame too.
			Animation_Frame ani = animationen.get(x);
			Update_Animation(delta_time, sound_m, ani, x);
			if(ani == null || ani.If_Tot()) x--;
		}
		// Particles use the same pattern. If the particle at index 3 dies, it is removed and index
		// 3 is visited again, now holding the former index 4.
		for(int x = 0; x < partikel.size(); x++)
		{
			Animation_Partikel ani = partikel.get(x);
			Update_Partikel(delta_time, sound_m, ani, x);
			if(ani == null || ani.If_Tot()) x--;
		}
	}
	
	private void Update_Animation(float delta_time, SoundManager sound_m, Animation_Frame ani, int index)
	{
		if(ani != null)
		{
			ani.Update(delta_time, sound_m);
			if(ani.If_Tot() == true)
			{
				// Removal here relies on the caller decrementing its index afterwards.
				Remove_Animation(index);
			}
		}
		else
		{
			Remove_Animation(index);
		}
	}
	private void Update_Partikel(float delta_time, SoundManager sound_m, Animation_Partikel ani, int index)
	{
		if(ani != null)
		{
			ani.Update(delta_time, sound_m);
			if(ani.If_Tot() == true)
			{
				Remove_Partikel(index);
			}
		}
		else
		{
			Remove_Partikel(index);
		}
	}
}
