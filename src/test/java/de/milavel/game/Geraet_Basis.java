package de.milavel.game;

import de.milavel.slidinggamehaalloween.MainActivity;
import de.milavel.slidinggamehaalloween.objekte.Level_Manager;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the game on the device stand-in before each test and ends it after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Geraet_Basis {

	protected Geraet geraet = null;
	protected MainActivity ac = null;

	@Before
	public void Starten() {
		geraet = new Geraet();
		// Each test starts a fresh device and activity, so no state carries over between tests.
		ac = geraet.Start();
	}

	@After
	public void Beenden() {
		geraet.Ende();
	}

	/**
	 * Opens a level as the level page does and closes its panels as their buttons do.
	 */
	protected Screen_Game Level_Starten(int level) {
		ac.Set_GameScreen(new Screen_Game(Level_Manager.Get_Level(ac, level), level));
		geraet.Warte_Bis_Geladen();
		Screen_Game sc = (Screen_Game) geraet.Bildschirm();
		Panels_Schliessen(sc);
		return sc;
	}

	protected void Panels_Schliessen(Screen_Game sc) {
		sc.panel_neues.Show(false);
		sc.panel_Spielziel.Show(false);
		// Leaves 0.6 s for the panels to slide out before the next tap.
		geraet.Warte(0.6f);
	}

	/**
	 * Renders frames until the condition holds, ten seconds at the most.
	 */
	protected void Warte_Bis(BooleanSupplier bedingung) {
		// 600 frames is ten seconds at 60 a second. Running out of time does not fail here;
		// callers assert afterwards.
		for (int f = 0; f < 600 && !bedingung.getAsBoolean(); f++)
			geraet.Frame();
	}

	@SuppressWarnings("unchecked")
	public static <T> T Feld(Object objekt, String name) {
		try {
			// Walks up the superclasses so private fields of a base class are found. When names
			// repeat, the most derived class wins.
			for (Class<?> c = objekt.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(objekt);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// A name found in no class throws, naming it.
		throw new IllegalArgumentException(name);
	}
}
