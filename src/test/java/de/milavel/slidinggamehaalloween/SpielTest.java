/*
 * Plays the app as a user through Geraet: Tippen taps, Ziehen drags, Zurueck presses back, and
 * Frame, Frames, Warte and Warte_Bis_Geladen advance rendered time. Each test runs on a freshly
 * started game and checks screens, panels, score, saved preferences, sound and the wake lock,
 * reading private fields through Feld.
 */
package de.milavel.slidinggamehaalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import de.milavel.game.Geraet;
import de.milavel.game.Geraet_Basis;
import de.milavel.slidinggamehaalloween.buttons.Level_Button;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * The player's jobs, from the start of the app through the device stand-in. Screen y is
 * 800 minus the game's y.
 */
public class SpielTest extends Geraet_Basis {

	@Test
	public void Start_Laedt_Den_Startbildschirm_Und_Fokus_Pausiert() {
		assertTrue(geraet.Bildschirm() instanceof Screen_Start);
		assertFalse(geraet.Bildschirm().If_Lock());
		assertEquals(View.GONE, ac.findViewById(R.id.Linear_Layout_Loading).getVisibility());
		assertEquals(3, ac.res_m.Get_Texture_Count());
		assertNotNull(ac.res_m.font);
		MediaPlayer musik = Feld(ac.sound_m, "mediaPlayer");
		assertTrue(musik.isPlaying());
		assertTrue(ac.wl.isHeld());

		// Losing window focus pauses music and simulation and releases the wake lock; regaining
		// focus undoes all three.
		geraet.controller.windowFocusChanged(false);
		assertFalse(musik.isPlaying());
		assertTrue((Boolean) Feld(ac.simulation, "pause"));
		assertFalse(ac.wl.isHeld());
		geraet.controller.windowFocusChanged(true);
		assertTrue(musik.isPlaying());
		assertFalse((Boolean) Feld(ac.simulation, "pause"));
		assertTrue(ac.wl.isHeld());

		// On a landscape display the fade covers the whole 800 x 480 viewport.
		ac.getResources().getDisplayMetrics().widthPixels = 800;
		ac.getResources().getDisplayMetrics().heightPixels = 480;
		ac.renderer.onSurfaceChanged(geraet.gpu.gl, 800, 480);
		ac.renderer.Update_Blender(geraet.gpu.gl);
		FloatBuffer ecken = Feld(Feld(ac.renderer, "blender"), "vertex_buffer");
		// Floats 6 and 7 are x and y of the fade quad's third corner, the far one at (800, 480).
		assertEquals(800f, ecken.get(6), 0);
		assertEquals(480f, ecken.get(7), 0);
	}

	@Test
	public void Ein_Veralteter_Ladeauftrag_Laedt_Den_Bildschirm_Nicht_Nochmal() {
		// start_loading written by the simulation just after the load cleared reload_screen
		ac.start_loading = true;
		geraet.Frames(5);
		assertFalse(ac.start_loading);
		List<Level_Button> levels = Feld(geraet.Bildschirm(), "levels");
		assertEquals(100, levels.size());
	}

	@Test
	public void Startmenue_Schiebt_Zur_Levelseite_Facebook_Und_Zurueck() {
		Screen_Start s = (Screen_Start) geraet.Bildschirm();
		// Tapping (240, 300) slides the start menu to the level page, ist_offset reaching 1 within
		// 0.8 s.
		geraet.Tippen(240, 300);
		geraet.Warte(0.8f);
		assertEquals(1f, (Float) Feld(s, "ist_offset"), 0f);

		// Back on the level page slides the menu back rather than finishing.
		geraet.Zurueck();
		geraet.Warte(0.8f);
		assertEquals(0f, (Float) Feld(s, "ist_offset"), 0f);
		assertFalse(ac.isFinishing());

		geraet.Tippen(140, 680);
		geraet.Frames(2);
		// Tapping (140, 680) starts an ACTION_VIEW intent for a web page.
		Intent seite = shadowOf(ac).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, seite.getAction());
		assertEquals("https://www.facebook.com/example.studio", seite.getDataString());

		geraet.Zurueck();
		assertTrue(ac.isFinishing());
	}

	@Test
	public void Exit_Stoppt_Die_Simulation_Und_Schliesst() {
		geraet.Tippen(240, 400);
		// The exit tap finishes the activity and stops the simulation loop.
		assertTrue(ac.isFinishing());
		assertFalse((Boolean) Feld(ac.simulation, "runing"));
	}

	@Test
	public void Levelseite_Gesperrte_Level_Und_Gespeichertes_Scrollen() {
		geraet.Tippen(240, 300);
		geraet.Warte(0.8f);
		geraet.gpu.aufzeichnen = true;
		geraet.Frame();
		List<String> farben = geraet.gpu.Aufrufe("glColor4f");
		// One frame of the level page draws green at both full alpha and alpha 0.2.
		assertTrue(farben.contains("0.0 1.0 0.0 1.0"));
		assertTrue(farben.contains("0.0 1.0 0.0 0.2"));
		geraet.gpu.aufzeichnen = false;

		geraet.Tippen(160, 50);
		geraet.Frames(3);
		// Tapping (160, 50) starts no load.
		assertFalse(ac.reload_screen);

		geraet.Ziehen(240, 600, 240, 400);
		geraet.Frames(3);
		// The drag covers 600 - 400 = 200 pixels and is saved as 0.25, which equals 200 / 800.
		assertEquals(0.25f, ac.mPrefs.getFloat(MainActivity.LEVEL_Y_OFFSET, 0), 0.01f);
		List<Level_Button> levels = Feld(geraet.Bildschirm(), "levels");
		assertEquals(950f, levels.get(0).position_vektor.xy[1], 1f);

		geraet.Ende();
		// A fresh start reads the saved offset back, so the first level button stands at y 950
		// again.
		geraet = new Geraet();
		ac = geraet.Start();
		geraet.Tippen(240, 300);
		geraet.Warte(0.8f);
		levels = Feld(geraet.Bildschirm(), "levels");
		assertEquals(950f, levels.get(0).position_vektor.xy[1], 1f);
	}

	@Test
	public void Level_Eins_Zeigt_Neues_Dann_Spielziel() {
		geraet.Tippen(240, 300);
		geraet.Warte(0.8f);
		// (80, 50) opens level 1.
		geraet.Tippen(80, 50);
		Warte_Bis(() -> ac.geladen && !ac.reload_screen && !ac.start_loading);
		// The first frame of the level does not count the fade and the load as its time.
		geraet.Frame();
		assertTrue((Float) Feld(ac.renderer, "deltaTime") < 0.5f);
		geraet.Warte_Bis_Geladen();
		Screen_Game sc = (Screen_Game) geraet.Bildschirm();
		assertEquals(1, sc.level);
		assertTrue(sc.panel_neues.show);

		geraet.Warte(0.6f);
		// Each tap closes the open panel; after panel_neues, panel_Spielziel follows.
		geraet.Tippen(240, 600);
		assertFalse(sc.panel_neues.show);
		assertTrue(sc.panel_Spielziel.show);
		geraet.Warte(0.6f);
		geraet.Tippen(240, 600);
		geraet.Warte(0.6f);
		// A closed panel rests at y_offset 800, the viewport height.
		assertEquals(800f, sc.panel_Spielziel.y_offset, 0f);
	}

	@Test
	public void Eine_Dreierreihe_Durch_Ziehen_Verschwindet_Und_Punktet() {
		Screen_Game sc = Level_Starten(4);
		// Type (x + 2 * y) % 4 + 1 differs between horizontal neighbours and only alternates two
		// values along a column, so the board has no three equal in a line.
		for (int x = 0; x < Screen_Game.width; x++)
			for (int y = 0; y < Screen_Game.height; y++)
				sc.boxen[x][y].item.Set_Typ("" + (1 + (x + 2 * y) % 4));
		// Type 6 is on these three boxes only, one move from a row of three.
		sc.boxen[0][8].item.Set_Typ("6");
		sc.boxen[1][8].item.Set_Typ("6");
		sc.boxen[2][7].item.Set_Typ("6");
		int zeit = Feld(sc.score, "time_to_play");

		// Box (2, 7) stands at (172, 196), screen (172, 604): drag it one box down.
		geraet.Ziehen(172, 604, 172, 664);
		geraet.Warte(1.5f);
		// The row scores at least 90 points, and the play time has gone down meanwhile.
		assertTrue(sc.score.punkte_i >= 90);
		assertTrue((Integer) Feld(sc.score, "time_to_play") < zeit);
		geraet.Warte(1.5f);
		// After another 1.5 s every box holds an item again.
		for (int x = 0; x < Screen_Game.width; x++)
			for (int y = 0; y < Screen_Game.height; y++)
				assertNotNull(sc.boxen[x][y].item);
	}

	@Test
	public void Gewinnen_Schaltet_Frei_Und_Weiter_Laedt_Das_Naechste() {
		Screen_Game sc = Level_Starten(4);
		sc.score.Add_Punkte(sc.score.ziel_punkte, null, null);
		// y_offset 50 is where the result panel stops sliding in.
		Warte_Bis(() -> sc.panel_ergebniss.y_offset == 50);
		assertTrue(ac.If_Level_Spielbar(5));
		assertTrue(sc.panel_ergebniss.show);
		assertTrue((Boolean) Feld(sc.panel_ergebniss, "gewonnen_b"));

		// On a won result (240, 550) loads level 5.
		geraet.Tippen(240, 550);
		assertEquals(5, sc.level);
		assertFalse(sc.panel_ergebniss.show);
	}

	@Test
	public void Verlieren_Nochmal_Dann_Hauptmenue() {
		Screen_Game sc = Level_Starten(4);
		// This reset ends level 4 as lost, and level 5 stays locked.
		sc.score.Reset_Score(5000, "1");
		Warte_Bis(() -> sc.panel_ergebniss.y_offset == 50);
		assertTrue(sc.panel_ergebniss.show);
		assertFalse((Boolean) Feld(sc.panel_ergebniss, "gewonnen_b"));
		assertFalse(ac.If_Level_Spielbar(5));

		// On a lost result the same tap replays level 4 with 60 seconds and shows the goal panel
		// again.
		geraet.Tippen(240, 550);
		assertEquals(4, sc.level);
		assertEquals(60, (int) (Integer) Feld(sc.score, "time_to_play"));
		assertTrue(sc.panel_Spielziel.show);

		geraet.Warte(0.6f);
		Panels_Schliessen(sc);
		sc.score.Add_Punkte(sc.score.ziel_punkte, null, null);
		Warte_Bis(() -> sc.panel_ergebniss.y_offset == 50);
		// (240, 650) on the result panel returns to the start screen.
		geraet.Tippen(240, 650);
		geraet.Warte_Bis_Geladen();
		assertTrue(geraet.Bildschirm() instanceof Screen_Start);
	}

	@Test
	public void Pause_Fortsetzen_Neustart_Und_Beenden() {
		Screen_Game sc = Level_Starten(4);
		geraet.Zurueck();
		assertTrue(sc.panel_Pause.show);
		geraet.Warte(0.6f);
		geraet.Tippen(240, 300);
		assertFalse(sc.panel_Pause.show);
		geraet.Warte(0.6f);

		sc.score.Add_Punkte(100, null, null);
		geraet.Zurueck();
		geraet.Warte(0.6f);
		// (240, 200) on the pause panel restarts the level: points go back to 0 and the goal panel
		// shows.
		geraet.Tippen(240, 200);
		assertEquals(0, sc.score.punkte_i);
		assertTrue(sc.panel_Spielziel.show);
		geraet.Warte(0.6f);
		// Back while the goal panel is shown does not open the pause panel.
		geraet.Zurueck();
		assertFalse(sc.panel_Pause.show);

		geraet.Tippen(240, 600);
		geraet.Warte(0.6f);
		geraet.Zurueck();
		geraet.Warte(0.6f);
		// (240, 400) on the pause panel loads the start screen.
		geraet.Tippen(240, 400);
		geraet.Warte_Bis_Geladen();
		assertTrue(geraet.Bildschirm() instanceof Screen_Start);
	}

	@Test
	public void Geraeusche_Nach_Namen_Und_Musik_Ohne_Neustart() {
		ShadowLog.clear();
		ac.sound_m.Play_Sound(Screen_Start.SOUND_COW);
		ac.sound_m.Play_Sound("gibt es nicht");
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("MMA");
		// Play_Sound logs under tag "MMA"; a known name's line does not end in " -1", an unknown
		// name's does.
		assertFalse(log.get(log.size() - 2).msg.endsWith(" -1"));
		assertTrue(log.get(log.size() - 1).msg.endsWith(" -1"));

		MediaPlayer musik = Feld(ac.sound_m, "mediaPlayer");
		geraet.Warte(0.5f);
		int position = musik.getCurrentPosition();
		assertTrue(position > 0);
		// Asking for MUSIK_2 keeps the player running from its position, while MUSIK_1 starts over
		// at 0.
		ac.sound_m.Play_Musik(Screen_Start.MUSIK_2);
		assertTrue(musik.isPlaying());
		assertTrue(musik.getCurrentPosition() >= position);
		ac.sound_m.Play_Musik(Screen_Start.MUSIK_1);
		assertTrue(musik.isPlaying());
		assertEquals(0, musik.getCurrentPosition());
	}
}
