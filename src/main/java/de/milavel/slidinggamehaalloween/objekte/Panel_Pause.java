/*
 * Pause menu with three board buttons stacked at y 400, 500 and 600 for quitting, continuing and
 * restarting. Update moves y_offset towards 0 while show is set and towards 800 while it is not,
 * at 1600 units per second, and moves the buttons with it. Draw does nothing at 800, and touches
 * reach the buttons only when the panel rests at offset 0.
 */
package de.milavel.slidinggamehaalloween.objekte;

import android.util.Log;

import de.milavel.game.helper.My_Text;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.MainActivity;
import de.milavel.slidinggamehaalloween.R;
import de.milavel.slidinggamehaalloween.buttons.Button;
import de.milavel.slidinggamehaalloween.buttons.Button_Interface;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import javax.microedition.khronos.opengles.GL10;

public class Panel_Pause
{
	MainActivity ac = null;
	
	Mesh bretter = null;
	Mesh seil = null;
	
	public boolean show = false;
	/**
	 * Starting at 700 with show false, the first Update calls push the panel on to 800, after
	 * which Draw stops drawing it.
	 */
	public float y_offset = 700;
	
	int current_pannel = 0;
	int next_pannel = 0;
	
	My_Text text = null;
	
	Button beenden = null;
	Button neustart = null;
	Button fortsetzen = null;
	
	String neustarts = "";
	String fortsetzens = "";
	String beendens = "";
	
	Screen_Game sc = null;
	
	public Panel_Pause(Ressourcen_Manager res_m,MainActivity ac,Screen_Game sc)
	{
		this.ac = ac;
		this.sc = sc;
		this.bretter = res_m.Get_Mesh(Screen_Start.BRETTER_M);
		this.seil = res_m.Get_Mesh(Screen_Start.SEIL_M);
		
		this.neustarts = ac.getResources().getString(R.string.neustart);
		this.fortsetzens = ac.getResources().getString(R.string.fortsetzen);
		this.beendens = ac.getResources().getString(R.string.beenden);
		
		beenden = new Button("beenden",bretter,0,new Button_Interface() 
		{			
			@Override
			public void onClick(String name,Button b)
			{
				Log.i("MMA",name);
				
				// Quitting replaces the whole current screen with a new start screen.
				Panel_Pause.this.ac.Set_GameScreen(new Screen_Start());
			}
		},400,110);
		
		beenden.position_vektor.Set_Value(240, 400);		
		beenden.Set_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), this.beendens);
		beenden.text.Set_Color(1, 0, 0, 1);
		
		
		fortsetzen = new Button("fortsetzen",bretter,1,new Button_Interface() 
		{			
			@Override
			public void onClick(String name,Button b)
			{
				Log.i("MMA",name);
				
				Show(false);
			}
		},400,110);
		
		fortsetzen.position_vektor.Set_Value(240, 500);		
		fortsetzen.Set_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), this.fortsetzens);
		fortsetzen.text.Set_Color(0, 1, 0, 1);
		
		neustart = new Button("neustart",bretter,1,new Button_Interface() 
		{			
			@Override
			public void onClick(String name,Button b)
			{
				// Restart reloads the game screen's current level through Level_Manager, then lets
				// the panel slide out.
				Panel_Pause.this.sc.Load_level(Level_Manager.Get_Level(Panel_Pause.this.ac, Panel_Pause.this.sc.level));
				
				Show(false);
			}
		},400,110);
		
		neustart.position_vektor.Set_Value(240, 600);
		neustart.Set_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), this.neustarts);
		neustart.text.Set_Color(0, 1, 0, 1);
	}
	
	public void Update(float deltaTime,SoundManager sound_m)
	{
		// Same slide as the game's other panels, e.g. from 700 with deltaTime 0.02 the offset
		// drops by 32 per step.
		if(show && y_offset > 0)
		{
			y_offset -= 1600 * deltaTime;
			
			if(y_offset < 0)
				y_offset = 0;
		}
		
		else
			if(!show && y_offset < 800)
			{
				y_offset += 1600 * deltaTime;
				
				if(y_offset > 800)
					y_offset = 800;
			}
		
		// Buttons follow the panel while it is on screen, also on the frame it settles at 0.
		if(y_offset != 800)
		{
			beenden.SetPosition(240, 400 +  y_offset);	
			fortsetzen.SetPosition(240, 500 + y_offset);
			neustart.SetPosition(240, 600 +  y_offset);
		}
	}

	public void Show(boolean show)
	{
		this.show = show;
	}

	public void Draw(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m)
	{
		// The exact check holds because Update clamps the offset to exactly 800.
		if(y_offset == 800)
			return;
		
		// The buttons need the animal texture; all three labels follow only after the alphabet
		// texture is bound.
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
				
		beenden.Draw(gl, ren_h, res_m);		
		fortsetzen.Draw(gl, ren_h, res_m);		
		neustart.Draw(gl, ren_h, res_m);
		
		res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
		
		beenden.text.Draw(gl);		
		neustart.text.Draw(gl);		
		fortsetzen.text.Draw(gl);
	}
	
	
	public void Check_Touch(int event,float x,float y)
	{
		// Touches are ignored while the panel is moving, so no button can be hit mid-slide.
		if(y_offset != 0)
			return;
		
		beenden.CheckTouch(event, x, y);
		fortsetzen.CheckTouch(event, x, y);	
		neustart.CheckTouch(event, x, y);
	}
}
