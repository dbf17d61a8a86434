/*
 * Runs a game loop on its own thread that calls the subclass's Simulation each pass with the
 * seconds measured for the previous pass. It then replays the latest stored touch through
 * Check_Touch_Event. The UI thread stores touches with Set_Touch, and the loop consumes them under
 * the same monitor. The runing and pause flags are set from outside through the Start, Stop,
 * Pause, Resume and lifecycle methods.
 */
package de.milavel.game;

import android.view.MotionEvent;

import de.milavel.game.sound.SoundManager;

public abstract class CopyOfGame_Simulation extends Thread{
	long sleepTime = 10;
	protected Game_Activity ac = null;
	volatile boolean runing = false;
	volatile boolean pause = false;
	
	private float delta = 0.0f;
	private  long currentFrameStart = 0;
	private  long lastFrameStart = 0;
	protected float deltaTime = 0;
	
	private float[] x_touch = {0,0,0,0,0};
	private float[] y_touch = {0,0,0,0,0};

	private Game_Objekt[] touch_lock_objekt = new Game_Objekt[5];
	private int[] action = {6,6,6,6,6};
	protected int current_pointer = 0;
	private int max_touch = 5;
	
	private boolean touch = false;
	
	private boolean[] down = new boolean[5];
	private boolean[] move = new boolean[5];
	private boolean[] up = new boolean[5];
	

	
	
	public CopyOfGame_Simulation(Game_Activity ac){
		this.ac = ac;
	}
	
	public void Start_Game(){
		runing = true;
		pause = false;
		Reset_DeltaTime();
		
		// A Thread can be started only once, so a second Start_Game on the same instance throws
		// IllegalThreadStateException.
		this.start();
	}

	public void Stop_Game(){
		runing = false;
	}

	public void Pause_Game(){
		pause = true;
	}

	public void Resume_Game(){
		pause = false;
	}
	
	@Override
	public void run() {

		// The loop never blocks while paused or not ready, so it spins without sleeping until
		// ready_to_go is set and pause is cleared, and keeps the frame clock reset meanwhile.
		while(runing == true){
			if(ac.ready_to_go == true && pause == false){
				
				// deltaTime is the time since the previous measurement, sleep included, so the
				// first pass after a reset gets nearly 0.
				Simulation(deltaTime, ac.sound_m);
				
				// Set_Touch waits while the stored touch is replayed, so none is lost or torn.
				synchronized(this){
					if(touch){
						for(int o=0;o < current_pointer && o < max_touch;o++){
							Check_Touch_Event(o, action[o], x_touch[o], y_touch[o]);
						}
						touch = false;
					}
				}

	
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Measured after the sleep, so with sleepTime 10 the next Simulation sees at least
				// about 0.01 s.
				Berechne_DeltaTime();
			}else{
				// Time spent paused or waiting for ready_to_go does not count.
				Reset_DeltaTime();
			}
		}
		
	}

	public void Reset_DeltaTime(){
		// Two back-to-back nanoTime reads make deltaTime nearly 0 and restart the frame clock from
		// now.
		lastFrameStart = System.nanoTime();
		currentFrameStart = System.nanoTime();
		deltaTime = (float) (currentFrameStart - lastFrameStart) / 1000000000;
		lastFrameStart = currentFrameStart;
		
		delta += deltaTime;
	}
	private  void Berechne_DeltaTime(){
		
		currentFrameStart = System.nanoTime();
		// Nanoseconds to seconds: 12,000,000 ns gives 0.012.
		deltaTime = (float) (currentFrameStart - lastFrameStart) / 1000000000;
		lastFrameStart = currentFrameStart;
		
		delta += deltaTime;
	}
	
	
	public abstract void Simulation(float delta, SoundManager sound);
	public abstract void Check_Touch_Event(int pointer, int action, float x, float y);
	
	public synchronized void Set_Touch(MotionEvent event, Game_Renderer renderer){

		// Only the last event before the next pass survives, because the arrays and the flag are
		// overwritten, and pointers beyond the fifth are dropped.
		current_pointer = event.getPointerCount();
		for(int o=0;o < current_pointer && o < max_touch;o++){
			// Pixels become viewport units with y flipped: on a 1920 x 1080 display with an 800 x
			// 480 viewport, a touch at 960,270 becomes 400,360.
			x_touch[o] = (event.getX(o) / renderer.display_width) * renderer.viewport_width;
			y_touch[o] = ((renderer.display_height - event.getY(o)) / renderer.display_height) * renderer.viewport_height;
			// Every pointer slot gets the whole event's getAction value, not an action of its own.
			action[o] = event.getAction();
		}
		
		touch = true;
		
	}
	
	public void onpause(){
		pause = true;
	}
	
	public void onresume(){
		pause = false;
	}
	
	public void ondestroy(){
		runing = false;
	}

}
