/*
 * Runs the result panel shown after a level ends. It slides vertically by changing y_offset and
 * shows a headline and text chosen by the win or loss. It offers a continue/retry button and a
 * main-menu button, and on a win it spawns celebration animations. It shares state with
 * Screen_Game through sc: level, level_geladen, panel_ergebniss and ani_manager. The expected flow
 * is Show(true, won) to set the content, Update each frame to move the panel, Draw to render it
 * and Check_Touch to route touches to the buttons.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.helper.My_Text;
import de.milavel.game.helper.My_Vector_2D;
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

public class Panel_Ergebniss
{
	MainActivity	ac			= null;
	Mesh			bretter		= null;
	Mesh			seil		= null;
	Mesh			buchstaben_m= null;
	Mesh            animal_mesh = null;
	Screen_Game sc 				= null;
	
	public boolean show				= false;
	/**
	 * The panel's vertical offset: 50 is fully shown and 800 is fully hidden. It starts at 700, so
	 * Draw still renders it until the first Update calls slide it up to 800.
	 */
	public float   y_offset			= 700f;
	/**
	 * While above zero, Update only counts this down and does not slide the panel.
	 */
	public float verzoegerung 		= 0.0f;
	int current_pannel = 0;
	int next_pannel = 0;
	
	/**
	 * The highest level number, matching the top entry in Level_Manager. On this level the
	 * continue button is neither drawn nor touchable, and the main-menu button moves into its
	 * slot.
	 */
	int letztes_level = 100;
	/**
	 * These defaults are all replaced with string resources in the constructor.
	 */
	String wiederholen 			= "Wiederholen";
	String weiter 			= "Weiter";
	String hauptmenu 		= "Hauptmenü";
	String gewonnen 		= "GEWONNEN :)";
	String gewonnen_text 	= "GEWONNEN :)";
	String verloren 		= "VERLOREN :(";
	String verloren_text 	= "GEWONNEN :)";
	String danke_text 		= "";
	
	/**
	 * The win flag from the last Set_Status call. It picks which sprites Draw shows and allows
	 * particles to spawn.
	 */
	boolean  gewonnen_b 			= false;
	
	My_Text  text_ueberschrift = null;
	My_Text  text_text = null;
	
	/**
	 * Decides what the continue button loads: sc.level + 1 after a win, or sc.level again after a
	 * loss.
	 */
	boolean next_level = true;
	Button weiter_b = null;
	Button hauptmenu_b = null;
	
	/**
	 * Countdown in deltaTime units until the next particle spawn.
	 */
	float partikel_born = 0.5f;
	/**
	 * Grows by 3 per spawn round, so spawning stops after 34 rounds (counts 0, 3, …, 99), which
	 * adds 68 animations.
	 */
	int partikel_count = 0;
	
	/**
	 * A latch that makes repeated Show(true, …) calls apply Set_Status only once until Show(false,
	 * …) resets it.
	 */
	boolean set_Status = true;
	
	/**
	 * The meshes must already be loaded in res_m under the Screen_Start and Screen_Game ids. The
	 * start positions come from y_offset 700 and stay in place until the first Update moves them.
	 */
	public Panel_Ergebniss(Ressourcen_Manager res_m, final MainActivity ac, final Screen_Game sc)
	{
		this.ac = ac; 
		this.sc = sc;
		
		bretter =             res_m.Get_Mesh(Screen_Start.BRETTER_M);
		 seil = 			  res_m.Get_Mesh(Screen_Start.SEIL_M);
		 buchstaben_m = 	  res_m.Get_Mesh(Screen_Start.ALPHABET_MESH);
		 animal_mesh  = 	  res_m.Get_Mesh( Screen_Game.ANIMAL_MESH); 

		gewonnen  =			   	 ac.getString( R.string.gewonnen_ue); 
		verloren  =			   	 ac.getString( R.string.verloren_ue );
		
		gewonnen_text = 	     ac.getString( R.string.gewonnen); 
		verloren_text =		     ac.getString( R.string.verloren   );
		danke_text = 	         ac.getString( R.string.danke_fuers_spielen); 
		
		wiederholen =				 ac.getString( R.string.wiederholen);
		weiter   =					 ac.getString( R.string.weiter );
		hauptmenu =  				 ac.getString( R.string.Hauptmenu		);
		
		weiter_b = new Button("weiter", bretter, 0, new Button_Interface() {
			@Override
			public void onClick(String name, Button b)
			{
				
				// When sc.level_geladen is true, no level is loaded, but the panel is still hidden
				// below.
				if(!sc.level_geladen)
				{
					if(next_level)
					{
						// At the last level, Check_Touch never forwards touches to this button, so
						// this call is never asked for level 101.
						sc.Load_level(Level_Manager.Get_Level(ac, sc.level+1));
					}
					else
					{
						sc.Load_level(Level_Manager.Get_Level(ac, sc.level));
					}
					
					
				
				}
				
				sc.panel_ergebniss.Show(false, false);
				
			}
		}, 400, 110); 
		weiter_b.Set_Text(buchstaben_m, weiter);
		weiter_b.text.Set_Color(0, 1, 0, 1);
		// With y_offset at 700, the button starts at y 900, below the visible panel.
		weiter_b.SetPosition(240, 200+y_offset);
		
		hauptmenu_b = new Button("hauptmenu", bretter, 1, new Button_Interface() {
			@Override
			public void onClick(String name, Button b)
			{
				if(!sc.level_geladen)
				{
					ac.Set_GameScreen(new Screen_Start());
				}
				
				sc.panel_ergebniss.Show(false, false);
				
			}
		}, 400, 110);
		hauptmenu_b.Set_Text(buchstaben_m, hauptmenu);
		hauptmenu_b.text.Set_Color(0, 1, 0, 1);
		hauptmenu_b.SetPosition(240,  100+y_offset);
		
		// The start y is 700 × 100 = 70000, far off-screen, until Update sets it to 550 +
		// y_offset.
		text_text        = new My_Text(res_m.Get_Mesh( Screen_Start.ALPHABET_MESH  ), 50,         y_offset*100, danke_text, 50);
	    text_text.Set_TextSize(0.3f);
	    text_text.Set_Text_Width(300);
	    
		text_ueberschrift        = new My_Text(res_m.Get_Mesh( Screen_Start.ALPHABET_MESH  ), 50,         y_offset*600, gewonnen, 50);
		text_ueberschrift.Set_TextSize(0.7f);
		text_ueberschrift.Set_Color(1, 1, 0, 1);
	}
	
	/**
	 * Does nothing to the panel's position until verzoegerung runs out, then moves y_offset 1600
	 * units per second toward 50 or 800. The particle block runs regardless of the delay.
	 */
	public void Update(float deltaTime, SoundManager sound_m)
	{
		if(verzoegerung <=0)
		{
			// Example: from 800 with deltaTime 0.016, each frame moves 25.6 units, so reaching 50
			// takes about 750 / 1600 ≈ 0.47 s. Elements are repositioned only while the panel is
			// moving.
			if(show && y_offset > 50)
			{
				 y_offset -= 1600 * deltaTime;
				 if(y_offset < 50)
				 {
					 y_offset=50;
				 }
				 
				 // Normal layout puts continue at +200 and main menu at +100. On the last level,
				 // main menu takes +200 because continue is hidden.
				 if(sc.level != letztes_level)
				 {
					 weiter_b.SetPosition(240,  y_offset+200);
					 
					 hauptmenu_b.SetPosition(240,  100+y_offset);
					 
					 text_text.Set_Position(50, 550 +  y_offset);
					 text_text.Set_TextSize(0.4f);
				 }
				 else
				 {
					 text_text.Set_Position(50, 550 +  y_offset);
					 text_text.Set_TextSize(0.4f);
					 hauptmenu_b.SetPosition(240,  y_offset + 200);
					
				 }
				 
				 text_ueberschrift.Set_Position(240,  600+y_offset);
				 text_ueberschrift.Zentrieren();
			}
			else if(!show && y_offset < 800)
			{
				
				y_offset += 1600 * deltaTime;
				 // The clamp to exactly 800 matters, because Draw skips rendering only when
				 // y_offset equals 800.
				 if(y_offset > 800)
				 {
					 y_offset=800;
				 }
				 
				 if(sc.level != letztes_level)
				 {
					 weiter_b.SetPosition(240,  y_offset+200);
					 
					 hauptmenu_b.SetPosition(240,  100+y_offset);
					 
					 text_text.Set_Position(50, 550 +  y_offset);
					 text_text.Set_TextSize(0.4f);
				 }
				 else
				 {
					 text_text.Set_Position(50, 550 +  y_offset);
					 text_text.Set_TextSize(0.4f);
					 hauptmenu_b.SetPosition(240,  y_offset + 200);
					 
				 }
				 
				 text_ueberschrift.Set_Position(240,  600+y_offset);
				 text_ueberschrift.Zentrieren();
			}
		}
		else
		{
			verzoegerung -= deltaTime;
		}
		
		if(show && gewonnen_b && partikel_count < 100)
		{
			partikel_born -= deltaTime;
			if(partikel_born<=0)
			{
				// After the first spawn, which waits for the initial 0.5, the next interval is
				// random in [0, 0.1). partikel_born is not reset by Show(false), so later wins
				// start from its leftover value.
				partikel_born = sc.ac.rand.nextFloat()*0.1f;
			
				// The spawn point is x 40–439 and y 600–649, from nextInt(400) + 40 and
				// nextInt(50) + 600.
				sc.ani_manager.Add_Animation(new Animation_Glitter("", ac.res_m, ac.rand, new My_Vector_2D(sc.ac.rand.nextInt(400)+40, sc.ac.rand.nextInt(50)+600) ,
						0));
				
				sc.ani_manager.Add_Animation(new Animation_Feder("", sc.ac.res_m, sc.ac.rand, new My_Vector_2D(sc.ac.rand.nextInt(400)+40, sc.ac.rand.nextInt(50)+600) ));
				 
			    partikel_count +=3;
			}
		}
	}
	
	/**
	 * The gewonnen argument is ignored when hiding, and also on repeated show calls before a hide.
	 * Hiding clears the latch and the particle count, so the next win spawns particles again.
	 */
	public void Show(boolean show, boolean gewonnen)
	{
		if(show)
		{
			if(set_Status)
 			{
 				Set_Status(gewonnen);
 				set_Status = false;
 			}
		}
		else
		{
			set_Status = true;
			partikel_count = 0;
		}
		
		this.show = show;
	}
	
	/**
	 * Sets the texts, colors and button label for the result. A win on the last level replaces the
	 * body text with danke_text. A loss relabels continue as retry, and next_level set to false
	 * makes the same button reload the current level.
	 */
	private void Set_Status(boolean gewonnen)
	{
		gewonnen_b = gewonnen;
		
		if(gewonnen)
		{
			next_level = true;
			text_ueberschrift.Set_Text(this.gewonnen);
			text_ueberschrift.Set_Color(0, 1, 0, 1);
			text_text.Set_Text(gewonnen_text);
			weiter_b.Set_Text( buchstaben_m, weiter  );
			
			if(sc.level == letztes_level)
			{
			  text_text.Set_Text(danke_text);	
			}
		}
		else
		{
			next_level = false;
			text_ueberschrift.Set_Text(this.verloren);
			text_ueberschrift.Set_Color(1, 0, 0, 1);
			text_text.Set_Text(verloren_text);
			weiter_b.Set_Text( buchstaben_m, wiederholen  );
		}
	}
	
	/**
	 * Draws nothing once the panel is fully hidden. The boards, sprites and buttons are drawn
	 * while the animal texture is bound. All text is drawn after the alphabet texture is bound, so
	 * the text draws must stay after that bind.
	 */
	public void Draw(GL10 gl,  Render_Helper ren_h,  Ressourcen_Manager res_m)
	{
		if(y_offset != 800)
		{
			ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
			//ist in Screen_Game
			res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
			
			Draw_Bretter(gl, ren_h, res_m);
			
			if(gewonnen_b)
			{
				// Push and pop confine the translate and scale to this sprite. Sprites are
				// addressed in groups of four, so the sprite constant times 4 gives the start
				// passed to render.
				gl.glPushMatrix();
				gl.glTranslatef(240, 340+y_offset, 0);
				gl.glScalef(1.6f, 1.6f, 1.6f);
				animal_mesh.render( Mesh.PrimitiveType.TriangleFan,    Screen_Game.SCHAF*4, 4);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(240, 390+y_offset, 0);
				animal_mesh.render( Mesh.PrimitiveType.TriangleFan,    Screen_Game.KRONE*4, 4);
				gl.glPopMatrix();
			}
			else
			{
				gl.glPushMatrix();
				gl.glTranslatef(240, 340+y_offset, 0);
				gl.glScalef(1.5f, 1.5f, 1.5f);
				animal_mesh.render( Mesh.PrimitiveType.TriangleFan,    Screen_Game.KAKA*4, 4);
				gl.glPopMatrix();
				
				// Resets the drawing color to opaque white after the loss sprite.
				gl.glColor4f(1, 1, 1, 1);
			}
			
			// The same last-level condition as in Update and Check_Touch keeps the hidden button
			// consistent across layout, drawing and touch.
			if(sc.level != letztes_level)
			{
				weiter_b.Draw(gl, ren_h, res_m);
			}
			hauptmenu_b.Draw(gl, ren_h, res_m);
			
			ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
			
			
			// Lade das Buchstaben Textur
			res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR); 

			if(sc.level != letztes_level)
			{
				weiter_b.text.Draw(gl);
			}
			hauptmenu_b.text.Draw(gl);
		    
			text_ueberschrift.Draw(gl);
			text_text.Draw(gl);
		}
	}
	
	/**
	 * Lays out five boards at x 75 to 395, tilted alternately 91° and 89°, using board pieces 0,
	 * 1, 2, 1, 0. All boards shift with y_offset. The caller must bind the texture first, as Draw
	 * does.
	 */
	public void Draw_Bretter(GL10 gl, Render_Helper ren_h,   Ressourcen_Manager res_m)
	{
    	gl.glPushMatrix();
    	gl.glTranslatef(75, 450+y_offset, 0);
    	gl.glRotatef(91, 0, 0, 1);
    	bretter.render( Mesh.PrimitiveType.TriangleFan, 0*4, 4);
    	gl.glPopMatrix();
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(145, 460+y_offset, 0);
    	gl.glRotatef(89, 0, 0, 1);
    	bretter.render( Mesh.PrimitiveType.TriangleFan, 1*4, 4);
    	gl.glPopMatrix();
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(215, 450+y_offset, 0);
    	gl.glRotatef(91, 0, 0, 1);
    	bretter.render( Mesh.PrimitiveType.TriangleFan, 2*4, 4);
    	gl.glPopMatrix();
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(305, 450+y_offset, 0);
    	gl.glRotatef(89, 0, 0, 1);
    	bretter.render( Mesh.PrimitiveType.TriangleFan, 1*4, 4);
    	gl.glPopMatrix();
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(395, 450+y_offset, 0);
    	gl.glRotatef(91, 0, 0, 1);
    	bretter.render( Mesh.PrimitiveType.TriangleFan, 0*4, 4);
    	gl.glPopMatrix();
    	
	}
	
	/**
	 * Skips the continue button on the last level, which keeps Level_Manager from being asked for
	 * level 101.
	 */
	public void Check_Touch(int event, float x, float y)
	{
		if(sc.level != letztes_level)
		{
		  weiter_b.CheckTouch(event, x, y);
		}
		hauptmenu_b.CheckTouch(event, x, y);
	}
}
