/*
 * Runs the start menu of the sliding game. It registers shared textures, meshes and sounds, then
 * shows a main page with start, exit and facebook buttons and, 480 units to its right, a
 * scrollable grid of level buttons. Init_Ressourcen must run first; it ends with Unlock, and Draw
 * renders nothing while the screen is locked. Update slides every button sideways by easing
 * ist_offset toward soll_offset, which onClick and onKeyDown set, while Check_Touch_Event forwards
 * touches to the buttons and, on the level page, scrolls the grid vertically. Button presses come
 * back through onClick, which switches pages, exits, or starts a Screen_Game for the chosen level.
 */
package de.milavel.slidinggamehaalloween.screens;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.milavel.game.Game_Activity;
import de.milavel.game.Game_Screen;
import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.meshs.Mesh_Generator;
import de.milavel.game.texture.TextureLoader;
import de.milavel.slidinggamehaalloween.MainActivity;
import de.milavel.slidinggamehaalloween.buttons.Button;
import de.milavel.slidinggamehaalloween.buttons.Button_Interface;
import de.milavel.slidinggamehaalloween.buttons.Level_Button;
import de.milavel.slidinggamehaalloween.objekte.Level_Manager;
import de.milavel.slidinggamehaalloween.objekte.Wolke;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Screen_Start extends Game_Screen implements Button_Interface
{
	 // RESSOURCEN NAMEN
	public static String BACKGROUND_TEXTUR = "BT";
	public static String ALPHABET_TEXTUR = "ALPHA_T";
	public static String ALPHABET_MESH = "ALPHA_M";
	public static String BUTTONS_TEXTUR = "BUT";
	
	/**
	 * Keys under which Init_Ressourcen registers meshes and textures in the Ressourcen_Manager;
	 * Draw and the buttons look them up again by the same strings.
	 */
	public static String BACKGROUND_MESH = "BM";
	
	public static String START_BUTTON_MESH = "SBM";
	public static String SETTINGS_BUTTON_MESH = "STBM";

	public static String PAUSE_BUTTON_MESH = "PBM";
	public static String LEVEL_BUTTON_MESH = "LBM";
	public static String EXIT_BUTTON_MESH = "EBM";
	public static String BACK_BUTTON_MESH = "BACKM";
	public static String CONTINUE_BUTTON_MESH = "CONTINUEBM";
	public static String MUENZEN_MESH = "0";
	public static String ZAHLEN_MESH = "ZAHLEN_M";
	
	public static String SCORE_PUNKTE_FORTSCHRITT = "SXY";
	
	/**
	 * Keys passed to sound_m.Load_Sound in Init_Ressourcen together with the asset path of each
	 * clip.
	 */
	public static String SOUND_BEEP0 = "B0"; 
	public static String SOUND_BEEP1 = "B1"; 
	public static String SOUND_BEEP2 = "B2"; 
	public static String SOUND_CHICKEN = "AN1"; 
	public static String SOUND_COW = "AN2"; 
	public static String SOUND_SHEEP = "AN3"; 
	public static String SOUND_PIG = "AN4"; 
	public static String SOUND_HORSE = "AN5"; 
	public static String SOUND_CAT = "AN6"; 
	public static String SOUND_ELEKTRO = "ELE"; 
	public static String SOUND_EXPLO = "EX"; 
	public static String SOUND_RIING = "RRR"; 
	
	public static String BRETTER_M = "BRETT";
	public static String SEIL_M = "SEIL";
	
	public static String WOLKEN_MESH = "WM";
	
	public static String EXPLOSION_MESH = "EX_M";
	
	public static String BLITZ_MESH = "BL_M";
	public static String BLITZ_MESH_2 = "BL_M2";
	
	public static String FLAGE_MESH = "FL_ME";
	
	public static String Facebook_Mesh = "FB_M";
	// ENDE RESSOURCEN NAMEN
	
	
	public static String MUSIK_1 = "sound/Bama_Country.mp3";
	/**
	 * Asset paths for background music; Init_Ressourcen starts only MUSIK_2.
	 */
	public static String MUSIK_2 = "sound/River_Valley_Breakdown.mp3";
	public static String MUSIK_3 = "sound/Matts_Blues.mp3";
	
	/**
	 * Clear colour for each frame, a dark grey with full alpha.
	 */
	My_Color color = new My_Color(new float[]{0.2f,0.2f,0.2f,1.0f});

	Random rand = new Random();
	
	Button facebook_b = null;
	
	Button start_b = null;
	Button exit_b = null;
	Game_Activity ac = null;
	
	/**
	 * Horizontal page position: soll_offset is the target and ist_offset the value Update eases
	 * toward it. At 0 the main buttons are in view and at 1 the level grid, since each button is
	 * shifted by ist_offset times -480.
	 */
	float soll_offset = 0.0f;
	float ist_offset = 0.0f;
	
	/**
	 * Vertical scroll of the level grid as a fraction of the 800-unit height, kept within 0 to 1.5
	 * by Check_Touch_Event and mirrored in MainActivity.level_y_offset.
	 */
	float y_offset = 0.0f;
	
	Wolke w1 = null;
	Wolke w2 = null;
	Wolke w3 = null;
	Wolke w4 = null;

	ArrayList<Level_Button> levels = new ArrayList<Level_Button>();
	
	/**
	 * Y of the previous touch sample, so each ACTION_MOVE adds only the distance since the last
	 * event.
	 */
	float start_y_offset = 0.0f;
	
	float y_speed = 0.0f;
	
	@Override
	public void Init_Ressourcen(GL10 gl, Ressourcen_Manager res_m, Context context,Game_Activity ac)
	{
		res_m.Init_Font(ac, gl);
		Mesh_Generator g = new Mesh_Generator();
		
		// Kept because onClick and onKeyDown receive no activity parameter but need it to finish
		// the activity or change screens.
		this.ac = ac;
		
		// Restores the scroll position from an earlier visit, though the level buttons only
		// receive it once Update slides the page or a drag calls Set_Offset.
		y_offset = ((MainActivity) ac).level_y_offset;
		// TEXTUREN LADEN
		res_m.Add_Textur(gl, context, TextureLoader.Textur_Resolution.HIGH, "alphabet.png", ALPHABET_TEXTUR);
		
		// GENERIERTE MESHS
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 10, 10, 50, 50, 0.0f, 0.0f, 0.1f, 0.1f), ALPHABET_MESH);
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 4, 4, 200, 200, 0.75f, 0.0f, 0.0625f, 0.0625f), EXPLOSION_MESH);
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 1, 5, 100, 500, 0.5f, 0.0f, 0.05f, 0.2f), BLITZ_MESH);
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 1, 5, 100, 100, 0.5f, 0.2f, 0.05f, 0.05f), BLITZ_MESH_2);
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 1, 5, 100, 100, 0.0f, 0.5f, 0.05f, 0.05f), MUENZEN_MESH);
		
		res_m.Add_Textur(gl, context, TextureLoader.Textur_Resolution.HIGH, "animals.png", Screen_Game.ANIMAL_TEXTUR);
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 10, 5, 68, 68, 0.0f, 0.0f, 0.1f, 0.1f), Screen_Game.ANIMAL_MESH);
	
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 486, 120, 0.5f, 0.5f, 0.5f, 0.1f), Screen_Game.DETAILS_MESH_OBEN);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 486, 120, 0.5f, 0.9f, 0.5f, 0.1f), Screen_Game.DETAILS_MESH_UNTEN);
		
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 120, 60, 0.5f, 0.3f, 0.2f, 0.1f), FLAGE_MESH);
		
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 480, 300, 0.0f, 0.25f, 1.0f, 0.45f), Screen_Game.START_PANEL_MESH);
		
		// Picks the night background from 20:00 on, as decided by If_Day; both variants are stored
		// under the same key, so Draw needs no branch.
		if(If_Day())
		{
			res_m.Add_Textur(gl, context, TextureLoader.Textur_Resolution.HIGH, "background.png", BACKGROUND_TEXTUR);
		}
		else
		{
			res_m.Add_Textur(gl, context, TextureLoader.Textur_Resolution.HIGH, "background_n.png", BACKGROUND_TEXTUR);
		}
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 480, 800, 0.0f, 0.0f, 0.58f, 1.0f), BACKGROUND_MESH);
		
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 240, 50, 0.5f, 0.4f, 0.2f, 0.05f), SCORE_PUNKTE_FORTSCHRITT);
		
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 1, 2, 80, 80, 0.6f, 0.54f, 0.08f, 0.08f), LEVEL_BUTTON_MESH);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 150, 70, 0.6f, 0.3f, 0.19f, 0.08f), START_BUTTON_MESH);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 150, 70, 0.79f, 0.3f, 0.19f, 0.08f), SETTINGS_BUTTON_MESH);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 150, 70, 0.6f, 0.38f, 0.19f, 0.08f), PAUSE_BUTTON_MESH);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 150, 70, 0.79f, 0.38f, 0.19f, 0.08f), EXIT_BUTTON_MESH);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 150, 70, 0.6f, 0.46f, 0.19f, 0.08f), CONTINUE_BUTTON_MESH);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 150, 70, 0.79f, 0.46f, 0.19f, 0.08f), BACK_BUTTON_MESH);
		
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 250, 100, 0.65f, 0.65f, 0.25f, 0.1f), Facebook_Mesh);
		
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 4, 1, 400, 110, 0.55f, 0.6f, 0.45f, 0.1f), BRETTER_M);
		res_m.Add_Mesh(g.Get_Rectangle_Mesh(gl, 30, 300, 0.0f, 0.2f, 0.05f, 0.8f), SEIL_M);
		
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 1, 10, 25, 25, 0.6f, 0.94f, 0.03f, 0.04f), ZAHLEN_MESH);
		
		res_m.Add_Mesh(g.Get_Frame_Mesh(gl, 2, 2, 250, 150, 0.6f, 0.05f, 0.19f, 0.1f), WOLKEN_MESH);
		
		// Sounds
		ac.sound_m.Load_Sound("sound/beep.wav", SOUND_BEEP0, ac);
		ac.sound_m.Load_Sound("sound/beep2.wav", SOUND_BEEP1, ac);
		ac.sound_m.Load_Sound("sound/beep3.wav", SOUND_BEEP2, ac);

		ac.sound_m.Load_Sound("sound/chicken.wav", SOUND_CHICKEN, ac);
		ac.sound_m.Load_Sound("sound/cow.wav", SOUND_COW, ac);
		ac.sound_m.Load_Sound("sound/sheep.wav", SOUND_SHEEP, ac);
		ac.sound_m.Load_Sound("sound/pig.wav", SOUND_PIG, ac);
		ac.sound_m.Load_Sound("sound/horse.wav", SOUND_HORSE, ac);
		ac.sound_m.Load_Sound("sound/cat.wav", SOUND_CAT, ac);
		
		ac.sound_m.Load_Sound("sound/explosion.wav", SOUND_EXPLO, ac);
		ac.sound_m.Load_Sound("sound/electocute.wav", SOUND_ELEKTRO, ac);
		ac.sound_m.Load_Sound("sound/ring.wav", SOUND_RIING, ac);
		
		ac.sound_m.Play_Musik(MUSIK_2);
	
		// start_b and exit_b share the BRETTER_M mesh, differing in the third argument, and sit at
		// x 240 so Update can recompute their x as 240 minus 480 times ist_offset.
		start_b = new Button("start", res_m.Get_Mesh(BRETTER_M), 0, this, 400.0f, 110.0f);
		start_b.position_vektor.Set_Value(240, 500);
		start_b.Set_Text(res_m.Get_Mesh(ALPHABET_MESH), "START");
		start_b.text.Set_Color(0, 1, 0, 1);
		
		facebook_b = new Button("fb", res_m.Get_Mesh(Facebook_Mesh), 0, this, 300.0f, 150.0f);
		facebook_b.position_vektor.Set_Value(140, 120);
		
		exit_b = new Button("exit", res_m.Get_Mesh(BRETTER_M), 2, this, 400.0f, 110.0f);
		exit_b.position_vektor.Set_Value(240, 400);
		exit_b.Set_Text(res_m.Get_Mesh(ALPHABET_MESH), "EXIT");
		exit_b.text.Set_Color(1, 0, 0, 1);
		
		w1 = new Wolke(res_m.Get_Mesh(WOLKEN_MESH), 20, 200, 500, 0);
		w2 = new Wolke(res_m.Get_Mesh(WOLKEN_MESH), 15, 0, 700, 1);
		w3 = new Wolke(res_m.Get_Mesh(WOLKEN_MESH), 10, -100, 600, 2);
		w4 = new Wolke(res_m.Get_Mesh(WOLKEN_MESH), 17, 300, 450, 3);
		
		
		// Builds 100 level buttons numbered 1 to 100. The outer loop runs once with seite 1, which
		// puts the grid on the second page: five columns at x 560 to 880 and twenty rows from y
		// 750 down to -960, 90 apart. Level 1 is always playable and every other level asks
		// MainActivity. For example, count 7 falls in row 1, column 1, giving position (640, 660).
		int count = 1;
		for(int seite = 1; seite < 2; seite++)
		{
			for(int y = 0; y < 20; y++)
			{
				for(int x = 0; x < 5; x++)
				{
					if(count != 1)
					{
						levels.add(new Level_Button(""+count, 480*seite + (x * 80 + 80), 750 - y * 90,((MainActivity) ac).If_Level_Spielbar(count), this, res_m));
					}
					else
					{
						levels.add(new Level_Button(""+count, 480*seite + (x * 80 + 80), 750 - y * 90,true, this, res_m));
					}
					count++;
				}
			}
		}
		
		((MainActivity) ac).Close_Loading();
		// Unlocking last keeps Draw from using buttons, meshes or Wolke objects before they exist.
		Unlock();
	}

	/**
	 * Returns true for local hours 0 through 19 and false for 20 through 23; the hour is also
	 * logged.
	 */
	public boolean If_Day()
	{
		Date d = new Date(System.currentTimeMillis());
		Log.i("MMA", "STUNDE "+d.getHours());
		if( d.getHours() < 20)
		{
			return true;
		}
		return false;
	}
		
	@Override
	public void Draw(GL10 gl, Game_Activity ac, Ressourcen_Manager res_m, Render_Helper ren_h, float viewport_width, float viewport_height)
	{
		// Skips the whole frame, including the clear, until Init_Ressourcen has called Unlock.
		if(!If_Lock())
		{
			ren_h.Set_2D_Projektion(gl, viewport_width, viewport_height);
			
			ren_h.Set_Clear_Color(color.color_f);
			
			ren_h.Clear_Buffer(gl);
			ren_h.GL_BLEND(gl, true);
			ren_h.GL_TEXTURE_2D(gl, true);
			ren_h.GL_COLOR_MATERIAL(gl, true);

			ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
		
			// Textures are bound per group: the background texture for the backdrop, level buttons
			// and facebook button, the animal texture for the start and exit boards, then the
			// alphabet texture for their labels. Reordering these draws changes which texture each
			// mesh is drawn with.
			res_m.Bind_Texture(gl,BACKGROUND_TEXTUR);
			
			gl.glPushMatrix();
			{
				// Moves the 480 by 800 background mesh to the centre of the screen area.
				gl.glTranslatef(240, 400, 0.0f);
				res_m.Get_Mesh(BACKGROUND_MESH).render(Mesh.PrimitiveType.TriangleFan);
			}
			gl.glPopMatrix();
			
			w1.Draw(gl, ren_h, res_m);
			w2.Draw(gl, ren_h, res_m);
			w3.Draw(gl, ren_h, res_m);
			w4.Draw(gl, ren_h, res_m);
			// Bound again after the Wolke draws, so the level and facebook buttons get the
			// background texture whatever those draws bound.
			res_m.Bind_Texture(gl,BACKGROUND_TEXTUR);
			for(int x = 0; x < levels.size(); x++)
			{
				if(levels.get(x) != null)
				{				
					levels.get(x).Draw(gl, ren_h, res_m);
				}
			}
			facebook_b.Draw(gl, ren_h, res_m);
			
			res_m.Bind_Texture(gl,Screen_Game.ANIMAL_TEXTUR);
			start_b.Draw(gl, ren_h, res_m);
			exit_b.Draw(gl, ren_h, res_m);
			
			res_m.Bind_Texture(gl,ALPHABET_TEXTUR);
			
			start_b.text.Draw(gl);
			exit_b.text.Draw(gl);
		}
	}

	@Override
	public void Update(float deltaTime, Game_Activity ac)
	{
		w1.Update(deltaTime, ac.sound_m);
		w2.Update(deltaTime, ac.sound_m);
		w3.Update(deltaTime, ac.sound_m);
		w4.Update(deltaTime, ac.sound_m);
		start_b.Update(deltaTime, ac.sound_m);
		exit_b.Update(deltaTime, ac.sound_m);
		// The test comes before the step, so the frame that snaps ist_offset onto soll_offset
		// still repositions every button; once the two are equal, nothing is moved.
		if(soll_offset != ist_offset)
		{
			if(ist_offset > soll_offset)
			{
				// Moves 2 per unit of deltaTime and clamps at the target to avoid overshoot; with
				// deltaTime 0.016 a full slide from 0 to 1 takes 32 frames.
				ist_offset -= 2.0f*deltaTime;
				if(ist_offset < soll_offset)
				{
					ist_offset = soll_offset;
				}
			}
			else if(ist_offset < soll_offset)
			{
				ist_offset += 2.0f*deltaTime;
				if(ist_offset > soll_offset)
				{
					ist_offset = soll_offset;
				}
			}
			
			for(int x = 0; x < levels.size(); x++)
			{
				if(levels.get(x) != null)
				{
					// At ist_offset 1 the level buttons, built at x 560 to 880, shift by -480 to x
					// 80 to 400 and come into view; the vertical shift is y_offset times 800.
					levels.get(x).Set_Offset(ist_offset * -480.0f,y_offset*800);
				}
			}
			
			// At ist_offset 1 the start and exit boards end at x -240, past the left edge.
			start_b.SetPosition(ist_offset * -480.0f + 240, 500);
			exit_b.SetPosition(ist_offset * -480.0f + 240, 400);
			facebook_b.SetPosition(140 + ist_offset * -480.0f, 120);
		}
	}

	@Override
	public void Check_Touch_Event(int pointer, int event, float x, float y)
	{
		 // Every touch is offered to each button; hit testing is left to the buttons themselves.
		 start_b.CheckTouch(event, x, y);
		 exit_b.CheckTouch(event, x, y);
		 facebook_b.CheckTouch(event, x, y);
		for(int xx = 0; xx < levels.size(); xx++)
		{
			levels.get(xx).CheckTouch(event, x, y);
		}
		
		// Vertical dragging works only while the target page is the level grid, and only for the
		// first pointer.
		if(soll_offset == 1.0f)
		{
			if(pointer == 0)
			{
				if(event == MotionEvent.ACTION_DOWN)
				{
					start_y_offset = y;
				}
				else if(event == MotionEvent.ACTION_MOVE)
				{
					// Turns the drag distance into a fraction of the 800-unit height: dragging 80
					// units down adds 0.1, so the grid moves 80 units. The clamp keeps the shift
					// between 0 and 1200, enough to lift the lowest row from y -960 to 240.
					y_offset += (y-start_y_offset) / 800;
					if(y_offset < 0.0f)
					{
						y_offset = 0.0f;
					}
					else if(y_offset > 1.5f)
					{
						y_offset = 1.5f;
					}
					// Resetting the anchor makes the next move add only its own distance rather
					// than the total since ACTION_DOWN.
					start_y_offset = y;
					
					((MainActivity) ac).level_y_offset = y_offset;
					
					for(int o = 0; o < levels.size(); o++)
					{
						if(levels.get(o) != null)
						{
							levels.get(o).Set_Offset(ist_offset * -480.0f,y_offset*800);
						}
					}
				}
				else if(event == MotionEvent.ACTION_UP)
				{
					((MainActivity) ac).Save_y_Offset();
				}
			}
		}
	}

	@Override
	public void onClick(String name, Button b)
	{
		Log.i("MMA", name);
		// start toggles the target page: from any value other than 1 it becomes 1, and from 1 it
		// goes back to 0, since the else branch is reached only when soll_offset is 1.
		if(name.equals("start"))
		{
			
			if(soll_offset != 1.0f)
			{
				
				soll_offset = 1.0f;
				
			}
			else if(soll_offset != 0.0f)
			{
				soll_offset = 0.0f;
			}
		}
		else if(name.equals("exit"))
		{
			// Stops the game simulation before finishing the activity.
			ac.simulation.Stop_Game();
			ac.finish();
		}
		else if(name.equals("fb"))
		{
			((MainActivity) ac).To_Facebook();
		}
		
	
		// Level buttons are recognised by the substring lb; the name left after removing it must
		// parse as an integer, so lb12 opens level 12, and any other remainder throws
		// NumberFormatException. This check runs after the else-if chain, separately from it.
		if(name.contains("lb"))
		{
			String level_nummer = name.replace("lb", "");
			Log.i("MMA", "REPLACE "+level_nummer);
			ac.Set_GameScreen(new Screen_Game(Level_Manager.Get_Level((MainActivity) ac,Integer.parseInt(level_nummer)), Integer.parseInt(level_nummer)));
		}
		
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		Log.i("MMA", "BACK");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns from the level grid only when both the target and the current offset
			// are non-zero. On the main page, or on the frame right after start before Update has
			// moved ist_offset, it stops the game and finishes the activity.
			if(soll_offset != 0.0f && ist_offset != 0.0f)
			{
				soll_offset = 0.0f;
			}
			else
			{
				ac.simulation.Stop_Game();
				ac.finish();
			}
		}
	}
}
