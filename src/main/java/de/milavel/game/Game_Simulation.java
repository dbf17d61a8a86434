/*
 * Background loop that replays the latest touches to the current Game_Screen and asks the renderer
 * to load a screen. While ready_to_go and geladen are set and no reload is pending, it forwards
 * stored touches and sleeps. Otherwise, with a reload pending, it raises start_loading for the
 * renderer's GL thread. The activity supplies touches through Set_Touch and toggles the flags
 * through its lifecycle.
 */
package de.milavel.game;

import android.view.MotionEvent;

public class Game_Simulation extends Thread{
	
	long sleepTime = 5;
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
	

	
	
	public Game_Simulation(Game_Activity ac){
		this.ac = ac;
	}
	
	public void Start_Game(){
		runing = true;
		pause = false;
		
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

		while(runing == true){
			// Touches that arrive during a fade or load stay stored and are replayed once geladen
			// is set again.
			if(ac.ready_to_go == true && ac.reload_screen == false && ac.geladen == true){
				
				// While paused, nothing is replayed and the loop spins without sleeping.
				if(pause == false){

					// Set_Touch waits while the stored touch is replayed, so none is lost or torn.
					synchronized(this){
						if(touch){
							for(int o=0;o < current_pointer && o < max_touch;o++){
								ac.current_game_screen.Check_Touch_Event(o, action[o], x_touch[o], y_touch[o]);
							}
							touch = false;
						}
					}
		
		
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else{
				// Raised again on every spin until the renderer clears reload_screen after
				// loading.
				if(ac.renderer != null && ac.reload_screen == true){
					ac.start_loading  = true;
				}
			}
		}
		
	}

	public void Reset_DeltaTime(){
		lastFrameStart = System.nanoTime();
		currentFrameStart = System.nanoTime();
		deltaTime = (float) (currentFrameStart - lastFrameStart) / 1000000000;
		lastFrameStart = currentFrameStart;
		
		delta += deltaTime;
	}
	private  void Berechne_DeltaTime(){
		
		currentFrameStart = System.nanoTime();
		deltaTime = (float) (currentFrameStart - lastFrameStart) / 1000000000;
		lastFrameStart = currentFrameStart;
		
		delta += deltaTime;
	}
	
	
	public synchronized void Set_Touch(MotionEvent event, Game_Renderer renderer){

		// Pixels become viewport units with y flipped: on a 1920 x 1080 display with an 800 x 480
		// viewport, a touch at 960,270 becomes 400,360. Only the latest event survives until the
		// loop replays it, and pointers beyond the fifth are dropped.
		current_pointer = event.getPointerCount();
		for(int o=0;o < current_pointer && o < max_touch;o++){
			x_touch[o] = (event.getX(o) / renderer.display_width) * renderer.viewport_width;
			y_touch[o] = ((renderer.display_height - event.getY(o)) / renderer.display_height) * renderer.viewport_height;
			action[o] = event.getAction();
		}
		
		touch = true;
		
	}
	
	public void onpause(){
		// Restart the clock so that the paused time is not measured.
		Reset_DeltaTime();
		pause = true;
	}
	
	public void onresume(){
		Reset_DeltaTime();
		pause = false;
	}
	
	public void ondestroy(){
		runing = false;
	}

}
