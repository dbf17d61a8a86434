/*
 * Tracks a round's score and countdown, draws both as digit glyphs beside their icons, and holds a
 * list of goal entries that count required pieces down. Update does nothing while time_to_play is
 * not positive, so Reset_Score must arm the round first. Each Update then ticks the clock in whole
 * seconds, updates the goals, and checks for a loss and then a win, calling on_Loose or on_Win on
 * Screen_Game once. Add_Punkte and Add_Time change score and time from outside, spawning a
 * floating Punkte animation or enlarging the clock. Numbers are kept as arrays of decimal digits,
 * each digit selecting four vertices of a glyph mesh.
 */
package de.milavel.slidinggamehaalloween.objekte;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Score extends Game_Objekt {

	Screen_Game sc = null;
	Mesh zahlen = null;

	public int punkte_i = -5000;
	/**
	 * Last change passed to Add_Punkte; its sign picks the colour of the floating number.
	 */
	int punkte_i2 = 0;

	String punkte_s = "0";
	String punkte_s2 = "";

	/**
	 * Score as decimal digits for drawing; rebuilt only in Convert_To_Array, which runs only when
	 * Add_Punkte gets a position or an item.
	 */
	int[] punkte_ia = new int[1];

	float multiplikator = 1;
	public int ziel_punkte = 0;

	public float punkte_fortschritt = 0;

	/**
	 * Seconds left until the next whole-second tick of time_to_play; it is refilled by adding 1,
	 * so any overshoot carries into the next second.
	 */
	float timer = 1;

	/**
	 * Remaining seconds; the negative start value keeps Update idle until Reset_Score sets it.
	 */
	int time_to_play = -20;
	int[] timer_array = { 6, 0, 0 };

	ArrayList<Spielziel> ziele = new ArrayList<Spielziel>();

	boolean stop_update = false;

	boolean runde_beendet = false;

	Mesh animal_mesh = null;

	/**
	 * Extra scale of the clock digits: raised by Add_Time, capped at 3, and decayed in Update.
	 */
	float time_size = 0;

	char[] helper = null;

	boolean win = false;

	public Score(Mesh zahlen, Mesh animals, Screen_Game sc) {
		super("Score");
		this.sc = sc;
		animal_mesh = animals;
		this.zahlen = zahlen;

		position_vektor.Set_Value(100, 770);

	}

	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
		res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);

		// Punkte zeichnen
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl, -60, 0);

		gl.glPushMatrix();
		gl.glScalef(0.5f, 0.5f, 1);

		// Each digit advances 25 units in the half-scaled space and renders the four vertices
		// starting at digit*4, so 120 draws glyphs 1, 2 and 0 from left to right.
		for (int x = 0; x < punkte_ia.length; x++) {
			gl.glTranslatef(25, 0, 0);
			zahlen.render(Mesh.PrimitiveType.TriangleFan, punkte_ia[x] * 4, 4);
		}
		gl.glPopMatrix();

		gl.glPopMatrix();
		// Punkte zeichen ENDE

		// Restzeit, vergrößert nach Zeitgewinn
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl, 35, 0);
		gl.glScalef(0.5f + time_size, 0.5f + time_size, 1);
		for (int x = 0; x < timer_array.length; x++) {
			gl.glTranslatef(25, 0, 0);
			zahlen.render(Mesh.PrimitiveType.TriangleFan, timer_array[x] * 4, 4);
		}
		gl.glPopMatrix();
		gl.glColor4f(1, 1, 1, 1);

		// Symbole für Punkte und Zeit
		res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);

		gl.glPushMatrix();
		position_vektor.GL_Translate(gl, -70, 3);
		gl.glScalef(0.5f, 0.5f, 1);

		animal_mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.STERN * 4, 4);
		gl.glPopMatrix();
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl, 25, 0);
		gl.glScalef(0.5f, 0.5f, 1);

		animal_mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.UHR * 4, 4);
		gl.glPopMatrix();
		// Face and hand use the same offset and scale, so they overlap as one clock icon.
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl, 25, 0);
		gl.glScalef(0.5f, 0.5f, 1);

		animal_mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.UHR_ZEIGER * 4, 4);
		gl.glPopMatrix();

		// Spielziele
		for (int x = 0; x < ziele.size(); x++) {
			ziele.get(x).Draw(gl, ren_h, res_m);
		}

	}

	@Override
	protected void onTouchDown(float x, float y) {

	}

	@Override
	protected void onTouchMove(float x, float y) {

	}

	@Override
	protected void onTouchUp(float x, float y) {

	}

	@Override
	protected void onTouchClick(float x, float y) {

	}

	@Override
	public void Update(float deltaTime, SoundManager sound_m) {
		if (time_to_play <= 0 || stop_update) {
			return;
		}

		// Counting runs only while some digit is non-zero. For example, timer 0.1 minus deltaTime
		// 0.3 gives -0.2, which becomes 0.8, and time_to_play drops by one.
		if (timer_array[0] > 0 || timer_array[1] > 0 || timer_array[2] > 0) {

			timer -= deltaTime;
			if (timer <= 0) {
				timer += 1;
				time_to_play--;
				// At zero the clock freezes; If_Loose below still runs in this same call and sees
				// timer_array {0}.
				if (time_to_play <= 0) {
					time_to_play = 0;
					stop_update = true;
				}

				timer_array = Int_To_Array(time_to_play, timer_array);
			}
		}

		for (int x = 0; x < ziele.size(); x++) {
			ziele.get(x).Update(deltaTime, sound_m);
		}

		if (time_size > 0) {
			// Decays at 2 per second, so a full 3 shrinks back in 1.5 seconds.
			time_size -= 2 * deltaTime;
			if (time_size < 0) {
				time_size = 0;
			}
		}
		// Loss is checked first; it sets runde_beendet, so If_Win cannot also report a win in the
		// same call.
		If_Loose();
		If_Win();
	}

	public void Add_Time(int time) {
		time_to_play += time;
		timer_array = Int_To_Array(time_to_play, timer_array);

		time_size += 1;
		if (time_size > 3) {
			time_size = 3;
		}

	}

	public void Add_Punkte(int punkte, Box_Item item, My_Vector_2D position) {
		punkte_i += punkte;
		punkte_i2 = punkte;
		punkte_s = "" + punkte_i;
		// Digits only: a loss shows its amount in red.
		punkte_s2 = "" + Math.abs(punkte);

		// A given position wins over the item's; with both null no floating number appears and
		// punkte_ia is not rebuilt.
		if (position == null) {
			if (item != null)
				Convert_To_Array(item.position_vektor.xy[0], item.position_vektor.xy[1]);
		} else
			Convert_To_Array(position.xy[0], position.xy[1]);

		// Float division: 150 of 300 gives 0.5; values above 1 are not clamped.
		punkte_fortschritt = (float) punkte_i / ziel_punkte;

	}

	/**
	 * One goal: a piece type (an index into the animal mesh) with a remaining count. A count of 0
	 * makes a goal that can finish only through the board checks in Update. It pulses until done
	 * and reads the enclosing Score's sc.
	 */
	public class Spielziel extends Game_Objekt {

		Mesh mesh = null;
		Mesh mesh_alphabet = null;
		int index = 0;
		int anzahl = 10;
		int[] anzahl_a = { 1, 0 };

		boolean alle = false;

		boolean erledigt = false;

		float size_offset = 0;
		boolean up = true;

		public Spielziel(String name, Ressourcen_Manager res_m, int index, int anzahl) {
			super(name);
			this.index = index;
			mesh = res_m.Get_Mesh(Screen_Game.ANIMAL_MESH);
			mesh_alphabet = res_m.Get_Mesh(Screen_Start.ALPHABET_MESH);
			this.anzahl = anzahl;
			if (anzahl == 0) {
				alle = true;
			}
			anzahl_a = Int_To_Array(this.anzahl, anzahl_a);
		}

		/**
		 * Goal slots 1 to 3 sit 90 units apart on the top bar; any other number keeps the current
		 * position.
		 */
		public void Set_Ziel_Position(int nummer) {
			if (nummer == 1) {
				position_vektor.Set_Value(220, 770);
			} else if (nummer == 2) {
				position_vektor.Set_Value(310, 770);
			} else if (nummer == 3) {
				position_vektor.Set_Value(400, 770);
			}
		}

		/**
		 * Returns true only when this goal took the piece, which lets callers start the
		 * fly-to-goal animation; goals that are done or have no count never take one. For example,
		 * anzahl 2 becomes 1 with digits {1}; the next match sets erledigt and leaves the digits
		 * alone, since the check mark replaces them.
		 */
		public boolean Remove_Objekt(int animal_index) {
			if (erledigt || alle) {
				return false;
			}

			if (index == animal_index) {
				anzahl -= 1;
				if (anzahl <= 0) {
					anzahl = 0;
					erledigt = true;
				} else {
					anzahl_a = Int_To_Array(anzahl, anzahl_a);
				}
				return true;
			} else
				return false;
		}

		@Override
		public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
			res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);

			gl.glPushMatrix();
			position_vektor.GL_Translate(gl);
			gl.glScalef(0.5f + size_offset, 0.5f + size_offset, 1);
			mesh.render(Mesh.PrimitiveType.TriangleFan, index * 4, 4);
			// The shift shrinks from 40 at rest to 20 at full pulse (0.2), measured in the scaled
			// space.
			gl.glTranslatef(40 - (size_offset / 0.2f) * 20, 0, 0);
			if (erledigt) {
				mesh.render(Mesh.PrimitiveType.TriangleFan, Screen_Game.HAKEN * 4, 4);
			} else if (!alle) {
				res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
				for (int x = 0; x < anzahl_a.length; x++) {
					gl.glTranslatef(25, 0, 0);
					mesh_alphabet.render(Mesh.PrimitiveType.TriangleFan, anzahl_a[x] * 4, 4);
				}
			}

			gl.glPopMatrix();
			gl.glColor4f(1, 1, 1, 1);
		}

		@Override
		protected void onTouchDown(float x, float y) {

		}

		@Override
		protected void onTouchMove(float x, float y) {

		}

		@Override
		protected void onTouchUp(float x, float y) {

		}

		@Override
		protected void onTouchClick(float x, float y) {

		}

		@Override
		public void Update(float delta_time, SoundManager sound_m) {
			if (!erledigt) {
				// The pulse moves 0.2 per second between 0 and about 0.2, taking one second each
				// way.
				if (up) {
					size_offset += 0.2f * delta_time;
					if (size_offset >= 0.2f) {
						up = false;
					}
				} else {
					size_offset -= 0.2f * delta_time;
					if (size_offset <= 0) {
						up = true;
					}
				}

				// These piece types finish once the board holds none of them, whatever the counter
				// says.
				if (index == Screen_Game.MAUER) {
					if (!sc.Spielfeld_Contains_Mauer()) {
						erledigt = true;
					}
				}
				if (index == Screen_Game.KISTE) {
					if (!sc.Spielfeld_Contains_Kiste()) {
						erledigt = true;
					}
				}

				if (index == Screen_Game.EISBLOCK) {
					if (!sc.Spielfeld_Contains_Eis()) {
						erledigt = true;
					}
				}

				if (index == Screen_Game.MOOR) {
					if (!sc.Spielfeld_Contains_Moor()) {
						erledigt = true;
					}
				}

			} else {
				// Once done, the pulse shrinks back at twice the speed and then stays at 0.
				if (size_offset > 0) {
					size_offset -= 0.4f * delta_time;
					if (size_offset <= 0) {
						size_offset = 0;
					}
				}

			}
		}

	}

	public void Remove_Animal(int animal_index, int anzahl, ArrayList<Box> boxen) {

		// Each box in the list is tried against each goal, so one call can count several pieces,
		// one per box. Each success starts an animation from that box to the goal.
		for (int x = 0; x < ziele.size(); x++) {
			for (int a = 0; a < boxen.size(); a++) {
				if (ziele.get(x).Remove_Objekt(animal_index)) {
					Add_Animal_Animation(boxen.get(a), animal_index, ziele.get(x).position_vektor);
				}
			}
		}
	}

	public void Remove_Animal(int animal_index, int anzahl, Box box) {

		for (int x = 0; x < ziele.size(); x++) {
			if (ziele.get(x).Remove_Objekt(animal_index))
				Add_Animal_Animation(box, animal_index, ziele.get(x).position_vektor);
		}
	}

	private void Add_Animal_Animation(Box box, int animal_index, My_Vector_2D zielVektor) {

		sc.ani_manager.Add_Animation(new Animation_Animal_Move_To_Top("", sc.ac.res_m, sc.ac.rand, box.position_vektor, animal_index, zielVektor));
	}

	/**
	 * ziele.size() after adding is the new goal's 1-based slot, so the first goal lands at x 220.
	 */
	public void Set_Spielziel(int index, int anzahl) {
		ziele.add(new Spielziel("", sc.ac.res_m, index, anzahl));
		ziele.get(ziele.size() - 1).Set_Ziel_Position(ziele.size());

	}

	/**
	 * Splits a non-negative int into its decimal digits, so 305 gives {3, 0, 5}, while -1 returns
	 * ia unchanged. The passed array is replaced rather than filled, so callers must use the
	 * return value.
	 */
	private int[] Int_To_Array(int i, int[] ia) {

		if (i == -1) {
			return ia;
		}
		String s = "" + i;
		helper = s.toCharArray();

		ia = new int[helper.length];

		for (int x = 0; x < helper.length; x++) {
			ia[x] = Integer.parseInt("" + helper[x]);
		}

		return ia;
	}

	/**
	 * Rebuilds punkte_ia from punkte_s and splits punkte_s2 into a floating number at (x, y):
	 * green for a gain, red for a loss, and none for zero.
	 */
	private void Convert_To_Array(float x, float y) {
		punkte_ia = new int[punkte_s.length()];
		int[] punkte_ia2 = new int[punkte_s2.length()];

		for (int z = 0; z < punkte_s.length(); z++) {
			punkte_ia[z] = Integer.parseInt("" + punkte_s.charAt(z));
		}
		for (int z = 0; z < punkte_s2.length(); z++) {
			punkte_ia2[z] = Integer.parseInt("" + punkte_s2.charAt(z));
		}

		float[] farbe = new float[4];

		if (punkte_i2 > 0) {
			farbe = new float[] { 0, 1, 0, 1 };
			sc.ani_manager.Add_Animation(new Punkte(zahlen, punkte_ia2, x, y, farbe));

		} else if (punkte_i2 < 0) {
			farbe = new float[] { 1, 0, 0, 1 };
			sc.ani_manager.Add_Animation(new Punkte(zahlen, punkte_ia2, x, y, farbe));
		}
	}

	private void If_Loose() {
		// A loss happens only when the clock has shrunk to a single digit that is 0; runde_beendet
		// makes on_Loose fire once.
		if (timer_array.length == 1) {
			if (timer_array[0] <= 0 && !runde_beendet) {
				runde_beendet = true;
				stop_update = true;
				sc.on_Loose();
			}
		}
	}

	private void If_Win() {
		win = true;

		// A win needs the target score and every goal done; with no goals, only the score counts.
		if (punkte_i >= ziel_punkte) {
			for (int x = 0; x < ziele.size(); x++) {
				if (!ziele.get(x).erledigt) {
					win = false;
					break;
				}
			}
		} else
			win = false;

		// stop_update keeps later Update calls from reaching this check again.
		if (win && !runde_beendet) {
			sc.on_Win();

			stop_update = true;
		}
	}

	/**
	 * time is used both as the number of seconds and as its digit string, so "45" gives 45 and {4,
	 * 5}. Goals are cleared, so Set_Spielziel must follow for this round.
	 */
	public void Reset_Score(int ziel_punkte, String time) {
		ziele.clear();

		stop_update = false;
		punkte_i = 0;
		punkte_s = "";
		punkte_ia = new int[1];
		this.ziel_punkte = ziel_punkte;

		timer = 1;
		punkte_fortschritt = 0;

		time_to_play = Integer.parseInt(time);
		timer_array = new int[time.length()];
		for (int x = 0; x < time.length(); x++) {
			timer_array[x] = Integer.parseInt("" + time.charAt(x));
		}

		runde_beendet = false;
	}

}
