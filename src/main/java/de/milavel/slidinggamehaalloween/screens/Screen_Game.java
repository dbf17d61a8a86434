/*
 * Runs the playing screen of a grid puzzle: Init_Ressourcen lays out a 7×9 grid of Box cells,
 * links each cell to its neighbours, fills it from a level string array with Load_level, and only
 * then calls Unlock. Each frame, Update advances the score, the cells and moor spreading, but only
 * while all four panels have y_offset 800. Animations, the end-of-level sweep, the full-colour
 * sweep and the panels advance every frame regardless. Draw paints background, cells, score bar,
 * panels and animations in that fixed order. Public methods such as Touch_a_Bomb,
 * Blitz_Aktivieren, on_Win and on_Loose start effects or the finishing sweep that ends in the
 * result panel.
 */
package de.milavel.slidinggamehaalloween.screens;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import de.milavel.game.Game_Activity;
import de.milavel.game.Game_Screen;
import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.MainActivity;
import de.milavel.slidinggamehaalloween.R;
import de.milavel.slidinggamehaalloween.objekte.Animation_Blitz;
import de.milavel.slidinggamehaalloween.objekte.Animation_Explosion;
import de.milavel.slidinggamehaalloween.objekte.Animation_Glitter;
import de.milavel.slidinggamehaalloween.objekte.Animation_Manager;
import de.milavel.slidinggamehaalloween.objekte.Box;
import de.milavel.slidinggamehaalloween.objekte.Panel_Ergebniss;
import de.milavel.slidinggamehaalloween.objekte.Panel_Neues;
import de.milavel.slidinggamehaalloween.objekte.Panel_Pause;
import de.milavel.slidinggamehaalloween.objekte.Panel_Spielziel;
import de.milavel.slidinggamehaalloween.objekte.Score;
import de.milavel.slidinggamehaalloween.objekte.Spielfeld_Listener;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Screen_Game extends Game_Screen implements Spielfeld_Listener
{
	
	/**
	 * Grid size in cells; the arrays below are sized from these values when a screen is
	 * constructed, and every loop in this class assumes they have not changed since.
	 */
	public static int width = 7;
	public static int height = 9;
	
	//Mesh-namen
	public static String ANIMAL_MESH = "AM";
	/**
	 * Keys handed to Ressourcen_Manager.Get_Mesh and Bind_Texture; the matching resources must
	 * already be registered under these keys before Draw runs.
	 */
	public static String ANIMAL_TEXTUR = "AT";
	public static String DETAILS_MESH_OBEN = "DM_O";
	public static String DETAILS_MESH_UNTEN = "DM_U";
	public static String START_PANEL_MESH = "SPM";
	public static String BACKGROUND_MESH = "BM";
	public static String BACKGROUND_TEXTUR = "BT";
	
	//Mesh-indexe in der Textur
	public static int SCHAF = 0;
	/**
	 * Indices into the item texture, compared against item.mesh_index (as MAUER is in
	 * Spielfeld_Contains_Mauer) or passed to Set_Destroy (as BALL is in Bomb_A_Item).
	 */
	public static int SCHWEIN = 2;
	public static int KUH = 4;
	public static int HUHN = 6;
	public static int KATZE = 8;
	public static int PFERD = 10;
	public static int BALL = 12;
	public static int BOMB = 13;
	public static int GOLDENES_EI = 14;
	public static int EISBLOCK = 15;
	public static int FEDER = 16;
	public static int SCHLOSS = 17;
	public static int BLITZ = 18;
	public static int KAKA = 19;
	public static int KISTE = 20;
	public static int ZAUN = 21;
	public static int MAUER = 22;
	public static int UHR = 23;
	public static int UHR_ZEIGER = 24;
	public static int PINSEL = 30;
	public static int GLITTER = 26;
	public static int EISSPLITTER = 27;
	public static int STERN = 28;
	public static int HAKEN = 31;
	public static int MOOR = 32;
	public static int STEIN = 33;
	public static int KRONE = 34;
	
	/**
	 * Clear colour in RGBA, each component from 0 to 1: a dark grey with full alpha.
	 */
	My_Color color = new My_Color(new float[]{0.2f, 0.2f, 0.2f, 1.0f});
	/**
	 * One generator shared by every Box, by Update_Moor's random pick and by the explosion
	 * animations.
	 */
	Random rand = new Random();
	
	public MainActivity ac = null;
	/**
	 * Counted down by deltaTime in each unlocked Update and clamped at 0, so it never goes
	 * negative.
	 */
	public float born_verzoegerung = 0.1f;
	
	
	/**
	 * Set true at the end of Load_level, and false again by on_Win and on_Loose.
	 */
	public boolean level_geladen = false;
	/**
	 * Handed to each Box at construction; as a boolean passed by value, later changes here do not
	 * reach boxes that already exist.
	 */
	boolean easy_mode = true;
	
	
	/**
	 * Cursor of the end-of-level sweep in Check_If_Finish, which walks x first and then y;
	 * destroy_verzoegerung is the time left until the next cell is cleared.
	 */
	int destroy_x = 0;
	int destroy_y = 0;
	float destroy_verzoegerung = 0.2f;
	boolean naechstes_level_freischalten = false;
	boolean finish = false;
	/**
	 * Screen anchor for every cell, filled once by Init_Positionen; each Box receives its own
	 * entry from this array.
	 */
	My_Vector_2D[][] spielfeld_positionen = new My_Vector_2D[Screen_Game.width][Screen_Game.height];
	public Box[][] boxen = new Box[Screen_Game.width][Screen_Game.height];
	
	//moor 
	public ArrayList<Box> spezial_boxen = new ArrayList<Box>();
	public boolean moor_level = false;
	/**
	 * False while a loaded moor level still has spreading to do; Update_Moor sets it true once
	 * spezial_boxen is empty, and Update then stops calling Update_Moor.
	 */
	public boolean moor_level_ready = true;
	/**
	 * Seconds until the next spread attempt: 5 s before the first, then 2 s after each successful
	 * spread.
	 */
	public float moor_time = 5.0f;
	

	/**
	 * Stays null until Init_Ressourcen, so Load_level must not be called before it; the same holds
	 * for the four panels.
	 */
	public Score score = null;
	/**
	 * Level rows passed to the constructor; when null, Init_Ressourcen loads R.array.level_0
	 * instead.
	 */
	String[] currentLevel = null;
	public int level = 0;
	public Animation_Manager ani_manager = new Animation_Manager();
	public Panel_Pause panel_Pause = null;
	public Panel_Spielziel panel_Spielziel = null;
	public Panel_Neues panel_neues = null;
	public Panel_Ergebniss panel_ergebniss = null;
	
	//PowerUps 
	public boolean full_color_power_up = false;
	/**
	 * Flags and frequencies taken from the optional "i…"/"s…" tokens of a level header; Load_level
	 * clears both flags first so they cannot carry over into the next level.
	 */
	public boolean es_regnet_eis = false;
	public int eis_regen = 0;
	public int eis_regen_haufigkeit = 0;
	public boolean es_regnet_steine = false;
	public int stein_regen = 0;
	public int stein_regen_haufigkeit = 0;
	
	
	//uhr
	public int uhr_anzahl = 15;
	/**
	 * Load_level overwrites this with 50, so 15 holds only until the first level is loaded.
	 */
	public int uhr_anzahl_max = 15;
	
	
	/**
	 * abschliesen is true from on_Win or on_Loose until the grid is empty; gewonnen selects the
	 * Destroy_All variant and is passed to the result panel.
	 */
	boolean abschliesen = false;
	boolean gewonnen = false;
	/**
	 * Counts destroyed cells on a loss: the values 0, 1 and 2 call Destroy_All with a false third
	 * argument, and at 3 it passes true and resets. So cells 4, 8, 12 and so on get true.
	 */
	int destroy_Sound = 0 ;
	ArrayList<Box> destroy = new ArrayList<Box>();
	
	/**
	 * Only stores the level data; no grid, score or panel exists until Init_Ressourcen runs.
	 */
	public Screen_Game(String[] currentLevel, int level)
	{
		super();
		this.currentLevel = currentLevel;
		this.level = level;
	}
	
	@Override
	public void Init_Ressourcen(GL10 gl, Ressourcen_Manager res_m, Context context, Game_Activity ac)
	{
		// The cast requires the host activity to be a MainActivity. The score is created first
		// because the panels and boxes receive it or this screen.
		this.ac = (MainActivity) ac;
		score = new Score(res_m.Get_Mesh(Screen_Start.ALPHABET_MESH), res_m.Get_Mesh(ANIMAL_MESH), this);
		// Positions must exist before Init_Boxen hands them out, and boxes must exist before
		// Init_Nachbarn links them and Load_level fills them.
		Init_Positionen();
		
		panel_Pause = new Panel_Pause(res_m, (MainActivity) ac, this);
		panel_Spielziel = new Panel_Spielziel(res_m, (MainActivity) ac, this);
		panel_neues = new Panel_Neues(res_m, (MainActivity) ac, this);
		panel_ergebniss = new Panel_Ergebniss(res_m, (MainActivity) ac, this);
		
		
		Init_Boxen(ac.res_m.Get_Mesh(ANIMAL_MESH));
		Init_Nachbarn();
		
		
		if(currentLevel != null) //wenn bereits ein zu ladendes Level gesetzt wurde
		{
			Load_level(currentLevel);
		}
		else
		{
			//level laden
			level = 0;
			// Only a default; Load_level replaces level with the number read from the level
			// header.
			Load_level(ac.getResources().getStringArray(R.array.level_0));					
		}
		// Called last, so the Draw and Update bodies, both guarded by If_Lock(), first run with a
		// fully loaded grid.
		Unlock();
	}
	
	public void Init_Positionen()
	{
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				// x = 36 + 68x and y = 672 - 68y, so row 0 is highest on screen. For example, cell
				// (0,0) sits at (36,672) and cell (6,8) at (444,128).
				spielfeld_positionen[x][y] = new My_Vector_2D(36 + x*68, 766 - y*68 - 94);
			}
		}
	}
	
	public void Init_Boxen(Mesh mesh)
	{
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				// Every box shares the same Random, mesh and Score. Its 80×80 touch rectangle is
				// wider than the 68-pixel spacing, so neighbouring rectangles overlap.
				boxen[x][y] = new Box(this, x, y, rand, mesh, spielfeld_positionen[x][y], score, easy_mode);
				
				boxen[x][y].Set_Can_Touch(true);
				boxen[x][y].Set_Touch_Rectangle(80, 80);
			}
		}
	}
	
	/**
	 * Links each cell to its four orthogonal neighbours. Edge cells get no link on the side that
	 * faces outward, and "top" means y - 1, which is higher on screen.
	 */
	public void Init_Nachbarn()
	{
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				if(x != 0)
				{
					boxen[x][y].Set_Nachbar_left(boxen[x - 1][y]);
				}
				if(x != width-1)
				{
					boxen[x][y].Set_Nachbar_right(boxen[x + 1][y]);
				}
				if(y != 0)
				{
					boxen[x][y].Set_Nachbar_top(boxen[x][y - 1]);
				}
				if(y != height-1)
				{
					boxen[x][y].Set_Nachbar_bottom(boxen[x][y + 1]);
				}
			}
		}
	}
	
	/**
	 * level[0] is a header whose entries 0 and 1 are integers, entry 2 is the level number, and
	 * entries from 3 on are optional rain tokens. level[1] must hold at least three
	 * comma-separated goals, and each later row fills one grid row.
	 */
	public void Load_level(String[] level)
	{
		// Per-level state is reset before parsing so nothing from the previous level leaks into
		// this one.
		uhr_anzahl_max = 50;
		
		es_regnet_eis = false;
		es_regnet_steine = false;
		moor_level= false;
		spezial_boxen.clear();
		full_color_power_up = false;
		
		
		String[] level_details = level[0].split(",");
		String[] level_weitere_ziele = level[1].split(",");
		
		abschliesen = false;
		
		// Entry 1 is passed to Reset_Score as raw text, but is parsed as an int for the goal panel
		// below, so it must be numeric.
		score.Reset_Score(Integer.parseInt(level_details[0]), level_details[1]);
		
		
		this.level = Integer.parseInt(level_details[2]);
		
		for(int x = 3; x < level_details.length; x++)
		{
			//Eis- oder Steinregen
			if(level_details[x].contains("i"))
			{
				// The token is tested with contains, not a prefix check, and "i" wins over "s".
				// The number is everything after the first character, so "i4" gives a frequency of
				// 4.
				eis_regen_haufigkeit = Integer.parseInt(level_details[x].substring(1));
				es_regnet_eis = true;
			}
			else if(level_details[x].contains("s"))
			{
				stein_regen_haufigkeit = Integer.parseInt(level_details[x].substring(1));
				es_regnet_steine = true;
			}
		}
		
		
		panel_Spielziel.Reset_Spielziel_Punkte_in_Zeit(this.level, Integer.parseInt(level_details[0]), Integer.parseInt(level_details[1]));
		
		panel_Spielziel.Add_Spielziel(level_weitere_ziele[0], 1);
		panel_Spielziel.Add_Spielziel(level_weitere_ziele[1], 2);
		panel_Spielziel.Add_Spielziel(level_weitere_ziele[2], 3);
		
		float time = 0.0f;
		
		// Row l of the array fills grid row l - 2, and entry x fills column x. More than 9 rows or
		// more than 7 entries in a row overruns boxen.
		for(int l = 2; l < level.length; l++)
		{
			String[] level_items = level[l].split(",");
			for(int x = 0; x < level_items.length; x++)
			{
				boxen[x][l-2].Create_New_Item(true);
				
				// Start delays grow by 0.05 s in reading order. With 7 columns, the first cell
				// gets 0.05, the seventh 0.35 and the first cell of the next row 0.40.
				time+=0.05f;
				boxen[x][l-2].item.verzoegerung = time;
				boxen[x][l-2].Reset();
				boxen[x][l-2].item.Set_Typ(level_items[x]);
				//Wenn Moor
				if(boxen[x][l-2].if_moor)
				{
					moor_level = true;
					moor_level_ready = false;
					spezial_boxen.add(boxen[x][l-2]);
				}				
			}			
		}
		
		// Runs over the whole grid, not just the listed cells, once every type has been set.
		for(int x = 0; x < width; x ++)
		{
			for(int y = 0; y < height; y++)
			{
				boxen[x][y].item.Set_Real_Index();
			}
		}
		
		finish = false;
		level_geladen = true;
		
		// Shows panel_neues when Set_Content accepts this level number; otherwise it shows the
		// goal panel.
		if(Check_Show_Neues(this.level))
		{
			panel_neues.Show(true);
		}
		else
		{
			panel_Spielziel.Show(true);
		}
	}
	
	@Override
	public void Draw(GL10 gl, Game_Activity ac, Ressourcen_Manager res_m, Render_Helper ren_h, float viewport_width, float viewport_height)
	{
		// Later draws paint over earlier ones, so the order matters: background, cell backgrounds,
		// items, score bar, frames, score text, panels and then animations.
		if(!If_Lock())
		{
			ren_h.Set_2D_Projektion(gl, viewport_width, viewport_height);
			
			ren_h.Set_Clear_Color(color.color_f);
			ren_h.Clear_Buffer(gl);
			
			ren_h.GL_BLEND(gl, true);
			ren_h.GL_TEXTURE_2D(gl, true);
			ren_h.GL_COLOR_MATERIAL(gl, true);
			
			
			ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
			
			//Hinergrund
			res_m.Bind_Texture(gl, BACKGROUND_TEXTUR);
			gl.glPushMatrix();
				gl.glTranslatef(240.0f, 400.0f, 0.0f);
				res_m.Get_Mesh(BACKGROUND_MESH).render(Mesh.PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			
			
			
			res_m.Bind_Texture(gl, ANIMAL_TEXTUR);
			// All cell backgrounds are drawn before any item, so no neighbour's background covers
			// an item. The reverse loop draws cell (0,0) last.
			for(int x = width-1; x >= 0; x--)
			{
				for(int y = height-1; y >= 0; y--)
				{
					boxen[x][y].Draw_Background(gl, ren_h, res_m);
				}
			}
			
			for(int x = width-1; x >= 0; x--)
			{
				for(int y = height-1; y >= 0; y--)
				{
					boxen[x][y].Draw(gl, ren_h, res_m);
				}
			}
			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
			gl.glPushMatrix();
			// The bar slides from x = -100 at progress 0, through -15 at 0.5, to 70 at 1.0. Beyond
			// 1 it is pinned at 70, which is where the formula ends.
			if(score.punkte_fortschritt <= 1.0f)
			{
				gl.glTranslatef(-100 + (score.punkte_fortschritt) * 170.0f, 775, 0.0f);
			}
			else
			{
				gl.glTranslatef(70, 775, 0.0f);
			}
				res_m.Get_Mesh(Screen_Start.SCORE_PUNKTE_FORTSCHRITT).render(Mesh.PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(240, 745, 0.0f);
				res_m.Get_Mesh(DETAILS_MESH_OBEN).render(Mesh.PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(240, 55, 0.0f);
				res_m.Get_Mesh(DETAILS_MESH_UNTEN).render(Mesh.PrimitiveType.TriangleFan);
			gl.glPopMatrix();
			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			// The score needs the alphabet texture, so the item texture is bound again before the
			// panels are drawn.
			res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
			score.Draw(gl, ren_h, res_m);
			
			//Menüs
			res_m.Bind_Texture(gl, ANIMAL_TEXTUR);
			panel_Pause.Draw(gl, ren_h, res_m);
			panel_Spielziel.Draw(gl, ren_h, res_m);
			panel_neues.Draw(gl, ren_h, res_m);
			panel_ergebniss.Draw(gl, ren_h, res_m);
			res_m.Bind_Texture(gl, ANIMAL_TEXTUR);
			ani_manager.Draw(gl, ren_h, res_m);
			
			
			
			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	@Override
	public void Update(float deltaTime, Game_Activity ac)
	{
		if(!If_Lock())
		{
			// Gameplay pauses whenever any panel has a y_offset other than 800.
			if(panel_Pause.y_offset == 800 && panel_Spielziel.y_offset == 800 && panel_neues.y_offset == 800 && panel_ergebniss.y_offset == 800)
			{
				score.Update(deltaTime, ac.sound_m);
				// Cells are updated row by row, and each cell runs Update_Check_Bottom right after
				// its own Update.
				for(int y = 0; y < height; y++)
				{
					for(int x = 0; x < width; x++)
					{
						boxen[x][y].Update(deltaTime, ac.sound_m);
						boxen[x][y].Update_Check_Bottom(deltaTime);
					}
				}
				if(moor_level && !moor_level_ready)
				{
					Update_Moor(deltaTime);
				}
			}
			// These run even while a panel is in view, so animations, sweeps and panel motion keep
			// moving.
			ani_manager.Update(deltaTime, ac.sound_m);
			Check_If_Finish(deltaTime, ac.sound_m);
			Update_Full_Color(deltaTime);
			
			panel_Pause.Update(deltaTime, ac.sound_m);
			panel_Spielziel.Update(deltaTime, ac.sound_m);
			panel_ergebniss.Update(deltaTime, ac.sound_m);
			panel_neues.Update(deltaTime, ac.sound_m);
			if(born_verzoegerung > 0) 
			{			
				born_verzoegerung -= deltaTime;
				if(born_verzoegerung <= 0.0f)
				{
					born_verzoegerung =  0;
				}
				
			}
		}
	}
	
	/**
	 * When the timer runs out, it picks a random entry. A still-moor box tries Moor_Vermehren; on
	 * a null result the timer stays at or below 0, so the next frame tries again. An entry that is
	 * no longer moor is removed.
	 */
	public void Update_Moor(float delta_time)
	{
			if(spezial_boxen.size() > 0)
			{
				moor_time -= delta_time;
					
					if(moor_time <= 0.0f)
					{
						int index = rand.nextInt(spezial_boxen.size());
						Box b = spezial_boxen.get(index);
						if(b.if_moor)
						{
							Box neues_moor = b.Moor_Vermehren();
							if(neues_moor != null)
							{
								moor_time = 2.0f;
								spezial_boxen.add(neues_moor);
								Log.i("MMA", "MOOR size: " + spezial_boxen.size());
							}
						}
						else
						{
							spezial_boxen.remove(index);
						}	
					}
			}
			else
			{
				moor_level_ready = true;
			}
			
			// Removes stale entries by index while the loop moves forward.
			for(int x = 0; x < spezial_boxen.size(); x++)
			{
				if(!spezial_boxen.get(x).if_moor)
				{
					spezial_boxen.remove(x);
				}
			}
	}
	
	public void Level_Abschliesen()
	{
		if(abschliesen)
		{
			
		}
	}
	
	/**
	 * Returns at the first cell whose item has ice set, scanning row by row; empty cells are
	 * skipped.
	 */
	public boolean Spielfeld_Contains_Eis()
	{
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				if(boxen[x][y].item != null)
				{
					if(boxen[x][y].item.ice == true)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same row-by-row scan, matching the item's kiste flag.
	 */
	public boolean Spielfeld_Contains_Kiste()
	{
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				if(boxen[x][y].item != null)
				{
					if(boxen[x][y].item.kiste == true)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Matches on mesh_index == MAUER instead of a flag.
	 */
	public boolean Spielfeld_Contains_Mauer()
	{
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				if(boxen[x][y].item != null)
				{
					if(boxen[x][y].item.mesh_index == MAUER)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Reads the box's own if_moor flag, so it works even on cells whose item is null.
	 */
	public boolean Spielfeld_Contains_Moor()
	{
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				if(boxen[x][y].if_moor)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void Check_If_Finish(float deltaTime, SoundManager sound_m)
	{
		// Clears at most one cell per call. The timer starts at 0.2 s, and each step adds 0.025 s
		// to the leftover time, so any overshoot carries into the next step.
		if(abschliesen)
		{
			destroy_verzoegerung -= deltaTime;
			if(destroy_verzoegerung <= 0.0f)
			{
				destroy_verzoegerung += 0.025f;
				if(gewonnen)
				{
					boxen[destroy_x][destroy_y].Destroy_All(sound_m, true, true);
				}
				else
				{
					if (destroy_Sound ==3)
					{
						boxen[destroy_x][destroy_y].Destroy_All(sound_m, false, true);
						destroy_Sound = 0;
					}
					else
					{
						boxen[destroy_x][destroy_y].Destroy_All(sound_m, false, false);
						destroy_Sound++;
					}
				}
				// Walks (0,0) through (6,0), then (0,1) and onward. After (6,8) it wraps back to
				// (0,0), so the sweep repeats until the grid is empty.
				destroy_x++;
				if(destroy_x == width)
				{
					destroy_x = 0;
					destroy_y++;		
				}
				if(destroy_y == height)
				{
					destroy_y = 0;
				}
				
			}
		}
		
		//Spielfeld leer: Ergebnis anzeigen
		
		if((Is_Stage_Clear()) && !finish)
		{
			destroy_x = 0;
			destroy_y = 0;
			abschliesen = false;
			panel_ergebniss.Show(true, gewonnen);
			finish = true;
		}
	}
	
	@Override
	public void Check_Touch_Event(int pointer, int event, float xx, float yy)
	{
		// Board cells get the touch only when no panel is out of place, and the first cell that
		// reports a hit ends the search. In overlapping touch areas, the cell with the lower x,
		// then lower y, wins.
		if(panel_Pause.y_offset == 800 && panel_Spielziel.y_offset == 800 && panel_neues.y_offset == 800 && panel_ergebniss.y_offset == 800)
		{	
			for(int x = 0; x < width; x++)
			{
				for(int y = 0; y < height; y++)
				{
					if(boxen[x][y].CheckTouch(event, xx, yy))
					{
						return;
					}
				}
			}
		}
		else
		{
			{
				// Every panel receives the event, not just the visible one.
				panel_Pause.Check_Touch(event, xx, yy);
				panel_Spielziel.Check_Touch(event, xx, yy);
				panel_neues.Check_Touch(event, xx, yy);
				panel_ergebniss.Check_Touch(event, xx, yy);
			}
		}
		
		
		
	}

	public void Set_Pause()
	{
	}
	
	@Override
	public void On_Element_Getauscht(Box box1, Box box2)
	{
		
	}
	
	
	
	@Override
	public void onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back does nothing while the result or new-items panel is showing, or while
			// panel_Spielziel.y_offset is 700 or less; otherwise it toggles the pause panel.
			if(panel_ergebniss.show || panel_neues.show || panel_Spielziel.y_offset <= 700)
			{
				
			}
			else
			{
				if(panel_Pause.show)
				{
					panel_Pause.Show(false);
				}
				else
				{
					panel_Pause.Show(true);
				}
			}
		}
	}
	
	
	/**
	 * True only when every cell's item is null; the first occupied cell ends the check.
	 */
	public boolean Is_Stage_Clear()
	{
		for(int x = 0; x < width; x++)
		{
			for(int y = 0; y < height; y++)
			{
				if(boxen[x][y].item != null)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * State of the full-colour sweep: a cursor walking in the same order as the destroy sweep,
	 * plus a step timer.
	 */
	private boolean set_Color =false;
	int color_x = 0;
	int color_y = 0;
	float color_speed  = 0.05f;
	
	public void Update_Full_Color(float delta_time)
	{
		// One cell per 0.02 s step, with the timer's leftover carried over. After (6,8) the sweep
		// stops and the cursor resets, so each power-up passes over the grid exactly once.
		if(set_Color)
		{
			if(color_speed <= 0.0f)
			{
				color_speed += 0.02f;
				if(boxen[color_x][color_y].item  != null)
				{
					boxen[color_x][color_y].item.Set_Full_Color();
					// Four glitter bursts per coloured cell, started at 0, 0.05, 0.1 and 0.15.
					ani_manager.Add_Animation(new Animation_Glitter("", ac.res_m, ac.rand, boxen[color_x][color_y].item.position_vektor, 0));
					ani_manager.Add_Animation(new Animation_Glitter("", ac.res_m, ac.rand, boxen[color_x][color_y].item.position_vektor, 0.05f));
					ani_manager.Add_Animation(new Animation_Glitter("", ac.res_m, ac.rand, boxen[color_x][color_y].item.position_vektor, 0.1f));
					ani_manager.Add_Animation(new Animation_Glitter("", ac.res_m, ac.rand, boxen[color_x][color_y].item.position_vektor, 0.15f));
				}
				color_x++;
				if(color_x == width)
				{
					if(color_y == height - 1)
					{
						set_Color = false;
						color_x = 0;
						color_y = 0;
					}
					else
					{
						color_x = 0;
						color_y++;
					}
				}
			}
			else
			{
				color_speed -= delta_time;
			}
		}
	}
	
	public void Set_Full_Color_Power_Up()
	{
		// full_color_power_up stays true until the next Load_level, while set_Color is turned off
		// when the sweep finishes.
		full_color_power_up = true;
		set_Color = true;
	}
	
	/**
	 * The bounds check lets callers pass neighbours of edge cells, and empty cells are ignored. A
	 * blitz item fires Blitz_Aktivieren instead of being knocked aside, and each hit scores 150.
	 */
	public void Bomb_A_Item(int x, int y, float speed, float x_offset, float y_offset, boolean destroy)
	{
		if(x < width && x >= 0 &&
		y < height && y >= 0 && boxen[x][y].item != null )
		{
			score.Remove_Animal(boxen[x][y].item.mesh_index, 1, boxen[x][y]);
			if(boxen[x][y].item.blitz)
			{
				Blitz_Aktivieren(boxen[x][y]);
			}
			else
			{
				boxen[x][y].item.position_vektor.xy[0] += x_offset;
				boxen[x][y].item.position_vektor.xy[1] += y_offset;
				boxen[x][y].item.fall_speed = speed;
			}
			
			score.Add_Punkte(150, null, boxen[x][y].position_vektor);
			if(destroy)
			{
				boxen[x][y].item.Set_Destroy(this, BALL);
			}
		
		}
	}
	
	/**
	 * Requires a valid cell holding an item, since neither x nor y is bounds-checked here.
	 */
	public void Touch_a_Bomb(int x, int y)
	{
		Log.i("MMA", "Touch_a_Bomb");
		ac.sound_m.Play_Sound(Screen_Start.SOUND_EXPLO);
		boxen[x][y].item.Bombe_Entschaerfen();
		boxen[x][y].item.Set_Destroy(this, -1);
		//Mitte
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0], boxen[x][y].position_vektor.xy[1], Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.0f, rand));

		//oben, unten, rechts, links
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0], boxen[x][y].position_vektor.xy[1] + 80, Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.1f, rand));
		// Explosions sit 80 pixels from the centre, a little more than the 68-pixel cell spacing.
		// Orthogonal ones start 0.1 to 0.4 s apart, and the corners reuse those delays.
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0], boxen[x][y].position_vektor.xy[1] - 80, Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.2f, rand));
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0] + 80, boxen[x][y].position_vektor.xy[1], Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.3f, rand));
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0] - 80, boxen[x][y].position_vektor.xy[1], Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.4f, rand));
		
		//Ecken
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0] + 80, boxen[x][y].position_vektor.xy[1]+ 80, Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.1f, rand));
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0] - 80, boxen[x][y].position_vektor.xy[1]- 80, Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.2f, rand));
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0] + 80, boxen[x][y].position_vektor.xy[1]- 80, Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.3f, rand));
		ani_manager.Add_Animation(new Animation_Explosion(ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), null, 16, 24, 0, boxen[x][y].position_vektor.xy[0] - 80, boxen[x][y].position_vektor.xy[1]+ 80, Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.4f, rand));
		score.Add_Punkte(1000, null, boxen[x][y].position_vektor);
		
		// The offsets push neighbours away from the bomb. Because higher y is lower on screen, y +
		// 1 gets -25 on screen y. Diagonal cells get a fall speed of -2.0 instead of -1.0.
		Bomb_A_Item(x+1,y+0,-1.0f,25,0, true );
		Bomb_A_Item(x-1,y+0,-1.0f,-25,0, true );
		Bomb_A_Item(x+0,y+1,-1.0f,0,-25, true );
		Bomb_A_Item(x+0,y-1,-1.0f,0,25, true );
		
		Bomb_A_Item(x+1,y+1,-2.0f,25,-25, true );
		Bomb_A_Item(x+1,y-1,-2.0f,25,25, true );
	    
		Bomb_A_Item(x-1,y+1,-2.0f,-25,-25, true );
		Bomb_A_Item(x-1,y-1,-2.0f,-25,25, true );
	}
	
	
	/**
	 * Every other cell holding the same item as box gets a lightning animation from box, is
	 * removed from the score, is destroyed and scores 80, with one sound per match. box's own item
	 * is destroyed last.
	 */
	public void Blitz_Aktivieren(Box box)
	{
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				if(!boxen[x][y].Equals(box))
				{
					if(boxen[x][y].Have_Same_item(box))
					{
						ani_manager.Add_Animation(new Animation_Blitz(ac.res_m.Get_Mesh(Screen_Start.BLITZ_MESH),ac.res_m.Get_Mesh(Screen_Start.BLITZ_MESH_2), null, 5, 24.1f, 3, 
								box.position_vektor.xy[0], box.position_vektor.xy[1], Render_Helper.BlendMode.NORMALES_BLENDING_2, 0.0f, boxen[x][y].position_vektor));
						score.Remove_Animal(boxen[x][y].item.mesh_index, 1, boxen[x][y]);
						boxen[x][y].item.Set_Destroy(this, -1);
						score.Add_Punkte(80, null, boxen[x][y].position_vektor);
						ac.sound_m.Play_Sound(Screen_Start.SOUND_ELEKTRO);
					}
				}
			}
		}
		box.item.Set_Destroy(this, -1);
	}
	
	
	
	
	/**
	 * Unlocks level + 1 on the activity and starts the winning sweep in Check_If_Finish.
	 */
	public void on_Win()
	{
		level_geladen = false;
		ac.Set_Level_Spielbar(level + 1);
		abschliesen = true;
		gewonnen = true;
	}
	
	/**
	 * Starts the sweep in its losing variant and does not unlock the next level.
	 */
	public void on_Loose()
	{
		level_geladen = false;
		abschliesen = true;
		gewonnen = false;
	}
	
	boolean Check_Show_Neues(int level)
	{
		return panel_neues.Set_Content(level);
	}
}
