/*
 * Subclasses CopyOfGame_Simulation and Game on the game started before each test. The simulation's
 * overrides sum frame times and record each handled touch, while two latches hold the first touch
 * handler until a second touch has been sent, so the order of handled touches can be checked.
 * Pausing, resuming and stopping then bound the longest single frame.
 */
package de.milavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.sound.SoundManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The bases a caller extends, run as a caller would run them on the started game.
 */
public class BasisklassenTest extends Geraet_Basis {

	@Test
	public void Eigene_Simulation_Und_Eigenes_Spiel() throws Exception {
		List<float[]> touches = new ArrayList<float[]>();
		// zeit[0] sums the deltas and zeit[1] keeps the largest one; arrays let the anonymous
		// class write them.
		float[] zeit = {0, 0};
		CountDownLatch im_ersten = new CountDownLatch(1);
		// weiter keeps the first handler waiting, two seconds at most, until the second touch is
		// on its way.
		CountDownLatch weiter = new CountDownLatch(1);
		CopyOfGame_Simulation simulation = new CopyOfGame_Simulation(ac) {
			@Override
			public void Simulation(float delta, SoundManager sound) {
				zeit[0] += delta;
				zeit[1] = Math.max(zeit[1], delta);
			}

			@Override
			public void Check_Touch_Event(int pointer, int action, float x, float y) {
				touches.add(new float[] {pointer, action, x, y});
				im_ersten.countDown();
				try {
					weiter.await(2, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		};
		simulation.Start_Game();
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0);
		simulation.Set_Touch(event, ac.renderer);
		// A touch that comes in while the last one is handled is handled next, not dropped.
		assertTrue(im_ersten.await(2, TimeUnit.SECONDS));
		// Sent from another thread so the test thread can still release weiter if this call waits.
		Thread zweiter = new Thread(() -> simulation.Set_Touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0), ac.renderer));
		zweiter.start();
		Thread.sleep(100);
		weiter.countDown();
		zweiter.join(1000);
		Thread.sleep(300);
		assertTrue(zeit[0] > 0.1f);
		assertEquals(2, touches.size());
		assertEquals(100f, touches.get(0)[2], 0.01f);
		// Screen y 200 arrives as game y 800 - 200 = 600.
		assertEquals(600f, touches.get(0)[3], 0.01f);
		assertEquals(MotionEvent.ACTION_UP, touches.get(1)[1], 0);

		// Neither the start nor a pause counts as one long frame.
		simulation.onpause();
		// 700 ms exceeds the 0.5 s bound below, so a resumed frame that counted the pause would
		// fail it.
		Thread.sleep(700);
		simulation.onresume();
		Thread.sleep(100);
		simulation.Stop_Game();
		simulation.join(1000);
		assertTrue(zeit[1] < 0.5f);

		Game spiel = new Game(ac) {
			public void Init_Meshs(GL10 gl, Ressourcen_Manager r) {
			}

			public void Init_Texturen(GL10 gl, Ressourcen_Manager r) {
			}

			public void Init_Objekte(GL10 gl, Game game, Ressourcen_Manager r) {
			}

			public void Init_Sound() {
			}

			public void Draw(GL10 gl, Game_Activity a, Ressourcen_Manager r, Render_Helper h, float w, float hh) {
			}

			public void Update(float delta_time, SoundManager sound) {
			}
		};
		assertSame(ac, spiel.context);
	}
}
