/*
 * Stand-in for the device: Robolectric is the Android host, and this class does what the phone
 * does around the app. It builds MainActivity on a 480 x 800 px portrait display (qualifiers in
 * robolectric.properties), gives the window focus, plays the GL thread's part with the GL10
 * stand-in (onSurfaceCreated, onSurfaceChanged, onDrawFrame about 60 times a second in real time,
 * the main looper idled each frame) and delivers touches and the back key through the activity.
 */
package de.milavel.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.milavel.slidinggamehaalloween.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

public class Geraet {

	public final Geraet_GL10 gpu = new Geraet_GL10();
	public ActivityController<MainActivity> controller = null;
	public MainActivity ac = null;

	/**
	 * Starts the app as the launcher does and waits until the first screen has loaded.
	 */
	public MainActivity Start() {
		// The device's media framework: every asset track prepares and plays for ten minutes. The
		// music loops, and ShadowMediaPlayer's queue grows with every loop of a track: with a
		// short one that slowed the frames to a crawl and filled the heap within a minute.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource quelle) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		ac = controller.get();
		controller.windowFocusChanged(true);
		// The EGLConfig is null here, where GLSurfaceView passes the config it chose.
		ac.renderer.onSurfaceCreated(gpu.gl, null);
		ac.renderer.onSurfaceChanged(gpu.gl, 480, 800);
		Warte_Bis_Geladen();
		return ac;
	}

	public Game_Screen Bildschirm() {
		return ac.current_game_screen;
	}

	public void Frame() {
		ac.renderer.onDrawFrame(gpu.gl);
		ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void Frames(int anzahl) {
		for (int f = 0; f < anzahl; f++)
			Frame();
	}

	public void Warte(float sekunden) {
		long ende = System.nanoTime() + (long) (sekunden * 1e9);
		while (System.nanoTime() < ende)
			Frame();
	}

	/**
	 * Renders until a requested screen change has faded out, loaded and become current.
	 */
	public void Warte_Bis_Geladen() {
		Frame();
		for (int f = 0; f < 1000 && !(ac.geladen && !ac.reload_screen); f++)
			Frame();
		Frames(2);
	}

	public void Tippen(float x, float y) {
		long start = SystemClock.uptimeMillis();
		Beruehren(start, MotionEvent.ACTION_DOWN, x, y);
		Beruehren(start, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Down at the start, ten moves along the line, up at the end.
	 */
	public void Ziehen(float x1, float y1, float x2, float y2) {
		long start = SystemClock.uptimeMillis();
		Beruehren(start, MotionEvent.ACTION_DOWN, x1, y1);
		for (int s = 1; s <= 10; s++)
			Beruehren(start, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 10, y1 + (y2 - y1) * s / 10);
		Beruehren(start, MotionEvent.ACTION_UP, x2, y2);
	}

	public void Zurueck() {
		ac.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ac.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Frame();
	}

	public void Ende() {
		controller.pause().stop().destroy();
	}

	/**
	 * The game reads each touch on its simulation thread; the next one goes in once the last is
	 * taken, or after a second while the game takes none (loading, paused).
	 */
	void Beruehren(long start, int aktion, float x, float y) {
		MotionEvent event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), aktion, x, y, 0);
		ac.dispatchTouchEvent(event);
		event.recycle();
		try {
			Field touch = Game_Simulation.class.getDeclaredField("touch");
			touch.setAccessible(true);
			long ende = System.nanoTime() + 1000000000L;
			while (touch.getBoolean(ac.simulation) && System.nanoTime() < ende)
				Thread.sleep(1);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new RuntimeException(e);
		}
		Frame();
	}
}
