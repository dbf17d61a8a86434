/*
 * Starts the game on the device stand-in and plays the script named by -Dplay=FILE, one step a
 * line: "wait SECONDS", "tap X Y", "drag X1 Y1 X2 Y2", "back", "#" for comments, X and Y in screen
 * pixels. After each step it prints the step and the screen now showing. Not part of the normal
 * test run: mvn -q test -Dtest=Geraet_Start -Dplay=FILE
 */
package de.milavel.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Geraet_Start {

	@Test
	public void Spielen() throws Exception {
		ShadowLog.stream = System.out;
		Geraet geraet = new Geraet();
		geraet.Start();
		System.out.println("GERAET: gestartet, Bildschirm " + geraet.Bildschirm().getClass().getSimpleName());
		String skript = System.getProperty("play");
		if (skript != null) {
			for (String zeile : Files.readAllLines(Paths.get(skript))) {
				String[] w = zeile.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#"))
					continue;
				if (w[0].equals("wait"))
					geraet.Warte(Float.parseFloat(w[1]));
				else if (w[0].equals("tap"))
					geraet.Tippen(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else if (w[0].equals("drag"))
					geraet.Ziehen(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				else if (w[0].equals("back"))
					geraet.Zurueck();
				else
					throw new IllegalArgumentException("Unbekannter Schritt: " + zeile);
				System.out.println("GERAET: " + zeile.trim() + " -> " + geraet.Bildschirm().getClass().getSimpleName());
			}
		}
		geraet.Ende();
		System.out.println("GERAET: beendet");
	}
}
