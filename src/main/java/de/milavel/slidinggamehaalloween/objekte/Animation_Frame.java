/*
 * Base for sprite-sheet animations. A float frame counter advances at a frames-per-second rate,
 * wraps once for each remaining repeat and sets the dead flag when the repeats run out. An
 * optional start delay is counted down first. While the delay is non-zero, frames do not advance
 * and Draw_Me is not called. Subclasses supply the rendering in Draw_Me, and the manager polls
 * If_Tot to drop finished animations.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.game.texture.Texture;

import javax.microedition.khronos.opengles.GL10;

public abstract class Animation_Frame extends Game_Objekt
{
	Mesh mesh = null;
	float verzoegerung = 0.0f;
	float speed = 0.0f;
	float current_index = 0.0f;
	float max_index = 0.0f;
	int wiederholungen = 0;
	Render_Helper.BlendMode blendMode = null;
	boolean tot = false;
	
	public Animation_Frame(Mesh mesh, Texture texture, float max_index, float fps, 
						   int wiederholungen, float x, float y, Render_Helper.BlendMode mode, float verzoegerung)
	{
		super("ANIMATION");
		this.mesh = mesh;
		Set_Max_Index(max_index);
		Set_Speed(fps);
		Set_Wiederholungen(wiederholungen);
		position_vektor.Set_Value(x, y);
		blendMode = mode;
		this.verzoegerung = verzoegerung;
	}
	public Animation_Frame(Mesh mesh, Texture texture, float max_index, float fps,
						   int wiederholungen, My_Vector_2D position, Render_Helper.BlendMode mode, float verzoegerung)
	{
		super("ANIMATION");
		this.mesh = mesh;
		Set_Max_Index(max_index);
		Set_Speed(fps);
		Set_Wiederholungen(wiederholungen);
		position_vektor.Set_Value(position);
		blendMode = mode;
		this.verzoegerung = verzoegerung;
	}
	public void Set_Position(float x, float y)
	{
		position_vektor.Set_Value(x, y);
	}
	public void Set_Speed(float fps)
	{
		speed = fps;
	}
	public void Set_Max_Index(float index)
	{
		max_index = index;
	}
	public void Set_Wiederholungen(int wiederholungen)
	{
		this.wiederholungen = wiederholungen;
	}

	@Override protected void onTouchDown(float x, float y)
	{
	}
	protected abstract void Draw_Me(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m);
	
	@Override public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		// The delay test compares against exact zero. Update clamps the delay to 0.0 once it runs
		// out, so this check becomes false.
		if(tot == true || verzoegerung != 0.0f)
		{
			//nix machen
		}
		else
		{
			Draw_Me(gl, ren_h, res_m);
		}
	}

	@Override protected void onTouchMove(float x, float y)
	{
	}
	protected abstract void Update_Me(float delta_time, SoundManager sound_m);

	@Override public void Update(float delta_time, SoundManager sound_m)
	{
		if(tot == true)
		{
			//objekt tot
		}
		else
		{
			if(verzoegerung == 0.0f)
			{
				// Example: at 12 fps with a 0.1 s step, the index grows by 1.2 per Update.
				current_index += speed * delta_time;
				if(current_index >= max_index)
				{
					// With max_index 8 and wiederholungen 1 the sequence plays twice. The first
					// overrun keeps the remainder (8.4 becomes 0.4), and the second overrun sets
					// tot.
					if(wiederholungen > 0)
					{
						wiederholungen--;
						current_index -= max_index;
					}
					else
					{
						tot = true;
					}
				}
			}
			else
			{
				verzoegerung -= delta_time;
				if(verzoegerung <= 0.0f)
				{
					verzoegerung = 0.0f;
				}
			}
		}
	}

	@Override protected void onTouchUp(float x, float y)
	{
	}
	public boolean If_Tot()
	{
		return tot;
	}
	

	
}
