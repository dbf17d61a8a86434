/*
 * Shows a tip or news panel for one level. Set_Content chooses the headline and body strings for a
 * level and reports whether that level has any. Draw paints five boards, a picture of game pieces
 * chosen by the level, a continue button and the two texts. Update slides all of this vertically
 * through the shared y_offset at 1600 units per second, towards 0 while show is set and towards
 * 800 while it is clear, and Draw does nothing once the offset rests at 800. Pressing the button,
 * routed through Check_Touch, hides this panel and shows the game screen's panel_Spielziel, so
 * Set_Content should run before Show(true).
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

public class Panel_Neues
{
	
	MainActivity ac = null;
	Screen_Game sc = null;
	
	Mesh bretter = null;
	Mesh seil = null;
	Mesh alphabet = null;
	Mesh tiere = null;
	
	/**
	 * show is only the target state; y_offset is the current vertical shift added to every drawn
	 * position, 0 meaning fully in place and 800 fully out. Because it starts at 0 with show
	 * false, the first Update calls slide the panel out.
	 */
	public boolean show = false;
	public float y_offset = 0;
	
	int current_pannel = 0;
	int next_pannel = 0;
	
	My_Text text_ueberschrift = null;
	My_Text text_text = null;
	
	Button start = null;
	
	String weiter = "weiter";

	public String NEWS = "NEWS";
	public String current_text = "";
	
	/**
	 * Level last passed to Set_Content; Draw matches it against a fixed set of numbers to pick the
	 * picture.
	 */
	int level = 0;
	
	public Panel_Neues(Ressourcen_Manager res_m,MainActivity ac,Screen_Game sc)
	{
		
		tiere = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
		this.ac = ac;
		this.sc = sc;
		this.bretter = res_m.Get_Mesh(Screen_Start.BRETTER_M);
		this.seil = res_m.Get_Mesh(Screen_Start.SEIL_M);
		this.weiter = ac.getString(R.string.weiter);
		this.alphabet = res_m.Get_Mesh(Screen_Start.ALPHABET_MESH);
		
		// A click chains the panels: this one starts sliding out while panel_Spielziel of the same
		// game screen starts sliding in.
		start = new Button("start",bretter,0,new Button_Interface()
		{				
			@Override
			public void onClick(String name, Button b)
			{
				Panel_Neues.this.Show(false);
				Panel_Neues.this.sc.panel_Spielziel.Show(true);
			}
		},400,110);
		
		// The base positions 240/200, 50/580 and 50/550 used here are repeated in Update, which
		// adds y_offset to them, so a change must be made in both places.
		start.position_vektor.Set_Value(240, 200);		
		start.Set_Text(alphabet, weiter);
		start.text.Set_Color(0, 1, 0, 1);
		
		this.text_ueberschrift = new My_Text(alphabet, 50, 580, NEWS, 50);
		this.text_ueberschrift.Set_TextSize(0.5f);
		
		// y_offset is still 0 here, so the body text starts at 550; Set_Content replaces the
		// placeholder text later.
		this.text_text = new My_Text(alphabet, 50, y_offset + 550, NEWS, 50);
		this.text_text.Set_TextSize(0.4f);
		this.text_text.Set_Text_Width(300);
	}

	public void Update(float deltaTime,SoundManager sound_m)
	{
		// Each step moves by 1600 * deltaTime and clamps, e.g. deltaTime 0.016 gives 25.6 units,
		// so a full slide from 800 to 0 takes about half a second.
		if(show && y_offset > 0)
		{
			y_offset -= 1600 * deltaTime;
			
			if(y_offset < 0)
				y_offset = 0;
			
			// Button and texts are repositioned here because they keep their own positions, while
			// the boards and pieces read y_offset directly in Draw.
			start.SetPosition(240, 200 +  y_offset);
			
			this.text_ueberschrift.Set_Position(50, 580 + y_offset);
			this.text_text.Set_Position(50, 550 + y_offset);
		}
		
		else
			if(!show && y_offset < 800)
			{
				y_offset += 1600 * deltaTime;
				
				if(y_offset > 800)
					y_offset = 800;
				
				start.SetPosition(240, 200 +  y_offset);
				
				this.text_ueberschrift.Set_Position(50, 580 + y_offset);
				this.text_text.Set_Position(50, 550 + y_offset);
				
			}
	}

	public void Show(boolean show)
	{
		this.show = show;
	}

	public void Draw(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m)
	{
		// The exact comparison holds because Update clamps the offset to exactly 800.
		if(y_offset == 800)
			return;
		
		// The animal texture must be bound for the pieces and the boards, and the button is drawn
		// under the same binding before the switch to the alphabet texture.
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
				
		Draw_Bretter(gl, ren_h, res_m);
  
		// Only levels 1, 3, 5, 8, 21, 30, 35, 41, 46, 55, 61, 70, 78 and 81 get a picture; levels
		// 2, 6 and 13 have texts in Set_Content but no picture, and any other level draws only
		// boards, button and texts.
		if(level == 1)
		{
			Draw_In_Reihe_3(gl, ren_h, res_m,240,350);
		}
		
		else
			if(level == 3)
			{
				Draw_In_Reihe_5(gl, ren_h, res_m,240,350);
			}
			
			else
				if(level == 5)
				{
					Draw_Kiste(gl, ren_h, res_m, 240, 350);
				}
		
				else
					if(level == 8)
					{
						Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.STERN);
					}
			
			
					else
						if(level == 21)
						{
							Draw_In_Reihe_3_EIS(gl, ren_h, res_m,240,350);
						}
					
		
						else
							if(level == 30)
							{
								Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.PFERD);
								Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.BLITZ);
							}
					
							else
								if(level == 35)
								{
									Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.KAKA);
								}
					
								else
									if(level == 41)
									{
										Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.MAUER);
									}
								
					
									else
										if(level == 46)
										{
											Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.BOMB);
										}
								
					
										else
											if(level == 55)
											{
												Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.PINSEL);
											}
								
					
												else
													if(level == 61)
													{
														
														Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.MOOR);
														
													}
					
													else
														if(level == 70)
														{
															// For level 70, a full-size piece sits at the right
															// (x 340) and a group of half-size pieces sits to
															// the left around x 60 to 180.
															Draw_Item(gl, ren_h, res_m, 340, 350,Screen_Game.PINSEL);
															
															Draw_Item(gl, ren_h, res_m, 140, 350,0.5f,Screen_Game.SCHAF);
															
															Draw_Item(gl, ren_h, res_m, 140, 390,0.5f,Screen_Game.SCHAF);
															
															Draw_Item(gl, ren_h, res_m, 140, 310,0.5f,Screen_Game.SCHAF);
															
															Draw_Item(gl, ren_h, res_m, 100, 310,0.5f,Screen_Game.SCHAF);
															
															Draw_Item(gl, ren_h, res_m, 140, 310,0.5f,Screen_Game.SCHAF);
															
															Draw_Item(gl, ren_h, res_m, 180, 310,0.5f,Screen_Game.SCHAF);
														}
														
					
														else
															if(level == 78)
															{
																Draw_Item(gl, ren_h, res_m, 340, 350,Screen_Game.BALL);
																
																Draw_Item(gl, ren_h, res_m, 140, 350,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 140, 390,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 140, 310,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 100, 310,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 140, 310,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 180, 310,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 220, 310,0.5f,Screen_Game.SCHAF);
																
																Draw_Item(gl, ren_h, res_m, 60, 310,0.5f,Screen_Game.SCHAF);
															}
														
					
															else
																if(level == 81)
																{
																	Draw_Item(gl, ren_h, res_m, 240, 350,Screen_Game.STEIN);
																}

		
		// The button body is drawn with the animal texture still bound; its label is drawn only
		// after the alphabet texture is bound below.
		start.Draw(gl, ren_h, res_m);
		
		res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
		
		start.text.Draw(gl);
		
		this.text_ueberschrift.Draw(gl);
		this.text_text.Draw(gl);
	}
	
	/**
	 * Draws one piece of the shared piece mesh; push and pop keep the translation from leaking
	 * into later draws.
	 */
	public void Draw_Item(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m,float x,float y,int item)
	{
		///alle extra ids sind immer der Spalten index * 4
		gl.glPushMatrix();
		{
			// Adding y_offset makes the piece follow the panel's slide.
			gl.glTranslatef(x, y_offset + y, 0);
					
			// Each piece is a quad of four vertices, so item n starts at vertex n * 4, e.g. item 3
			// uses vertices 12 to 15.
			tiere.render(Mesh.PrimitiveType.TriangleFan, item * 4, 4);
		}
		gl.glPopMatrix();
	}
	
	public void Draw_Item(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m,float x,float y,float scale,int item)
	{
		///alle extra ids sind immer der Spalten index * 4
		gl.glPushMatrix();
		{
			gl.glTranslatef(x, y_offset + y, 0);
			
			// Scaling comes after the translation, so the piece shrinks about its own position
			// instead of about the origin.
			gl.glScalef(scale, scale, 1);
					
			tiere.render(Mesh.PrimitiveType.TriangleFan, item * 4, 4);
		}
		gl.glPopMatrix();
	}
	
	public void Draw_In_Reihe_3(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m,float x,float y)
	{
		gl.glPushMatrix();
		{
			// The translations add up inside one push/pop, so with x 240 the three pieces sit at x
			// 170, 240 and 310.
			gl.glTranslatef(x - 70, y_offset + y, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
		}
		gl.glPopMatrix();
	}

	public void Draw_In_Reihe_3_EIS(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m,float x,float y)
	{
		gl.glPushMatrix();
		{
			gl.glTranslatef(x - 70, y_offset + y, 0);
		
			// The piece at vertex 20 is drawn first and the ice block is drawn over it at the same
			// spot, so the block appears on top.
			tiere.render(Mesh.PrimitiveType.TriangleFan, 20, 4);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.EISBLOCK * 4, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 20, 4);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.EISBLOCK * 4, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 20, 4);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.EISBLOCK * 4, 4);
		}
		gl.glPopMatrix();
	}
	
	public void Draw_In_Reihe_5(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m,float x,float y)
	{
		gl.glPushMatrix();
		{
			// The start is 140 left of x and four steps of 70 follow, so with x 240 the pieces sit
			// at 100, 170, 240, 310 and 380.
			gl.glTranslatef(x - 140, y_offset + y, 0);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, 8, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 8, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 8, 4);

			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 8, 4);
			
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 8, 4);
		}
		gl.glPopMatrix();
	}
	
	public void Draw_Kiste(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m,float x,float y)
	{
		gl.glPushMatrix();
		{
			gl.glTranslatef(x - 70, y_offset + y, 0);
			
			// Same three-in-a-row layout as Draw_In_Reihe_3, with a crate drawn over each piece.
			tiere.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.KISTE * 4, 4);
		
			gl.glTranslatef(70, 0, 0);
		
			tiere.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.KISTE * 4, 4);
		
			gl.glTranslatef(70, 0, 0);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
			
			tiere.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.KISTE * 4, 4);
		}
		gl.glPopMatrix();
	}
	
	public void Draw_Bretter(GL10 gl,Render_Helper ren_h,Ressourcen_Manager res_m)
	{
		gl.glPushMatrix();
		{
			// Five boards at x 75, 145, 215, 305 and 395, each in its own push/pop so the rotation
			// does not carry over; the angles alternate between 91 and 89 degrees and the vertex
			// starts 0, 4, 8, 4, 0 pick different boards from the mesh.
			gl.glTranslatef(75, y_offset + 450, 0);
			
			gl.glRotatef(91, 0, 0, 1);
			
			this.bretter.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		{
			gl.glTranslatef(145, 460 + y_offset, 0);
			
			gl.glRotatef(89, 0, 0, 1);
			
			this.bretter.render(Mesh.PrimitiveType.TriangleFan, 4, 4);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		{
			gl.glTranslatef(215, y_offset + 450, 0);
			
			gl.glRotatef(91, 0, 0, 1);
			
			this.bretter.render(Mesh.PrimitiveType.TriangleFan, 8, 4);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		{
			gl.glTranslatef(305, y_offset + 450, 0);
			
			gl.glRotatef(89, 0, 0, 1);
			
			this.bretter.render(Mesh.PrimitiveType.TriangleFan, 4, 4);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		{
			gl.glTranslatef(395, y_offset + 450, 0);
			
			gl.glRotatef(91, 0, 0, 1);
			
			this.bretter.render(Mesh.PrimitiveType.TriangleFan, 0, 4);
		}
		gl.glPopMatrix();
	}
	
	public void Check_Touch(int event,float x,float y)
	{
		// Touches reach the button at any point of the slide, not only when the panel is fully in
		// place.
		start.CheckTouch(event, x, y);
	}

	public boolean Set_Content(int level)
	{
		// found stays true for every listed level and is cleared only by the last branch.
		boolean found = true;
		
		// The level is stored before it is matched, so Draw uses it even when no text is found;
		// for such a level Draw draws no picture.
		this.level = level;
		
		if(level == 1)
		{
			this.text_ueberschrift.Set_Text(ac.getString(R.string.ein_Tip));
			this.text_text.Set_Text(ac.getString(R.string.Erklaerung_Level_1));
		}
		else
			if(level == 2)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.ein_Tip));
				this.text_text.Set_Text(ac.getString(R.string.Erklaerung_Level_2));
			}
		else
			if(level == 3)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.ein_Tip));
				this.text_text.Set_Text(ac.getString(R.string.Erklaerung_Level_3));
			}
			
		else
			
			if(level == 6)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.ein_Tip));
				this.text_text.Set_Text(ac.getString(R.string.Erklaerung_Level_6));
			}
		
		else
			if(level == 5)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neuer_schwierigkeitsgrad));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Kiste));
			}
			
		else
			if(level == 8)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.ein_Tip));
				this.text_text.Set_Text(ac.getString(R.string.Erklaerung_Level_8));
			}
			
		else
			if(level == 13)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neues_spielziel));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Spielziel_Tiere_Entfernen));
			}
			
		else
			if(level == 21)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neuer_schwierigkeitsgrad));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Eisbloecke));
			}
		
		else
			if(level == 30)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neues_add_objekt));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Blitz));
			}
		
		else
			if(level == 35)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neuer_schwierigkeitsgrad));
				// The string's "x1" placeholder is filled with the number 4; if the string has no
				// "x1", replace returns it unchanged.
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Weniger_Zuege).replace("x1", "4"));
			}
			
		else
			if(level == 41)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neuer_schwierigkeitsgrad));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Mauern));
			}
			
		else
			if(level == 46)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neues_add_objekt));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Bomben));
			}
		
		else
			if(level == 55)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neuer_schwierigkeitsgrad));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Farbe_Reduzieren).replace("x1", "20"));
			}
			
		else
			if(level == 61)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neuer_schwierigkeitsgrad));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Das_Moor));
			}
			
		else
			if(level == 70)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neues_add_objekt));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Pinsel));
			}
			
		else
			if(level == 78)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neues_add_objekt));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Ball));
			}
			
		else
			if(level == 81)
			{
				this.text_ueberschrift.Set_Text(ac.getString(R.string.neues_add_objekt));
				this.text_text.Set_Text(ac.getString(R.string.erklaerung_Steine));
			}
			
		else
			found = false;
		
		return found;
	}
	
}
