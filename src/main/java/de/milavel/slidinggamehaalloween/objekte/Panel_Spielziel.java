/*
 * Builds the level-goal panel: a row of boards with a flag, a clock icon, up to five goal text
 * lines and a START button, all moved vertically by one shared y_offset. The game screen fills the
 * text through Reset_Spielziel_Punkte_in_Zeit and Add_Spielziel, and Add_Spielziel also registers
 * most goals with sc.score. Show only sets the target state; Update then moves y_offset toward 0
 * (in view) or 800 (hidden) and calls Set_Positions for the texts and button, while Draw reads
 * y_offset directly for the meshes. Pressing START hides the panel again, and Draw skips all work
 * once y_offset reaches 800.
 */
package de.milavel.slidinggamehaalloween.objekte;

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

public class Panel_Spielziel
{
	MainActivity ac = null;
	Screen_Game sc = null;
	
	
	Mesh bretter = null;
	Mesh seil = null;
	
	/**
	 * show is the target state, y_offset the current distance the panel is pushed up from its
	 * resting layout: 0 when fully in view, 800 when hidden.
	 */
	public boolean show = false;
	public float y_offset = 0f;
	int current_pannel = 0;
	int next_pannel = 0;
	
	My_Text text_level = null;
	My_Text text_Spielziel_1 = null;
	My_Text text_Spielziel_2 = null;
	My_Text text_Spielziel_3 = null;
	My_Text text_Spielziel_4 = null;
	My_Text text_Zeit = null;
	
	Mesh flagge_m = null;
	Mesh animal_m = null;
	
	//Buttons
	Button start = null;
	
	//spiel_Ziel_Strings
	String s_level = "x1";
	/**
	 * Each template carries the placeholder x1, which the Reset and Add methods replace with a
	 * number; the constructor swaps most of these defaults for the app's string resources.
	 */
	String s_erreiche_Punkte = "-Erreiche x1 Punkte";
	String s_entferne_huehner = "-Entferne x1 Hühner";
	String s_entferne_katzen = "-Entferne x1 Katzen";
	String s_entferne_pferde = "-Entferne x1 Pferde";
	String s_entferne_schweine = "-Entferne x1 Schweine";
	String s_entferne_schafe = "-Entferne x1 Schafe";
	String s_entferne_kuehe = "-Entferne x1 Kühe";
	String s_entferne_eier = "";
	String s_entferne_alle_Kisten = "-Zerstöre alle Kisten";
	String s_entferne_alle_Mauern = "-Zerstöre alle Mauern";
	String s_entferne_alle_Eisbloecke = "-Zerstöre alle Eisblöcke";
	String s_entferne_das_moor = "-Kämpfe gegen das Moor";
	String s_entferne_Bomben = "-Zünde x1 Bomben";
	String s_zeit_Sekunden = "du hast x1 Sekunden Zeit um das Ziel zu erreichen";
	String s_zeit_Zuege = "du hast x1 Züge Zeit um das Ziel zu erreichen";
	
	public Panel_Spielziel(Ressourcen_Manager res_m, MainActivity ac, Screen_Game sc)
	{
		s_erreiche_Punkte = ac.getString(R.string.Erreiche_X_Punkte);
		s_entferne_eier = ac.getString(R.string.Bringe_X_Eier_nach_unten);
		s_entferne_huehner = ac.getString(R.string.Entferne_X_Hueher);
		s_entferne_katzen = ac.getString(R.string.Entferne_X_Katzen);
		s_entferne_pferde = ac.getString(R.string.Entferne_X_Pferde);
		s_entferne_schweine = ac.getString(R.string.Entferne_X_Schweine);
		s_entferne_schafe = ac.getString(R.string.Entferne_X_Schafe);
		s_entferne_kuehe = ac.getString(R.string.Entferne_X_Kuehe);
		s_entferne_alle_Kisten = ac.getString(R.string.Entferne_Kisten);
		s_entferne_alle_Mauern = ac.getString(R.string.Entferne_Mauern);
		s_entferne_alle_Eisbloecke = ac.getString(R.string.Entferne_Eis);
		s_entferne_das_moor = ac.getString(R.string.Entferne_Moor);
		s_entferne_Bomben = ac.getString(R.string.Entferne_X_Bomben);
		s_zeit_Sekunden = ac.getString(R.string.Sekunden_Zeit);
		
		this.ac = ac;
		this.sc = sc;
		bretter = res_m.Get_Mesh(Screen_Start.BRETTER_M);
		seil = res_m.Get_Mesh(Screen_Start.SEIL_M);
		// The coordinates given here are temporary, because Set_Positions at the end of the
		// constructor places every text again using y_offset.
		text_level = new My_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), 430f, 580f, "", 50f);
		text_Spielziel_1 = new My_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), 50f, 500f, "", 50f);
		// The goal and time lines are drawn at half size, while the level number keeps the default
		// size.
		text_Spielziel_1.Set_TextSize(0.5f);
		text_Spielziel_2 = new My_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), 50f, 460f, "", 50f);
		text_Spielziel_2.Set_TextSize(0.5f);
		text_Spielziel_3 = new My_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), 50f, 420f, "", 50f);
		text_Spielziel_3.Set_TextSize(0.5f);
		text_Spielziel_4 = new My_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), 50f, 380f, "", 50f);
		text_Spielziel_4.Set_TextSize(0.5f);
		text_Zeit = new My_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), 50f, 340f, "", 50f);
		text_Zeit.Set_TextSize(0.5f);
		
		// Clicking only sets show to false; the slide out of view happens in the following Update
		// calls.
		start = new Button("start", bretter, 0, new Button_Interface()
		{
			@Override
			public void onClick(String name, Button b)
			{
				Show(false);
			}
		}, 400f, 110f);
		// This position is also overwritten by Set_Positions, which adds y_offset to the y value.
		start.position_vektor.Set_Value(240f, 200f);
		start.Set_Text(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH),  "START");
		start.text.Set_Color(0f, 1f, 0f, 1f);
		
		
		
		flagge_m = res_m.Get_Mesh(Screen_Start.FLAGE_MESH);
		animal_m = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		
		
		
		
		// Must run last, since it moves start and all six texts, which have to exist by then.
		Set_Positions();
	}
	
	/**
	 * s_level is just "x1", so the level line shows only the number; for example level 3, punkte
	 * 500 and Zeit 60 give "3", the points goal with 500 and the seconds line with 60.
	 */
	public void Reset_Spielziel_Punkte_in_Zeit(int level, int punkte, int Zeit)
	{
		text_level.Set_Text(s_level.replaceAll("x1", level+""));
		text_Spielziel_1.Set_Text(s_erreiche_Punkte.replaceAll("x1", punkte+""));
		text_Zeit.Set_Text(s_zeit_Sekunden.replaceAll("x1", Zeit+""));
	}
	
	/**
	 * ziel is "code;count" or a bare code. For example "z1;5" with nummer 1 fills the sheep
	 * template with 5, sets the SCHAF target to 5 and writes the result to text_Spielziel_2.
	 */
	public void Add_Spielziel(String ziel, int nummer)
	{
		String ziel_String="";
		// The literal text "null" leaves ziel_String empty, so the chosen line is cleared.
		if(!ziel.equals("null"))
		{
			// Codes with a count need z[1], and Integer.parseInt throws if it is not a whole
			// number.
			String[] z = ziel.split(";");
			
			if(z[0].equals("z1"))
			{
				ziel_String = s_entferne_schafe.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.SCHAF, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("z2"))
			{
				ziel_String = s_entferne_schweine.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.SCHWEIN, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("z3"))
			{
				ziel_String = s_entferne_kuehe.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.KUH, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("z4"))
			{
				ziel_String = s_entferne_huehner.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.HUHN, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("z5"))
			{
				ziel_String = s_entferne_katzen.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.KATZE, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("z6"))
			{
				ziel_String = s_entferne_pferde.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.PFERD, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("ge"))
			{
				ziel_String = s_entferne_eier.replaceAll("x1", z[1]);
				sc.score.Set_Spielziel(Screen_Game.GOLDENES_EI, Integer.parseInt(z[1]));
			}
			else if(z[0].equals("zb"))
			{
				ziel_String = s_entferne_Bomben.replaceAll("x1", z[1]);
			}
			else if(ziel.equals("zk"))
			{
				ziel_String = s_entferne_alle_Kisten;
				sc.score.Set_Spielziel(Screen_Game.KISTE, 0);
			}
			else if(ziel.equals("zm"))
			{
				ziel_String = s_entferne_alle_Mauern;
				sc.score.Set_Spielziel(Screen_Game.MAUER, 0);
			}
			else if(ziel.equals("zi"))
			{
				ziel_String = s_entferne_alle_Eisbloecke;
				sc.score.Set_Spielziel(Screen_Game.EISBLOCK, 0);
			}
			else if(ziel.equals("mo"))
			{
				ziel_String = s_entferne_das_moor;
				sc.score.Set_Spielziel(Screen_Game.MOOR, 0);
			}
		}
		
		if(nummer == 1)text_Spielziel_2.Set_Text(ziel_String);
		else if(nummer == 2)text_Spielziel_3.Set_Text(ziel_String);
		else if(nummer == 3)text_Spielziel_4.Set_Text(ziel_String);
	}
	
	/**
	 * The panel moves 1600 units per second, so a full 800-unit slide takes half a second; at
	 * deltaTime 0.016 it moves 25.6 units per frame.
	 */
	public void Update(float deltaTime, SoundManager sound_m)
	{
		if(show && y_offset > 0f)
		{
			y_offset -= (deltaTime * 1600f);
			// Clamping to exactly 0 or 800 stops the movement and lets Draw's equality test hide
			// the panel.
			if(y_offset < 0f) y_offset = 0f;
			Set_Positions();
		}
		else if(!show && y_offset < 800f)
		{
			y_offset += (deltaTime * 1600f);
			if(y_offset > 800f) y_offset = 800f;
			Set_Positions();
		}
	}
	
	/**
	 * Only the texts and button move here; Draw and Draw_Bretter add y_offset to the meshes
	 * themselves, so their base heights have to be changed together.
	 */
	private void Set_Positions()
	{
		start.SetPosition(240f, 200f + y_offset);
		text_level.Set_Position(50f, 580f + y_offset);
		
		text_Spielziel_1.Set_Position(50f, 530f + y_offset);
		text_Spielziel_2.Set_Position(50f, 490f + y_offset);
		text_Spielziel_3.Set_Position(50f, 450f + y_offset);
		text_Spielziel_4.Set_Position(50f, 410f + y_offset);
		
		text_Zeit.Set_Position(50f, 300f + y_offset);
	}
	
	public void Show(boolean show)
	{
		this.show = show;
	}
	
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		// Exact comparison works because Update clamps y_offset to 800.
		if(y_offset == 800f) return;
		
		// The animal texture is bound once for boards, button body, flag and clock, so those
		// meshes must be drawn before the switch to the alphabet texture.
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
		Draw_Bretter(gl, ren_h, res_m);
		start.Draw(gl, ren_h, res_m);
		
		//flagge_m
		gl.glPushMatrix();
		gl.glTranslatef(240f, 590f + y_offset, 0);
		flagge_m.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();
		
		//animal_m
		gl.glPushMatrix();
		gl.glTranslatef(240f, 360f + y_offset, 0);
		gl.glScalef(0.8f, 0.8f, 1f);
		// The clock face and its hand are the UHR and UHR_ZEIGER quads of the animal mesh, each 4
		// vertices from index*4, drawn at the same place at 0.8 scale.
		animal_m.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.UHR*4, 4);
		animal_m.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.UHR_ZEIGER*4, 4);
		gl.glPopMatrix();
		
		// All text, the button label included, is drawn only after the alphabet texture is bound.
		res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
		start.text.Draw(gl);
		text_Spielziel_1.Draw(gl);
		text_Spielziel_2.Draw(gl);
		text_Spielziel_3.Draw(gl);
		text_Spielziel_4.Draw(gl);
		text_Zeit.Draw(gl);
		text_level.Draw(gl);
	}
	
	/**
	 * Draws five boards at x 75 to 395, turned alternately 91 and 89 degrees, using quads 0, 1, 2,
	 * 1, 0 of the board mesh.
	 */
	public void Draw_Bretter(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		gl.glPushMatrix();
		gl.glTranslatef(75f, y_offset + 450f, 0f);
		gl.glRotatef(91f, 0f, 0f, 1f);
		bretter.render(Mesh.PrimitiveType.TriangleFan, 0*4, 4);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(145f, 460f + y_offset, 0f);
		gl.glRotatef(89f, 0f, 0f, 1f);
		bretter.render(Mesh.PrimitiveType.TriangleFan, 1*4, 4);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(215f, y_offset + 450f, 0f);
		gl.glRotatef(91f, 0f, 0f, 1f);
		bretter.render(Mesh.PrimitiveType.TriangleFan, 2*4, 4);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(305f, y_offset + 450f, 0f);
		gl.glRotatef(89f, 0f, 0f, 1f);
		bretter.render(Mesh.PrimitiveType.TriangleFan, 1*4, 4);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(395f, y_offset + 450f, 0f);
		gl.glRotatef(91f, 0f, 0f, 1f);
		bretter.render(Mesh.PrimitiveType.TriangleFan, 0*4, 4);
		gl.glPopMatrix();
	}
	
	/**
	 * Only the START button reacts to touches on this panel.
	 */
	public void Check_Touch(int event, float x, float y)
	{
		start.CheckTouch(event, x, y);
	}
}
