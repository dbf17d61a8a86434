/*
 * Manages one cell of a match-three grid: it holds at most one Box_Item, links to four neighbour
 * cells and moves items between them by swipe swaps, straight and diagonal falls and top-row
 * spawning. Check_Item walks the neighbour links to collect the runs of equal items through this
 * cell. It then scores them through the shared Score, destroys them and turns some into special
 * items, depending on the run shape and the level. A moor overlay can cover cells, pulse each
 * frame, spread to a neighbour and be cleared by matches. Boxes coordinate through counters and
 * flags held on the shared Screen_Game, such as the spawn delay and the special-item counters.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * One grid cell: it owns the item currently in it, its grid indices and direct links to four
 * neighbour cells, through which item movement, match search and moor spread walk the grid.
 */
public class Box extends Game_Objekt
{
	/**
	 * Shared mesh handed to every item this box creates; it is also drawn as the moor overlay,
	 * starting at vertex Screen_Game.MOOR * 4.
	 */
	Mesh				item_mesh									= null;
	My_Color			color										= new My_Color(new float[] { 0.0f, 0.0f, 0.0f, 1.0f });
	Screen_Game			screen										= null;
	/**
	 * Grid coordinates; they identify the box in Add_To_Destroy_List and Equals, and y_index 0
	 * marks the row that spawns new items in Update.
	 */
	int					x_index										= 0;
	int					y_index										= 0;
	/**
	 * Null means the cell is empty; every move hands this reference to another box and then nulls
	 * the source, so one Box_Item sits in one box at a time.
	 */
	public Box_Item		item										= null;
	/**
	 * Neighbour links, null at the grid edge; a null link ends every chain walk in Check_Item and
	 * every fall check.
	 */
	Box					b_left										= null;
	Box					b_right										= null;
	Box					b_top										= null;
	Box					b_bottom									= null;
	Random				rand										= null;
	Score				score										= null;
	/**
	 * Set by Destroy_All and cleared by Reset; while it is set, the top row does not spawn new
	 * items.
	 */
	boolean				destroy_all									= false;
	boolean				easyMode									= false;
	/**
	 * Set whenever this box hands off or receives an item through the fall checks, and cleared
	 * only by Reset; while it is set, the diagonal slides refuse to run for this box.
	 */
	boolean				inaktiv										= false;
	/**
	 * Marks the cell as covered by moor; the overlay is drawn in Draw_Background and animated in
	 * Update, and Remove_Moor clears it when a match destroys the item here.
	 */
	public boolean		if_moor										= false;
	/**
	 * Pulse state of the overlay: size swings between about 0.2 and 0.5 while rotation turns with
	 * the same direction flag; Set_If_Moor randomises all three.
	 */
	float				moor_rotation								= 0f;
	float				moor_size									= 1f;
	boolean				moor_size_up								= true;

	/**
	 * Scratch lists reused by each Check_Item call: list1 collects the horizontal run through this
	 * box and list2 the vertical run, and both always start with this box.
	 */
	ArrayList<Box>		destroy_list1								= new ArrayList<Box>();
	ArrayList<Box>		destroy_list2								= new ArrayList<Box>();

	/**
	 * Accumulator for Get_Add_Points; it is a field but is reset to the bonus at the start of each
	 * call.
	 */
	int					add_punkte									= 0;

	/**
	 * Builds the cell at the given grid indices and position and fills it at once with a new item
	 * created in save mode; neighbours stay null until Set_Nachbarn or the single setters are
	 * called.
	 */
	public Box(Screen_Game screen, int index_x, int index_y, Random rand, Mesh item_mesh, My_Vector_2D position,
			Score score, boolean easyMode)
	{
		// Object name encodes the indices, e.g. index 2,5 gives "box_2:5".
		super("box_" + index_x + ":" + index_y);

		this.easyMode = easyMode;
		this.screen = screen;
		this.score = score;
		this.x_index = index_x;
		this.y_index = index_y;
		this.item_mesh = item_mesh;
		this.rand = rand;
		this.position_vektor.Set_Value(position);
		Create_New_Item(true);

		if (x_index == 0 && y_index == 0)
			item.name = "TEST";
	}

	/**
	 * Replaces the current item with a fresh one at this box's position, using the screen's
	 * current level; save_mode is passed straight to Box_Item, which decides its effect.
	 */
	public void Create_New_Item(boolean save_mode)
	{
		item = new Box_Item(item_mesh, position_vektor, rand, this, screen.level, easyMode, save_mode);
	}

	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		// Only the item is drawn here; the moor overlay has its own pass in Draw_Background.
		if (item != null)
			item.Draw(gl, ren_h, res_m);
	}

	/**
	 * 
	 * @param gl
	 * @param ren_h
	 * @param res_m
	 */
	public void Draw_Background(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m)
	{
		// Push and pop keep the translate, scale and rotate local to this overlay. The scale adds
		// 1.3 to moor_size, so with moor_size between about 0.2 and 0.5 the overlay spans roughly
		// 1.5 to 1.8 times the mesh; the four vertices form one quad drawn as a triangle fan.
		if (if_moor)
		{
			gl.glPushMatrix();
			gl.glColor4f(1, 1, 1, 1);
			position_vektor.GL_Translate(gl);
			gl.glScalef(moor_size + 1.3f, moor_size + 1.3f, 1f);
			gl.glRotatef(moor_rotation, 0, 0, 1);
			item_mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.MOOR * 4, 4);
			gl.glPopMatrix();
		}

	}

	/**
	 * Each frame an empty top-row cell may spawn a new item, then the item and the moor pulse are
	 * advanced, and finally a destroyed item that has fully shrunk is released.
	 */
	@Override
	public void Update(float delta_time, SoundManager sound_m)
	{
		/////////////OBEN NEU ANFÜGEN///////////////////
		if (y_index == 0 && !destroy_all && item == null)
		{
			// born_verzoegerung is shared by all boxes on the screen. The first empty top cell
			// that sees it at exactly zero spawns an item and sets it to 0.1, so the other top
			// cells wait until it is zero again.
			if (screen.born_verzoegerung == 0f)
			{
				// Each spawn counts down three shared counters. Only one special applies per
				// spawn, in the priority clock, ice, stone, and the winning counter is reloaded
				// from its maximum; a counter that is due but loses keeps counting below zero and
				// fires on a later spawn.
				screen.eis_regen--;
				screen.stein_regen--;
				screen.uhr_anzahl--;

				// The new item starts at y 900, the same coordinate onTouchUp uses as the target
				// beyond the top, and is created with save mode off.
				Box_Item i = new Box_Item(item_mesh, new My_Vector_2D(position_vektor.xy[0], 900f), rand, this,
						screen.level, easyMode, false);

				// Clocks appear only above level 15, e.g. with uhr_anzahl at 1 on level 16 this
				// spawn lowers it to 0 and turns the item into a clock.
				if (screen.level > 15 && screen.uhr_anzahl <= 0)
				{
					i.Set_Special_Item(Screen_Game.UHR);
					screen.uhr_anzahl = screen.uhr_anzahl_max;
				}
				else if (screen.es_regnet_eis && screen.eis_regen <= 0)
				{
					i.ice = true;
					screen.eis_regen = screen.eis_regen_haufigkeit;
				}
				else if (screen.es_regnet_steine && screen.stein_regen <= 0)
				{
					i.Set_Special_Item(Screen_Game.STEIN);
					screen.stein_regen = screen.stein_regen_haufigkeit;
				}

				Set_Item(i);
				screen.born_verzoegerung = 0.1f;
			}
		}

		if (item != null)
			item.Update(delta_time, sound_m);

		if (if_moor)
			Update_Moor(delta_time);

		// Runs after the item update, so an item that finishes shrinking this frame leaves the
		// cell in the same frame.
		Update_Item_Null();
	}

	/**
	 * A tap acts only on clock and brush items. A clock adds 5 seconds and flies to the point
	 * 120,770; a brush starts the full-color power-up and spawns 40 glitter animations whose
	 * delays rise from 0.1 in steps of 0.05, ending at 2.05.
	 */
	@Override
	protected void onTouchDown(float x, float y)
	{
		if (item != null)
		{
			if (item.mesh_index == Screen_Game.UHR)
			{
				item.Set_Destroy(screen,-1);
				screen.ac.sound_m.Play_Sound(Screen_Start.SOUND_RIING);
				screen.ac.sound_m.Play_Sound(Screen_Start.SOUND_RIING);
				screen.ac.sound_m.Play_Sound(Screen_Start.SOUND_RIING);
				screen.score.Add_Time(5);
				screen.ani_manager.Add_Animation(new Animation_Animal_Move_To_Top("", screen.ac.res_m, screen.ac.rand,
						position_vektor, Screen_Game.UHR, new My_Vector_2D(120f, 770f)));
			}

			if (item.mesh_index == Screen_Game.PINSEL)
			{
				screen.Set_Full_Color_Power_Up();
				item.Set_Destroy(screen,-1);

				for (int a = 0; a < 40; a++)
				{
					screen.ani_manager.Add_Animation(new Animation_Glitter(name, screen.ac.res_m, screen.ac.rand,
							item.position_vektor, 0.1f + a * 0.05f));
				}

				return;
			}
		}
	}

	@Override
	protected void onTouchMove(float x, float y)
	{
	}

	/**
	 * The release point relative to the box centre picks the direction, with a margin of 40 units.
	 * The x tests come first, so they win over y, e.g. a release 50 left and 60 up counts as left.
	 */
	@Override
	protected void onTouchUp(float x, float y)
	{
		if (item != null)
		{
			// A ball is thrown toward an off-grid target: -100 or 580 in x, -100 or 900 in y. If
			// the release is within 40 units on both axes, soll_pos keeps whatever its no-argument
			// constructor set.
			if (item.mesh_index == Screen_Game.BALL)
			{
				My_Vector_2D soll_pos = new My_Vector_2D();

				if (x < position_vektor.xy[0] - 40)
					soll_pos.Set_Value(-100f, position_vektor.xy[1]);
				else if (x > position_vektor.xy[0] + 40)
					soll_pos.Set_Value(580f, position_vektor.xy[1]);
				else if (y < position_vektor.xy[1] - 40)
					soll_pos.Set_Value(position_vektor.xy[0], -100f);
				else if (y > position_vektor.xy[1] + 40)
					soll_pos.Set_Value(position_vektor.xy[0], 900f);

				// Five ball animations start with delays 0, 0.2, 0.4, 0.6 and 0.8; only the first
				// is given the box grid, and the rest get null.
				for (int b = 0; b < 5; b++)
				{
					if(b==0)
						screen.ani_manager.Add_Animation(new Animation_Ball("", screen.ac.res_m, screen.ac.rand,
							position_vektor, soll_pos, b * 0.2f,screen.boxen));
					else
						screen.ani_manager.Add_Animation(new Animation_Ball("", screen.ac.res_m, screen.ac.rand,
								position_vektor, soll_pos, b * 0.2f,null));
				}

				item.Set_Destroy(screen,-1);
				return;
			}

			// For other movable items the swipe swaps toward that neighbour; lower y maps to
			// b_bottom and higher y to b_top, matching a y axis that grows upward.
			if (item.Can_Move())
			{
				if (x < position_vektor.xy[0] - 40)
					Box_Tauschen(b_left);
				else if (x > position_vektor.xy[0] + 40)
					Box_Tauschen(b_right);
				else if (y < position_vektor.xy[1] - 40)
					Box_Tauschen(b_bottom);
				else if (y > position_vektor.xy[1] + 40)
					Box_Tauschen(b_top);
			}
		}
	}

	@Override
	protected void onTouchClick(float x, float y)
	{

	}

	/**
	 * Lets this box's item fall one cell into an empty box below, and returns false only when that
	 * straight fall happened. When the cell below is occupied, an ice item tries to slide
	 * down-left and then down-right; those results do not change the return value.
	 */
	public boolean Update_Check_Bottom(float delta_time)
	{
		boolean z = true;

		// Moving, locked (schloss) and MAUER items stay put, and the check needs a box below, so
		// bottom-row cells never drop.
		if (b_bottom != null && item != null && !item.move && !item.schloss
				&& item.mesh_index != Screen_Game.MAUER)
		{
			if (b_bottom.item == null)
			{
				// inaktiv marks this box as having moved an item until one lands in it or the level
				// resets. The diagonal checks skip an inaktiv box, so one box cannot drop twice.
				inaktiv = true;
				b_bottom.Set_Item(item);
				item = null;
				z = false;
			}
			else
			{
				if (item.ice)
				{
					if (!Update_Check_Bottom_Left(delta_time))
					{
						if (Update_Check_Bottom_Right(delta_time))
						{

						}
					}
				}
			}
		}

		return z;
	}

	/**
	 * Moves the item into the box diagonally down-left when that box exists and is empty, and
	 * returns true only if the item moved. Unlike the straight fall, it refuses to run for an
	 * inaktiv box.
	 */
	public boolean Update_Check_Bottom_Left(float delta_time)
	{
		boolean z = true;

		if (!inaktiv
				&& b_bottom != null
				&& item != null
				&& !item.move
				&& !item.schloss
				&& item.mesh_index != Screen_Game.MAUER)
		{
			if (b_bottom.b_left != null && b_bottom.b_left.item == null)
			{
				inaktiv = true;
				b_bottom.b_left.Set_Item(item);
				item = null;
			}
			else
				z = false;
		}
		else
			z = false;

		return z;
	}

	/**
	 * Mirror of Update_Check_Bottom_Left for the down-right diagonal.
	 */
	public boolean Update_Check_Bottom_Right(float delta_time)
	{
		boolean z = true;

		if (!inaktiv
				&& b_bottom != null
				&& item != null
				&& !item.move
				&& !item.schloss
				&& item.mesh_index != Screen_Game.MAUER)
		{
			if (b_bottom.b_right != null && b_bottom.b_right.item == null)
			{
				inaktiv = true;
				b_bottom.b_right.Set_Item(item);
				item = null;
			}
			else
				z = false;
		}
		else
			z = false;

		return z;
	}

	/**
	 * Pulls an item into this empty box from above. Sources are tried in order: the box above, two
	 * above when the box above is empty, then the upper-left and upper-right diagonals. Ice, MAUER,
	 * moving and locked items are never pulled.
	 */
	public void Update_Check_Top(float delta_time)
	{
		if (item == null && b_top != null)
		{
			if (b_top.item != null && !b_top.item.ice &&  b_top.item.mesh_index != Screen_Game.MAUER
					&& !b_top.item.move && !b_top.item.schloss)
			{
				// Each source sets inaktiv on this receiving box, which keeps the box from also
				// sliding diagonally until Reset.
				inaktiv = true;
				Set_Item(b_top.item);
				b_top.item = null;
			}
			else if (b_top.item == null && b_top.b_top != null && b_top.b_top.item != null
					&& !b_top.b_top.item.ice && b_top.b_top.item.mesh_index != Screen_Game.MAUER
					&& !b_top.b_top.item.move && !b_top.b_top.item.schloss)
			{
				// Skipping the empty box above lets an item fall two rows in one call, and the
				// middle box stays empty.
				inaktiv = true;
				Set_Item(b_top.b_top.item);
				b_top.b_top.item = null;
			}
			else if (b_top.b_left != null && b_top.b_left.item != null && !b_top.b_left.item.ice
					&& b_top.b_left.item.mesh_index != Screen_Game.MAUER
					&& !b_top.b_left.item.move && !b_top.b_left.item.schloss)
			{
				inaktiv = true;
				Set_Item(b_top.b_left.item);
				b_top.b_left.item = null;
			}
			else if (b_top.b_right != null && b_top.b_right.item != null && !b_top.b_right.item.ice
					&& b_top.b_right.item.mesh_index != Screen_Game.MAUER
					&& !b_top.b_right.item.move && !b_top.b_right.item.schloss)
			{
				inaktiv = true;
				Set_Item(b_top.b_right.item);
				b_top.b_right.item = null;
			}
		}
	}

	/**
	 * Frees the cell only once a destroyed item has shrunk to exactly zero size, so the destroy
	 * animation finishes before the falling logic sees the cell as empty.
	 */
	public void Update_Item_Null()
	{
		if (item != null && item.destroy && item.item_size == 0f)
		{
			item = null;
		}
	}

	/**
	 * 
	 * @param delta_time
	 */
	public void Update_Moor(float delta_time)
	{
		// Size grows by 0.1 and rotation by 3 per unit of delta_time until size reaches 0.5, then
		// both run backwards until size drops to 0.2; a start below 0.2 while shrinking flips
		// upward on the next frame.
		if (moor_size_up)
		{
			moor_size += 0.1f * delta_time;
			moor_rotation += 3f * delta_time;

			if (moor_size >= 0.5f)
				moor_size_up = false;
		}
		else
		{
			moor_size -= 0.1f * delta_time;
			moor_rotation -= 3f * delta_time;

			if (moor_size <= 0.2f)
				moor_size_up = true;
		}
	}

	/**
	 * Assigns without clearing the source box, so callers that move an item must null the old
	 * reference themselves, as the fall checks do. Passing null empties the cell.
	 */
	public void Set_Item(Box_Item item)
	{
		this.item = item;

		if (this.item != null)
			this.item.Set_Parrent(this);
	}

	/**
	 * Swaps items with the given neighbour when both can move, or moves this item into it when the
	 * neighbour is empty; an occupied neighbour that cannot move blocks both. A bomb may start a
	 * move even when Can_Move is false, but the target item must still pass Can_Move.
	 */
	public void Box_Tauschen(Box box)
	{
		if (box != null && item != null && (item.Can_Move()||item.mesh_index==Screen_Game.BOMB))
		{
			if (box.item != null && box.item.Can_Move())
			{
				// manuel_move is set before the exchange, so it ends up on the item that lands in
				// box.
				item.manuel_move = true; 
				Box_Item itemx = box.item;
				box.item = item;
				item = itemx;
				item.Set_Parrent(this);
				box.item.Set_Parrent(box);

				// From level 35 each swapped non-bomb item counts its moves, capped at 4. When a
				// later Check_Item finds no match, Check_List_Kaka turns items at 4 into KAKA.
				if(screen.level>=35)
				{
					if(this.item.moves<4 && this.item.mesh_index!=Screen_Game.BOMB)
					{
						this.item.moves++;
					}
					
					if(box.item!=null && box.item.moves<4 && box.item.mesh_index!=Screen_Game.BOMB)
					{
						box.item.moves++;
					}
				}
			}
			else
			{
				if (box.item == null) 
				{
					if(screen.level>=35 && item.moves<4 && this.item.mesh_index!=Screen_Game.BOMB)
						item.moves++;
					
					box.Set_Item(item);
					Set_Item(null);
				}
			}
		}
	}

	/**
	 * Sets only this box's side of each link; the neighbours' links back to this box come from
	 * their own calls.
	 */
	public void Set_Nachbarn(Box left, Box right, Box top, Box bottom)
	{
		b_left = left;
		b_right = right;
		b_top = top;
		b_bottom = bottom;
	}

	public void Set_Nachbar_left(Box left)
	{
		b_left = left;
	}

	public void Set_Nachbar_right(Box right)
	{
		b_right = right;
	}

	public void Set_Nachbar_bottom(Box bottom)
	{
		b_bottom = bottom;
	}

	public void Set_Nachbar_top(Box top)
	{
		b_top = top;
	}

	/**
	 * Collects the run of identical items through this box on each axis, at most four cells each
	 * way, then applies the first scoring rule that fits. The rules go from crossing shapes (3+5,
	 * 3+4, 3+3) down to single runs of 5, 4 and 3, horizontal before vertical. Each rule fires
	 * only on an exact list size, so a run of 6 or more on one axis matches none of them.
	 */
	public void Check_Item(SoundManager sound_m)
	{
		destroy_list1.clear();
		destroy_list2.clear();

		//////// H HORIZONTAL
		Add_To_Destroy_List(this, destroy_list1);
		
		// Each walk stops at the first cell that does not match, so the list holds one unbroken
		// run; e.g. two matches to the left and one to the right give a list of 4 with this box
		// first.
		if (Have_Same_item(b_left))
		{
			Add_To_Destroy_List(b_left, destroy_list1);
			if (Have_Same_item(b_left.b_left))
			{
				Add_To_Destroy_List(b_left.b_left, destroy_list1);
				if (Have_Same_item(b_left.b_left.b_left))
				{
					Add_To_Destroy_List(b_left.b_left.b_left, destroy_list1);
					if (Have_Same_item(b_left.b_left.b_left.b_left))
					{
						Add_To_Destroy_List(b_left.b_left.b_left.b_left, destroy_list1);
					}
				}
			}
		}

		if (Have_Same_item(b_right))
		{
			Add_To_Destroy_List(b_right, destroy_list1);
			if (Have_Same_item(b_right.b_right))
			{
				Add_To_Destroy_List(b_right.b_right, destroy_list1);
				if (Have_Same_item(b_right.b_right.b_right))
				{
					Add_To_Destroy_List(b_right.b_right.b_right, destroy_list1);
					if (Have_Same_item(b_right.b_right.b_right.b_right))
					{
						Add_To_Destroy_List(b_right.b_right.b_right.b_right, destroy_list1);
					}
				}
			}
		}

		//////// V VERTIKAL
		Add_To_Destroy_List(this, destroy_list2);

		if (Have_Same_item(b_top))
		{
			Add_To_Destroy_List(b_top, destroy_list2);
			if (Have_Same_item(b_top.b_top))
			{
				Add_To_Destroy_List(b_top.b_top, destroy_list2);
				if (Have_Same_item(b_top.b_top.b_top))
				{
					Add_To_Destroy_List(b_top.b_top.b_top, destroy_list2);
					if (Have_Same_item(b_top.b_top.b_top.b_top))
					{
						Add_To_Destroy_List(b_top.b_top.b_top.b_top, destroy_list2);
					}
				}
			}
		}

		if (Have_Same_item(b_bottom))
		{
			Add_To_Destroy_List(b_bottom, destroy_list2);
			if (Have_Same_item(b_bottom.b_bottom))
			{
				Add_To_Destroy_List(b_bottom.b_bottom, destroy_list2);
				if (Have_Same_item(b_bottom.b_bottom.b_bottom))
				{
					Add_To_Destroy_List(b_bottom.b_bottom.b_bottom, destroy_list2);
					if (Have_Same_item(b_bottom.b_bottom.b_bottom.b_bottom))
					{
						Add_To_Destroy_List(b_bottom.b_bottom.b_bottom.b_bottom, destroy_list2);
					}
				}
			}
		}

		/////// ALLE DESTROY LISTS CHEKEN Die zu Löschen wären

		if (!Destroy_List_Check_3_5(destroy_list1, destroy_list2))
		{
			if (!Destroy_List_Check_3_4(destroy_list1, destroy_list2))
			{
				if (!Destroy_List_Check_3_3(destroy_list1, destroy_list2))
				{
					if (!Destroy_List_Check_5(destroy_list1))
					{
						if (!Destroy_List_Check_5(destroy_list2))
						{
							if (!Destroy_List_Check_4(destroy_list1))
							{
								if (!Destroy_List_Check_4(destroy_list2))
								{
									if (!Destroy_List_Check_3(destroy_list1))
									{
										if (!Destroy_List_Check_3(destroy_list2))
										{
											// nothing matched: items moved too often turn into KAKA
											Check_List_Kaka(destroy_list1);
											Check_List_Kaka(destroy_list2);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @param destroy_list
	 */
	private void Check_List_Kaka(ArrayList<Box> destroy_list)
	{
		// Any box in the list whose item has exactly 4 moves becomes KAKA; at this point each list
		// holds at least this box.
		for(int x=0;x<destroy_list.size();x++)
		{
			if(destroy_list.get(x).item!=null && destroy_list.get(x).item.moves==4)
				destroy_list.get(x).item.Set_Special_Item(Screen_Game.KAKA);
		}
	}

	/**
	 * @param destroy_list_a
	 * @param destroy_list_b
	 * @return
	 */
	private boolean Destroy_List_Check_3_5(ArrayList<Box> destroy_list_a, ArrayList<Box> destroy_list_b)
	{
		// An L or T shape of 3 and 5 scores 150 per entry of each list, e.g. 450 plus 750. This
		// box is first in both lists, so it counts in each. From level 78 its item becomes a BALL
		// and it is removed from both lists before destruction.
		boolean z = false;

		if ((destroy_list_a.size() == 3 && destroy_list_b.size() == 5)
				|| (destroy_list_a.size() == 5 && destroy_list_b.size() == 3))
		{
			score.Add_Punkte(destroy_list_a.size() * 150, destroy_list_a.get(0).item,
					destroy_list_a.get(0).position_vektor);

			score.Add_Punkte(destroy_list_b.size() * 150, destroy_list_b.get(0).item,
					destroy_list_b.get(0).position_vektor);

			score.Remove_Animal(destroy_list_a.get(0).item.mesh_index, 6,destroy_list_a);
			score.Remove_Animal(destroy_list_b.get(0).item.mesh_index, 6,destroy_list_b);

			if(screen.level>=78)
			{
				destroy_list1.get(0).item.Set_Special_Item(Screen_Game.BALL);
				destroy_list_a.remove(0);
				destroy_list_b.remove(0);
			}
			
			
			Destroy_Items_In_List(destroy_list_a);
			Destroy_Items_In_List(destroy_list_b);
			z = true;
		}

		return z;
	}

	/**
	 * @param destroy_list_a
	 * @param destroy_list_b
	 * @return
	 */
	private boolean Destroy_List_Check_3_4(ArrayList<Box> destroy_list_a, ArrayList<Box> destroy_list_b)
	{
		// Scores 120 per entry of each list. The first and last entry of each list turn into
		// clocks and are kept, and only the entries between them are destroyed, e.g. one of the
		// 3-run and two of the 4-run. Both lists start with this box, so it is converted twice.
		boolean z = false;

		if ((destroy_list_a.size() == 3 && destroy_list_b.size() == 4)
				|| (destroy_list_a.size() == 4 && destroy_list_b.size() == 3))
		{
			score.Add_Punkte(destroy_list_a.size() * 120, destroy_list_a.get(0).item,
					destroy_list_a.get(0).position_vektor);

			score.Add_Punkte(destroy_list_b.size() * 120, destroy_list_b.get(0).item,
					destroy_list_b.get(0).position_vektor);

			score.Remove_Animal(destroy_list_a.get(0).item.mesh_index, 6,destroy_list_a);
			score.Remove_Animal(destroy_list_b.get(0).item.mesh_index, 6,destroy_list_b);

			destroy_list_a.get(0).item.Set_Special_Item(Screen_Game.UHR);
			destroy_list_a.get(destroy_list_a.size() - 1).item.Set_Special_Item(Screen_Game.UHR);

			destroy_list_b.get(0).item.Set_Special_Item(Screen_Game.UHR);
			destroy_list_b.get(destroy_list_b.size() - 1).item.Set_Special_Item(Screen_Game.UHR);

			destroy_list_a.remove(0);
			destroy_list_a.remove(destroy_list_a.size() - 1);
			destroy_list_b.remove(0);
			destroy_list_b.remove(destroy_list_b.size() - 1);

			Destroy_Items_In_List(destroy_list_a);
			Destroy_Items_In_List(destroy_list_b);
			z = true;
		}

		return z;
	}

	/**
	 * @param destroy_list_a
	 * @param destroy_list_b
	 * @return
	 */
	private boolean Destroy_List_Check_3_3(ArrayList<Box> destroy_list_a, ArrayList<Box> destroy_list_b)
	{
		// Two runs of exactly 3 crossing at this box score 100 per entry of each list, 600 in
		// total. When this item's level is 70 or more and the full-color power-up is not active,
		// this item becomes a PINSEL and is removed from both lists, so only the other four cells
		// are destroyed.
		boolean z = false;

		if (destroy_list_a.size() == 3 && destroy_list_b.size() == 3)
		{
			score.Add_Punkte(destroy_list_a.size() * 100, destroy_list_a.get(0).item,
					destroy_list_a.get(0).position_vektor);
			
			score.Add_Punkte(destroy_list_b.size() * 100, destroy_list_a.get(0).item,
					destroy_list_a.get(0).position_vektor);
			
			score.Remove_Animal(destroy_list_a.get(0).item.mesh_index,6, destroy_list_a);
			score.Remove_Animal(destroy_list_b.get(0).item.mesh_index,6, destroy_list_b);
			
			if(item.level>=70 && !screen.full_color_power_up)
			{
				destroy_list_a.remove(0);
				destroy_list_b.remove(0);
				item.Set_Special_Item(Screen_Game.PINSEL);
			}

			Destroy_Items_In_List(destroy_list_a);
			Destroy_Items_In_List(destroy_list_b);
			z = true;
		}

		return z;
	}

	/**
	 * @param destroy_list
	 * @param bonus
	 * @return
	 */
	private int Get_Add_Points(ArrayList<Box> destroy_list,int bonus)
	{
		// Adds a value per item from Get_Point to the bonus, e.g. three plain items with bonus 0
		// give 90, and a run of 4 with one ice item gives 125 + 30 + 30 + 30 + 250 = 465.
		add_punkte = bonus;
		
		for(int x=0;x<destroy_list.size();x++)
			add_punkte+=Get_Point(destroy_list.get(x).item);
		
		return add_punkte;
	}

	/**
	 * @param item
	 * @return
	 */
	private int Get_Point(Box_Item item)
	{
		// Checks go in priority order, so an ice crate counts 250, not 125; an empty entry counts
		// 0.
		if (item != null)
		{
			if (item.mesh_index == Screen_Game.MAUER)
				return 500;
			else if (item.ice)
				return 250;
			else if (item.kiste)
				return 125;
			else
				return 30;
		}
		else
			return 0;
	}

	/**
	 * @param destroy_list
	 * @return
	 */
	private boolean Destroy_List_Check_3(ArrayList<Box> destroy_list)
	{
		// A plain run of 3 scores with no bonus and destroys all three cells.
		boolean z = false;

		if (destroy_list.size() == 3)
		{
			score.Add_Punkte(Get_Add_Points(destroy_list,0), destroy_list.get(0).item,
					destroy_list.get(0).position_vektor);
			
			score.Remove_Animal(destroy_list.get(0).item.mesh_index, 6,destroy_list);
			
			Destroy_Items_In_List(destroy_list);
			z = true;
		}

		return z;
	}

	/**
	 * @param destroy_list
	 * @return
	 */
	private boolean Destroy_List_Check_4(ArrayList<Box> destroy_list)
	{
		// Scores with a bonus of 125. From level 30, if this item is not a BLITZ, the first box
		// (this one) becomes a BLITZ and is spared. If it already is one, the first box is set to
		// BLITZ again, the lightning is fired from it, and it is destroyed with the rest.
		boolean z = false;

		if (destroy_list.size() == 4)
		{
			score.Add_Punkte(Get_Add_Points(destroy_list,125), destroy_list.get(0).item,
					destroy_list.get(0).position_vektor);
			
			score.Remove_Animal(destroy_list.get(0).item.mesh_index,6, destroy_list);
			
			if(item.level>=30)
			{
				if (item.mesh_index != Screen_Game.BLITZ)
				{
					destroy_list.get(0).item.Set_Special_Item(Screen_Game.BLITZ);
					destroy_list.remove(0);
				}
				else
				{
					destroy_list.get(0).item.Set_Special_Item(Screen_Game.BLITZ);
					screen.Blitz_Aktivieren(destroy_list.get(0));
				}
			
				Destroy_Items_In_List(destroy_list);
				z = true;
			}
			else
			{
				Destroy_Items_In_List(destroy_list);
				z = true;
			}

		}

		return z;
	}

	/**
	 * @param destroy_list
	 * @return
	 */
	private boolean Destroy_List_Check_5(ArrayList<Box> destroy_list)
	{
		// Scores with a bonus of 250; from level 46 this box's item becomes a BOMB and is spared,
		// while the other four are destroyed.
		boolean z = false;

		if (destroy_list.size() == 5)
		{
			score.Add_Punkte(Get_Add_Points(destroy_list,250), destroy_list.get(0).item,
					destroy_list.get(0).position_vektor);
			
			score.Remove_Animal(destroy_list.get(0).item.mesh_index, 6,destroy_list);
			
			if(item.level>=46)
			{
				destroy_list.get(0).item.Set_Special_Item(Screen_Game.BOMB);
				destroy_list.remove(0);
				Destroy_Items_In_List(destroy_list);
				z = true;
			}
			else
			{
				Destroy_Items_In_List(destroy_list);
				z = true;
			}
		}

		return z;
	}

	/**
	 * 
	 * @param sound_m
	 * @param item
	 */
	public void Play_Animal_Sound(SoundManager sound_m, Box_Item item)
	{
		// Maps the six animal meshes to their sounds; any other kind plays nothing.
		if (item.mesh_index == Screen_Game.HUHN)
			sound_m.Play_Sound(Screen_Start.SOUND_CHICKEN);
		else if (item.mesh_index == Screen_Game.KUH)
			sound_m.Play_Sound(Screen_Start.SOUND_COW);
		else if (item.mesh_index == Screen_Game.SCHAF)
			sound_m.Play_Sound(Screen_Start.SOUND_SHEEP);
		else if (item.mesh_index == Screen_Game.SCHWEIN)
			sound_m.Play_Sound(Screen_Start.SOUND_PIG);
		else if (item.mesh_index == Screen_Game.KATZE)
			sound_m.Play_Sound(Screen_Start.SOUND_CAT);
		else if (item.mesh_index == Screen_Game.PFERD)
			sound_m.Play_Sound(Screen_Start.SOUND_HORSE);
	}

	/**
	 * Gibt an ob die andere Box das gleiche Item enthält
	 * 
	 * @param box
	 * @return
	 */
	public boolean Have_Same_item(Box box)
	{
		// Both items must be at rest and equal in mesh and colour, and the neighbour's item must
		// be neither destroyed nor a MAUER; this box's own destroy flag is not checked.
		if (box != null && box.item != null && item != null && !item.move && !box.item.move)
		{
			if (box.item.mesh_index == item.mesh_index && box.item.color.Equals(item.color)
					&& !box.item.destroy && box.item.mesh_index!=Screen_Game.MAUER)
				return true;
			else
				return false;
		}
		else
			return false;

	}

	/**
	 * Gibt an ob das Item dieser Box den angegebenen Mesh-Index hat
	 * 
	 * @param index
	 * @return
	 */
	public boolean Have_Same_item(int index)
	{
		if (item != null)
		{
			if (item.mesh_index == index)
				return true;
			else
				return false;
		}
		else
			return false;

	}

	/**
	 * Adds the box in destroy list
	 * 
	 * @param box
	 * @param destroy_list
	 */
	public void Add_To_Destroy_List(Box box, ArrayList<Box> destroy_list)
	{
		// Compares by grid indices rather than by reference, so a box already present is not added
		// twice; a list holds at most nine boxes, this one plus four each way.
		boolean is_in_list = false;

		for (int i = 0; i < destroy_list.size(); i++)
		{
			if (destroy_list.get(i).x_index == box.x_index && destroy_list.get(i).y_index == box.y_index)
			{
				is_in_list = true;
				break;
			}
		}

		if (!is_in_list)
			destroy_list.add(box);
	}

	/**
	 * 
	 * @param destroy_list
	 */
	private void Destroy_Items_In_List(ArrayList<Box> destroy_list)
	{
		// The sound comes from the first entry, and every entry must hold an item. Each entry
		// loses its moor on a moor level, then fires lightning or, for chickens, spawns six
		// feather animations, and finally its item is marked for destruction; the cell empties
		// later in Update_Item_Null.
		Play_Animal_Sound(screen.ac.sound_m, destroy_list.get(0).item);

		for (int x = 0; x < destroy_list.size(); x++)
		{
			if(screen.moor_level && destroy_list.get(x).if_moor)
				destroy_list.get(x).Remove_Moor();
			
			if (destroy_list.get(x).item.blitz)
				screen.Blitz_Aktivieren(destroy_list.get(x));
			else if (destroy_list.get(x).item.mesh_index == Screen_Game.HUHN)
			{
				screen.ani_manager.Add_Animation(new Animation_Feder("", screen.ac.res_m, rand,
						destroy_list.get(x).position_vektor));
				screen.ani_manager.Add_Animation(new Animation_Feder("", screen.ac.res_m, rand,
						destroy_list.get(x).position_vektor));
				screen.ani_manager.Add_Animation(new Animation_Feder("", screen.ac.res_m, rand,
						destroy_list.get(x).position_vektor));
				screen.ani_manager.Add_Animation(new Animation_Feder("", screen.ac.res_m, rand,
						destroy_list.get(x).position_vektor));
				screen.ani_manager.Add_Animation(new Animation_Feder("", screen.ac.res_m, rand,
						destroy_list.get(x).position_vektor));
				screen.ani_manager.Add_Animation(new Animation_Feder("", screen.ac.res_m, rand,
						destroy_list.get(x).position_vektor));
			}

			destroy_list.get(x).item.Set_Destroy(screen,-1);
		}
	}

	/**
	 * 
	 * @param sound_m
	 * @param add_points
	 * @param play_Sound
	 */
	public void Destroy_All(SoundManager sound_m, boolean add_points, boolean play_Sound)
	{
		// Marks this box's item destroyed and blocks top-row spawning until Reset. With
		// add_points, specials (bomb, ball, lightning) score 1000, crates, ice blocks and walls
		// 100, anything else 30, and a random draw picks a beep: 30% each for the first two and
		// 40% for the third. Without points an explosion is shown instead.
		destroy_all = true;

		// An item already marked destroyed is skipped, so repeated calls never score it twice.
		if (item != null && !item.destroy)
		{
			item.destroy = true;

			if (item.mesh_index == Screen_Game.BOMB || item.mesh_index == Screen_Game.BALL
					|| item.mesh_index == Screen_Game.BLITZ)
			{
				if (add_points)
					score.Add_Punkte(1000, item, position_vektor);
			}
			else if (item.mesh_index == Screen_Game.KISTE || item.mesh_index == Screen_Game.EISBLOCK
					|| item.mesh_index == Screen_Game.MAUER)
			{
				if (add_points)
					score.Add_Punkte(100, item, position_vektor);
			}
			else
			{
				if (add_points)
					score.Add_Punkte(30, item, position_vektor);
			}

			float f = rand.nextFloat();

			if (add_points)
			{
				if(play_Sound)
				{
				if (f < 0.3f)
					sound_m.Play_Sound(Screen_Start.SOUND_BEEP0);
				else if (f < 0.6)
					sound_m.Play_Sound(Screen_Start.SOUND_BEEP1);
				else
					sound_m.Play_Sound(Screen_Start.SOUND_BEEP2);
				}
			}
			else
			{
				screen.ani_manager.Add_Animation(new Animation_Explosion(
						screen.ac.res_m.Get_Mesh(Screen_Start.EXPLOSION_MESH), 
						null, 16f, 24f, 0,
						position_vektor.xy[0], position_vektor.xy[1],
						Render_Helper.BlendMode.NORMALES_BLENDING_2, 0f, rand));
				
				if(play_Sound)
				sound_m.Play_Sound(Screen_Start.SOUND_EXPLO);
			}
		}
	}

	/**
	 * Clears the three per-round flags; the item, the neighbour links and the moor pulse values
	 * stay as they are.
	 */
	public void Reset()
	{
		destroy_all = false;
		if_moor = false;
		inaktiv = false;
	}

	/**
	 * Starts the overlay at a random angle from 0 to 360, a size below 0.5 and a random direction,
	 * so neighbouring patches do not pulse in step.
	 */
	public void Set_If_Moor()
	{
		if_moor = true;
		moor_rotation = rand.nextFloat() * 360f;
		moor_size = rand.nextFloat() * 0.5f;
		moor_size_up = rand.nextBoolean();
	}
	
	/**
	 * Clearing a moor cell adds 2 to the screen's moor_time while it is below 6, e.g. 5 becomes 7,
	 * so the value can pass 6 by up to 2.
	 */
	public void Remove_Moor()
	{
		if(if_moor)
		{
			if_moor = false;
			
			if(screen.moor_time<6)
				screen.moor_time+=2f;
		}
	}

	/**
	 * 
	 * @return
	 */
	public Box Moor_Vermehren()
	{
		// Spreads moor to the first neighbour, in the order left, right, bottom, top, that exists,
		// is not yet moor and holds a non-MAUER item; returns that box, or null when none
		// qualifies.
		Box box = null;

		if (b_left != null && !b_left.if_moor && b_left.item!=null && b_left.item.mesh_index!=Screen_Game.MAUER)
		{
			b_left.Set_If_Moor();
			box = b_left;
		}
		else if (b_right != null && !b_right.if_moor  && b_right.item!=null && b_right.item.mesh_index!=Screen_Game.MAUER)
		{
			b_right.Set_If_Moor();
			box = b_right;
		}
		else if (b_bottom != null && !b_bottom.if_moor  && b_bottom.item!=null && b_bottom.item.mesh_index!=Screen_Game.MAUER)
		{
			b_bottom.Set_If_Moor();
			box = b_bottom;
		}
		else if (b_top != null && !b_top.if_moor  && b_top.item!=null && b_top.item.mesh_index!=Screen_Game.MAUER)
		{
			b_top.Set_If_Moor();
			box = b_top;
		}

		return box;
	}

	/**
	 * Gibt an ob die Boxen dieselbe Position haben
	 * 
	 * @param box
	 * @return
	 */
	public boolean Equals(Box box)
	{
		// Compares grid position only; a null argument throws a NullPointerException.
		if (box.x_index == x_index && box.y_index == y_index)
			return true;
		else
			return false;
	}

}
