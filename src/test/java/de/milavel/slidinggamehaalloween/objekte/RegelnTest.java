/*
 * Tests the board's rules on screens started at a given level, calling the game's own methods and
 * checking item flags, mesh indexes, the score and the animation lists. Each test stores its
 * screen in sc, and the helpers all read that field. A typical case paints the board with Muster,
 * overwrites a few cells with Setzen, triggers one rule (Check_Item, Box_Tauschen, CheckTouch,
 * Update or Set_Destroy) and asserts the outcome. Level reloads a level and repaints the pattern,
 * so several rule thresholds can be compared within one test.
 */
package de.milavel.slidinggamehaalloween.objekte;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.milavel.game.Geraet_Basis;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The board's rules on levels the game loaded; items are set with the game's own calls.
 */
public class RegelnTest extends Geraet_Basis {

	/**
	 * Null until a test assigns it, and Muster, Setzen, Item and Level dereference it, so each
	 * test must call Level_Starten before using them.
	 */
	Screen_Game sc = null;

	/**
	 * Sheep, pigs, cows and hens in a pattern without any row of three.
	 */
	void Muster() {
		// Neighbours in a row differ by 1 mod 4 and neighbours in a column by 2 mod 4, e.g. column
		// 0 reads 1, 3, 1, 3, so no three equal items ever line up.
		for (int x = 0; x < Screen_Game.width; x++)
			for (int y = 0; y < Screen_Game.height; y++)
				sc.boxen[x][y].item.Set_Typ("" + (1 + (x + 2 * y) % 4));
	}

	/**
	 * Each entry is an {x, y} pair into boxen; a pair off the board throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void Setzen(String typ, int[]... felder) {
		for (int[] f : felder)
			sc.boxen[f[0]][f[1]].item.Set_Typ(typ);
	}

	/**
	 * Can return null once a box has been emptied with Set_Item(null), as the falling test checks.
	 */
	Box_Item Item(int x, int y) {
		return sc.boxen[x][y].item;
	}

	/**
	 * Muster must run after Load_level, because loading fills the board anew and would overwrite
	 * the pattern.
	 */
	void Level(int level) {
		sc.Load_level(Level_Manager.Get_Level(ac, level));
		Muster();
	}

	@Test
	public void Reihen_Von_Vier_Und_Fuenf_Mit_Ihren_Level_Schwellen() {
		sc = Level_Starten(28);
		Muster();
		Setzen("6", new int[] {0, 8}, new int[] {1, 8}, new int[] {2, 8}, new int[] {3, 8});
		sc.boxen[0][8].Check_Item(ac.sound_m);
		for (int x = 0; x < 4; x++)
			assertTrue(Item(x, 8).destroy);
		// 245 points in all: 125 plus 30 for each of the four items.
		assertEquals(125 + 4 * 30, sc.score.punkte_i);

		// On level 32 the same row of four leaves a blitz at the checked cell (0, 8) and destroys
		// only the others.
		Level(32);
		Setzen("6", new int[] {0, 8}, new int[] {1, 8}, new int[] {2, 8}, new int[] {3, 8});
		sc.boxen[0][8].Check_Item(ac.sound_m);
		assertTrue(Item(0, 8).blitz);
		assertFalse(Item(0, 8).destroy);
		assertTrue(Item(3, 8).destroy);

		Level(43);
		Setzen("6", new int[] {0, 8}, new int[] {1, 8}, new int[] {2, 8}, new int[] {3, 8}, new int[] {4, 8});
		sc.boxen[0][8].Check_Item(ac.sound_m);
		assertTrue(Item(0, 8).destroy);
		// A row of five on level 43 still clears every cell: 250 + 5 * 30 = 400 points.
		assertEquals(250 + 5 * 30, sc.score.punkte_i);

		Level(46);
		Setzen("6", new int[] {0, 8}, new int[] {1, 8}, new int[] {2, 8}, new int[] {3, 8}, new int[] {4, 8});
		sc.boxen[0][8].Check_Item(ac.sound_m);
		// From level 46 a row of five turns the checked cell into a bomb instead.
		assertEquals(Screen_Game.BOMB, Item(0, 8).mesh_index);
		assertFalse(Item(0, 8).destroy);
		assertTrue(Item(4, 8).destroy);
	}

	@Test
	public void Kreuze_Geben_Pinsel_Uhren_Und_Ball() {
		sc = Level_Starten(70);
		Muster();
		// Three across and three up share the corner (2, 8), which is also the checked cell and
		// becomes the brush.
		Setzen("6", new int[] {0, 8}, new int[] {1, 8}, new int[] {2, 8}, new int[] {2, 7}, new int[] {2, 6});
		sc.boxen[2][8].Check_Item(ac.sound_m);
		assertEquals(Screen_Game.PINSEL, Item(2, 8).mesh_index);
		assertTrue(Item(0, 8).destroy);
		assertTrue(Item(2, 6).destroy);
		assertEquals(600, sc.score.punkte_i);

		Level(70);
		// Three across plus four up through the corner (3, 8): the corner and both ends, (1, 8)
		// and (3, 5), turn into clocks.
		Setzen("6", new int[] {1, 8}, new int[] {2, 8}, new int[] {3, 8}, new int[] {3, 7}, new int[] {3, 6}, new int[] {3, 5});
		sc.boxen[3][8].Check_Item(ac.sound_m);
		assertEquals(Screen_Game.UHR, Item(3, 8).mesh_index);
		assertEquals(Screen_Game.UHR, Item(1, 8).mesh_index);
		assertEquals(Screen_Game.UHR, Item(3, 5).mesh_index);
		assertTrue(Item(2, 8).destroy);
		assertTrue(Item(3, 6).destroy);

		Level(79);
		// Seven cells, three across and five up from (4, 8), give a ball on level 79; the rest of
		// the shape is destroyed.
		Setzen("6", new int[] {2, 8}, new int[] {3, 8}, new int[] {4, 8}, new int[] {4, 7}, new int[] {4, 6}, new int[] {4, 5}, new int[] {4, 4});
		sc.boxen[4][8].Check_Item(ac.sound_m);
		assertEquals(Screen_Game.BALL, Item(4, 8).mesh_index);
		assertFalse(Item(4, 8).destroy);
		assertTrue(Item(2, 8).destroy);
		assertTrue(Item(4, 4).destroy);
	}

	@Test
	public void Tauschen_Nur_Mit_Beweglichen_Und_Zuege_Werden_Zu_Mist() {
		sc = Level_Starten(4);
		Muster();
		Box_Item a = Item(3, 3);
		a.ice = true;
		// Each blocking flag is cleared again right after its check, so every assertion tests a
		// single reason.
		assertFalse(a.Can_Move());
		a.ice = false;
		a.zaun = true;
		assertFalse(a.Can_Move());
		a.zaun = false;
		for (int special : new int[] {Screen_Game.KAKA, Screen_Game.STEIN, Screen_Game.MAUER, Screen_Game.BALL}) {
			Item(4, 4).Set_Special_Item(special);
			assertFalse(Item(4, 4).Can_Move());
		}
		Item(4, 4).Set_Special_Item(Screen_Game.BOMB);
		assertTrue(Item(4, 4).Can_Move());

		Box_Item b = Item(4, 3);
		b.ice = true;
		// With the neighbour iced the swap leaves both items where they are.
		sc.boxen[3][3].Box_Tauschen(sc.boxen[4][3]);
		assertSame(a, Item(3, 3));
		b.ice = false;
		sc.boxen[3][3].Box_Tauschen(sc.boxen[4][3]);
		assertSame(b, Item(3, 3));
		assertSame(a, Item(4, 3));
		// After the swap the item's target x is the new box's x; on level 4 a swap adds no move.
		assertEquals(sc.boxen[4][3].position_vektor.xy[0], a.soll_pos.xy[0]);
		assertEquals(0, a.moves);

		Level(35);
		sc.boxen[3][3].Box_Tauschen(sc.boxen[4][3]);
		// On level 35 each swap counts a move; with moves set to 4, the next Check_Item turns the
		// item into KAKA.
		assertEquals(1, Item(3, 3).moves);
		Item(3, 3).moves = 4;
		sc.boxen[3][3].Check_Item(ac.sound_m);
		assertEquals(Screen_Game.KAKA, Item(3, 3).mesh_index);
	}

	@Test
	public void Uhr_Pinsel_Und_Ball_Wirken_Beim_Beruehren() {
		sc = Level_Starten(4);
		Item(3, 3).Set_Special_Item(Screen_Game.UHR);
		int zeit = sc.score.time_to_play;
		Box uhr = sc.boxen[3][3];
		// A touch at the box's centre.
		uhr.CheckTouch(0, uhr.position_vektor.xy[0], uhr.position_vektor.xy[1]);
		assertEquals(zeit + 5, sc.score.time_to_play);
		assertTrue(Item(3, 3).destroy);

		Item(4, 4).Set_Special_Item(Screen_Game.PINSEL);
		Box pinsel = sc.boxen[4][4];
		pinsel.CheckTouch(0, pinsel.position_vektor.xy[0], pinsel.position_vektor.xy[1]);
		assertTrue(sc.full_color_power_up);

		Item(2, 2).Set_Special_Item(Screen_Game.BALL);
		Box ball = sc.boxen[2][2];
		int animationen = sc.ani_manager.partikel.size();
		ball.CheckTouch(0, ball.position_vektor.xy[0], ball.position_vektor.xy[1]);
		// The second call is a touch 50 px to the right of the ball's centre, after which five
		// particles are added.
		ball.CheckTouch(2, ball.position_vektor.xy[0] + 50, ball.position_vektor.xy[1]);
		assertEquals(animationen + 5, sc.ani_manager.partikel.size());
		assertTrue(Item(2, 2).destroy);
		// The balls roll off the board to the right and are gone once they get there.
		for (int n = 0; n < 100; n++)
			sc.ani_manager.Update(0.05f, ac.sound_m);
		// 100 updates of 0.05 s cover five simulated seconds.
		for (Animation_Partikel p : sc.ani_manager.partikel)
			assertFalse(p instanceof Animation_Ball);
	}

	@Test
	public void Regen_Bringt_Eis_Steine_Und_Uhren() {
		sc = Level_Starten(64);
		assertTrue(sc.es_regnet_eis);
		String[] erwartet = {"eis", "stein", "uhr"};
		for (int n = 0; n < 3; n++) {
			// Round 0 runs on level 64 and rounds 1 and 2 on level 81; only round 2 lowers
			// uhr_anzahl to 1.
			if (n == 1)
				sc.Load_level(Level_Manager.Get_Level(ac, 81));
			sc.eis_regen = 1;
			sc.stein_regen = 1;
			sc.uhr_anzahl = n == 2 ? 1 : 10;
			// Emptying the top cell and zeroing the delay lets a single Update put a new item
			// there.
			sc.boxen[5][0].Set_Item(null);
			sc.born_verzoegerung = 0;
			sc.boxen[5][0].Update(0.016f, ac.sound_m);
			Box_Item neu = Item(5, 0);
			// UHR is checked first, then STEIN, then the ice flag, so a clock or a stone is never
			// reported as ice.
			assertEquals(erwartet[n], neu.mesh_index == Screen_Game.UHR ? "uhr" : neu.mesh_index == Screen_Game.STEIN ? "stein" : neu.ice ? "eis" : "tier");
		}
		sc.Load_level(Level_Manager.Get_Level(ac, 4));
		assertFalse(sc.es_regnet_steine);
	}

	@Test
	public void Punkte_Steigen_In_Einer_Groesse_Auf_Verluste_In_Rot() {
		sc = Level_Starten(4);
		sc.score.Add_Punkte(125, null, sc.boxen[3][3].position_vektor);
		// The newest particle is the one Add_Punkte just added.
		Punkte punkte = (Punkte) sc.ani_manager.partikel.get(sc.ani_manager.partikel.size() - 1);
		punkte.Update(0.5f, ac.sound_m);
		// Recording starts only after Update, so the list holds just the calls made by Draw.
		geraet.gpu.aufzeichnen = true;
		punkte.Draw(geraet.gpu.gl, null, ac.res_m);
		assertEquals(Arrays.asList("0.5 0.5 1.0"), geraet.gpu.Aufrufe("glScalef"));
		assertEquals(3, geraet.gpu.Aufrufe("glDrawArrays").size());

		sc.score.Add_Punkte(-100, null, sc.boxen[3][3].position_vektor);
		punkte = (Punkte) sc.ani_manager.partikel.get(sc.ani_manager.partikel.size() - 1);
		// For -100 the digits are 1, 0, 0, the colour is opaque red, and the score drops from 125
		// to 25.
		assertArrayEquals(new int[] {1, 0, 0}, punkte.zahlen_array);
		assertArrayEquals(new float[] {1, 0, 0, 1}, punkte.color.color_f, 0);
		assertEquals(25, sc.score.punkte_i);
	}

	@Test
	public void Goldene_Eier_Zaehlen_In_Einer_Reihe() {
		sc = Level_Starten(25);
		// On level 25 the third goal counts golden eggs.
		Score.Spielziel eier = sc.score.ziele.get(2);
		assertEquals(Screen_Game.GOLDENES_EI, eier.index);
		Muster();
		Setzen("e", new int[] {0, 8}, new int[] {1, 8}, new int[] {2, 8});
		sc.boxen[0][8].Check_Item(ac.sound_m);
		assertTrue(Item(1, 8).destroy);
		assertTrue(eier.erledigt);
	}

	@Test
	public void Fallen_Rutschen_Und_Nachfuellen() {
		sc = Level_Starten(4);
		Box_Item oben = Item(3, 7);
		sc.boxen[3][8].Set_Item(null);
		// (3, 8) is empty, so the item above falls into it and false is returned.
		assertFalse(sc.boxen[3][7].Update_Check_Bottom(0.016f));
		assertSame(oben, Item(3, 8));
		assertNull(Item(3, 7));
		// Landing on the bottom row starts the bounce.
		for (int n = 0; n < 30 && !oben.auspendeln; n++)
			oben.Update_position(0.01f, ac.sound_m);
		assertTrue(oben.auspendeln);

		sc.boxen[3][6].item.Set_Typ("m");
		// With an "m" item above, the bottom check returns true and the gap at (3, 7) stays empty.
		assertTrue(sc.boxen[3][6].Update_Check_Bottom(0.016f));
		assertNull(Item(3, 7));

		Box_Item eis = Item(5, 7);
		eis.ice = true;
		sc.boxen[4][8].Set_Item(null);
		// (4, 8) is diagonally below the iced item at (5, 7), and the iced item slides into it.
		sc.boxen[5][7].Update_Check_Bottom(0.016f);
		assertSame(eis, Item(4, 8));

		// A falling item is not pulled out of its fall.
		sc.boxen[6][8].Set_Item(null);
		Item(6, 7).move = true;
		sc.boxen[6][8].Update_Check_Top(0.016f);
		assertNull(Item(6, 8));

		// Box (3, 7) dropped an item above; on the next level its ice slides again.
		Level(4);
		Box_Item eis2 = Item(3, 7);
		eis2.ice = true;
		sc.boxen[2][8].Set_Item(null);
		sc.boxen[3][7].Update_Check_Bottom(0.016f);
		assertSame(eis2, Item(2, 8));

		sc.boxen[2][0].Set_Item(null);
		sc.born_verzoegerung = 0;
		sc.boxen[2][0].Update(0.016f, ac.sound_m);
		assertNotNull(Item(2, 0));
		// The new item starts at a larger y than its box, with its target set to the box's y.
		assertTrue(Item(2, 0).position_vektor.xy[1] > sc.boxen[2][0].position_vektor.xy[1]);
		assertEquals(sc.boxen[2][0].position_vektor.xy[1], Item(2, 0).soll_pos.xy[1]);
	}

	@Test
	public void Eis_Braucht_Zwei_Treffer_Und_Kisten_Erfuellen_Ihr_Ziel() {
		sc = Level_Starten(21);
		Box_Item eis = Item(2, 7);
		assertTrue(eis.ice);
		Item(3, 7).Set_Destroy(sc, -1);
		// Destroying the neighbour scores 500 points but leaves the ice in place.
		assertEquals(250 + 250, sc.score.punkte_i);
		assertTrue(eis.ice);
		// The first hit on the item itself only removes the ice; the second destroys it.
		eis.Set_Destroy(sc, -1);
		assertFalse(eis.ice);
		assertFalse(eis.destroy);
		eis.Set_Destroy(sc, -1);
		assertTrue(eis.destroy);

		sc.Load_level(Level_Manager.Get_Level(ac, 7));
		Score.Spielziel kisten = sc.score.ziele.get(0);
		assertEquals(Screen_Game.KISTE, kisten.index);
		for (int x = 1; x <= 5; x++) {
			assertTrue(Item(x, 4).kiste);
			Item(x, 4).Set_Destroy(sc, -1);
			assertTrue(Item(x, 4).destroy);
			// The goal is evaluated in score.Update, so it is called after each crate, and the
			// goal is done only after the fifth.
			sc.score.Update(0.01f, ac.sound_m);
			assertEquals(x == 5, kisten.erledigt);
		}

		// A special made on a crate breaks the crate once.
		sc.Load_level(Level_Manager.Get_Level(ac, 7));
		Item(1, 4).Set_Special_Item(Screen_Game.BOMB);
		assertFalse(Item(1, 4).kiste);
		assertTrue(Item(1, 4).destroy_kiste);
	}

	@Test
	public void Bombe_Zerstoert_Mauern_Und_Nachbarn() {
		sc = Level_Starten(47);
		Box_Item bombe = Item(3, 7);
		assertEquals(Screen_Game.BOMB, bombe.mesh_index);
		// Checking the cell beside the bomb destroys nothing, and the bomb's box reports true from
		// its bottom check.
		sc.boxen[2][8].Check_Item(ac.sound_m);
		assertFalse(Item(2, 8).destroy);
		assertTrue(sc.boxen[3][7].Update_Check_Bottom(0.016f));

		// A single 6.1 s step sets off the bomb.
		bombe.Update(6.1f, ac.sound_m);
		assertTrue(bombe.destroy);
		for (int[] f : new int[][] {{2, 8}, {3, 8}, {4, 8}, {2, 6}, {4, 7}})
			assertTrue(Item(f[0], f[1]).destroy);
		// (3, 5) is two rows above the bomb and survives.
		assertFalse(Item(3, 5).destroy);
		// 1000 + 8 * 150 = 2200 points.
		assertEquals(1000 + 8 * 150, sc.score.punkte_i);
		// Real frames for one second, after which no wall is left on the board.
		geraet.Warte(1f);
		assertFalse(sc.Spielfeld_Contains_Mauer());
	}

	@Test
	public void Blitz_Trifft_Alle_Gleichen() {
		sc = Level_Starten(32);
		Muster();
		Setzen("6", new int[] {0, 0}, new int[] {6, 8}, new int[] {5, 2});
		Setzen("l6", new int[] {3, 3});
		sc.Blitz_Aktivieren(sc.boxen[3][3]);
		assertTrue(Item(0, 0).destroy);
		assertTrue(Item(6, 8).destroy);
		assertTrue(Item(5, 2).destroy);
		assertTrue(Item(3, 3).destroy);
		// Muster puts type 4 at (3, 4), which doesn't match type 6.
		assertFalse(Item(3, 4).destroy);
		// 80 points for each of the three other sixes.
		assertEquals(3 * 80, sc.score.punkte_i);
		// The first bolt goes from (3, 3) up and left to (0, 0).
		assertEquals(45f, ((Animation_Blitz) sc.ani_manager.animationen.get(0)).winkel, 0.01f);
	}

	@Test
	public void Tier_Fliegt_In_Einer_Sekunde_Zu_Seinem_Ziel() {
		sc = Level_Starten(13);
		sc.score.Remove_Animal(Screen_Game.SCHWEIN, 1, sc.boxen[3][8]);
		Animation_Animal_Move_To_Top tier = (Animation_Animal_Move_To_Top) sc.ani_manager.partikel.get(sc.ani_manager.partikel.size() - 1);
		int schritte = 0;
		// 200 steps of 0.01 s cap the loop if the animal never ends.
		while (!tier.If_Tot() && schritte < 200) {
			tier.Update(0.01f, ac.sound_m);
			schritte++;
		}
		// 95 to 101 steps of 0.01 s means the flight lasts about one second, and it ends within 10
		// px of the first goal.
		assertTrue(schritte >= 95 && schritte <= 101);
		assertTrue(tier.position_vektor.Get_Laenge(sc.score.ziele.get(0).position_vektor) < 10);
	}

	@Test
	public void Moor_Breitet_Sich_Aus_Und_Verschwindet_Mit_Einer_Reihe() {
		sc = Level_Starten(61);
		assertTrue(sc.moor_level);
		assertEquals(2, sc.spezial_boxen.size());
		// One 5.1 s step spreads the moor to a third box.
		sc.Update_Moor(5.1f);
		assertEquals(3, sc.spezial_boxen.size());
		assertTrue(sc.spezial_boxen.get(2).if_moor);

		Muster();
		Setzen("6", new int[] {2, 4}, new int[] {3, 4}, new int[] {4, 4});
		// A row of three centred on (3, 4) clears the moor flag there.
		sc.boxen[3][4].Check_Item(ac.sound_m);
		assertFalse(sc.boxen[3][4].if_moor);
	}

	@Test
	public void Zeit_Ziele_Und_Gewinn_Nur_Vor_Ablauf() {
		sc = Level_Starten(13);
		Score s = sc.score;
		assertEquals("13", Feld(sc.panel_Spielziel.text_level, "text"));
		assertEquals("-Erreiche 925 Punkte", Feld(sc.panel_Spielziel.text_Spielziel_1, "text"));
		assertEquals("-Entferne 9 Schweine", Feld(sc.panel_Spielziel.text_Spielziel_2, "text"));
		assertEquals("Du hast 60 Sekunden", Feld(sc.panel_Spielziel.text_Zeit, "text"));
		// Two 0.6 s steps add up to 1.2 s, so one second is taken from 60, and the timer digits
		// read 5, 9.
		s.Update(0.6f, ac.sound_m);
		s.Update(0.6f, ac.sound_m);
		assertEquals(59, s.time_to_play);
		assertArrayEquals(new int[] {5, 9}, s.timer_array);

		s.Add_Punkte(s.ziel_punkte, null, null);
		s.Update(0.01f, ac.sound_m);
		// The point goal alone keeps the level running, and the nine pigs are also needed before
		// it ends and level 14 opens.
		assertTrue(sc.level_geladen);
		for (int n = 0; n < 9; n++)
			s.Remove_Animal(Screen_Game.SCHWEIN, 1, sc.boxen[0][0]);
		s.Update(0.01f, ac.sound_m);
		assertFalse(sc.level_geladen);
		assertTrue(ac.If_Level_Spielbar(14));

		sc.Load_level(Level_Manager.Get_Level(ac, 14));
		s.Reset_Score(100, "1");
		// After this reset a one-second update already ends the level, and points added afterwards
		// don't unlock level 15.
		s.Update(1f, ac.sound_m);
		assertFalse(sc.level_geladen);
		s.Add_Punkte(100, null, null);
		s.Update(0.01f, ac.sound_m);
		assertFalse(ac.If_Level_Spielbar(15));
	}

	@Test
	public void Alle_Level_Laden_Und_Unbekannte_Nehmen_Level_0() {
		sc = Level_Starten(1);
		// Numbers outside 0..100, here 101 and -1, return level 0's data.
		assertArrayEquals(Level_Manager.Get_Level(ac, 0), Level_Manager.Get_Level(ac, 101));
		assertArrayEquals(Level_Manager.Get_Level(ac, 0), Level_Manager.Get_Level(ac, -1));
		List<Integer> neues = Arrays.asList(1, 2, 3, 5, 6, 8, 13, 21, 30, 35, 41, 46, 55, 61, 70, 78, 81);
		int[] erstes = {-1, -1, -1, -1, -1, -1};
		for (int n = 0; n <= 100; n++) {
			// Both panels are hidden before each load, so their show flags reflect only this
			// level.
			sc.panel_neues.Show(false);
			sc.panel_Spielziel.Show(false);
			sc.Load_level(Level_Manager.Get_Level(ac, n));
			assertEquals(n, sc.level);
			assertEquals(neues.contains(n), sc.panel_neues.show);
			assertEquals(!neues.contains(n), sc.panel_Spielziel.show);
			for (int x = 0; x < Screen_Game.width; x++)
				for (int y = 0; y < Screen_Game.height; y++)
					assertNotNull(sc.boxen[x][y].item);
			boolean tierziel = false;
			for (Score.Spielziel z : sc.score.ziele)
				tierziel |= z.index <= Screen_Game.PFERD;
			// In order: crates, an animal goal (index up to PFERD), ice, walls, moor, stone rain;
			// erstes keeps the first level where each is present.
			boolean[] da = {sc.Spielfeld_Contains_Kiste(), tierziel, sc.Spielfeld_Contains_Eis(), sc.Spielfeld_Contains_Mauer(),
					sc.Spielfeld_Contains_Moor(), sc.es_regnet_steine};
			for (int f = 0; f < da.length; f++)
				if (da[f] && erstes[f] < 0)
					erstes[f] = n;
		}
		assertArrayEquals(new int[] {5, 13, 21, 41, 61, 81}, erstes);
	}
}
