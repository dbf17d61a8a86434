/*
 * Renders each frame on the GLSurfaceView's thread. While a screen is loaded, it updates and draws
 * the current Game_Screen and fades a black full-viewport quad out over it. When start_loading is
 * raised, it fades the quad in and then calls the screen's Init_Ressourcen on the GL thread. It
 * shares volatile flags with Game_Activity and Game_Simulation: onSurfaceCreated sets ready_to_go,
 * the simulation sets start_loading, and this class clears start_loading and reload_screen and
 * sets geladen. The viewport size is picked from the display orientation and also scales touch
 * input.
 */
package de.milavel.game;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import de.milavel.game.helper.Render_Helper;
import de.milavel.game.meshs.Mesh;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Game_Renderer implements GLSurfaceView.Renderer{

	// Globales
	public Game_Activity ac = null;
	GLSurfaceView glSurfaceView = null;
	
	// Globale Ressourcen
	public float viewport_height = 480.0f;
	public float viewport_width = 800.0f;
	
	float display_width = 0;
	float display_height = 0;
	float display_scale_x = 0;
	float display_scale_y = 0;
	int display_orientation = 0;
	
	Render_Helper ren_h = new Render_Helper();
	
	Mesh blender = null;
	float blender_alpha = 1.0f;
	boolean first_blend = true;
	public boolean ressourcen_ready = false;

	//Zeitslicing
	private float delta = 0.0f;
	private  long currentFrameStart = 0;
	private  long lastFrameStart = 0;
	protected float deltaTime = 0;

	public Game_Renderer(Game_Activity ac, GLSurfaceView glSurfaceView){
		this.ac = ac;
		Set_GL_Surface(glSurfaceView);

	}
	
	private void Set_GL_Surface(GLSurfaceView glSurfaceView){
		
		this.glSurfaceView = glSurfaceView;
		// GLSurfaceView rejects a config chooser once setRenderer has run, so this must come
		// first.
		SetEGLConfiguration();		

		this.glSurfaceView.setRenderer(this);
		this.glSurfaceView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
			
				// Returning false leaves the event unconsumed so it can reach
				// Game_Activity.onTouchEvent.
				return false;
			}

		});
	}

	private void SetEGLConfiguration(){

		try{		
			// First choice is 8-bit RGBA with no depth or stencil buffer.
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
			glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

		} catch (Exception ex) {
			// Ausweichkonfiguration RGB565 ohne Alpha
			try {
				glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 8, 0);
			} catch (ExceptionInInitializerError e1) {	}
		}
		

	}

	@Override
	public void onDrawFrame(GL10 gl_10) {
		
		if(ac.ready_to_go == true && ac.start_loading == false && ac.geladen == true){
			
			// Measured before Update, so the screen gets the seconds since the previous frame or
			// since the last reset.
			Berechne_DeltaTime();
			
			ac.current_game_screen.Update(deltaTime, ac);
			ac.current_game_screen.Draw(gl_10, ac, ac.res_m, ren_h, viewport_width, viewport_height);
		
			// Fade-in: alpha drops 0.01 per frame, so a full fade from 1 takes 100 frames. The
			// quad is drawn after the screen so that it covers it.
			if(blender_alpha > 0.0f){
				blender_alpha -= 0.01f;
				if(blender_alpha <= 0.0f)
					blender_alpha = 0.0f;
				// On the first fade frame, the quad built in onSurfaceCreated at alpha 1 is drawn
				// as it is. Later frames rebuild it with the new alpha.
				if(first_blend == false){
					Update_Blender(gl_10);
				}else if(first_blend == true){
					first_blend = false;
				}
				// The quad carries only vertex colors, so texturing is turned off and blending on
				// so that its alpha shows.
				ren_h.GL_TEXTURE_2D(gl_10, false);
				ren_h.GL_BLENDING_MODUS(gl_10, Render_Helper.BlendMode.NORMALES_BLENDING);
				ren_h.GL_BLEND(gl_10, true);

				blender.render(Mesh.PrimitiveType.TriangleFan);
			}
		}else if(ac.start_loading == true){

			// The simulation thread may have read reload_screen just before the last load cleared
			// it and set start_loading just after: with reload_screen false that request is stale
			// and dropped, so one Set_GameScreen loads its screen once.
			// Fades to black first; only once the screen is fully opaque is the next or current
			// screen loaded on the GL thread.
			if(ac.reload_screen == false){
				ac.start_loading = false;
			}else if(blender_alpha < 1.0f){
				blender_alpha += 0.01f;
				if(blender_alpha >= 1.0f)
					blender_alpha = 1.0f;
				Update_Blender(gl_10);
				ren_h.GL_TEXTURE_2D(gl_10, false);
				ren_h.GL_BLENDING_MODUS(gl_10, Render_Helper.BlendMode.NORMALES_BLENDING);
				ren_h.GL_BLEND(gl_10, true);
				blender.render(Mesh.PrimitiveType.TriangleFan);
			}else if(ac.current_game_screen != null){
				if(ac.next_game_screen != null){
					ac.start_loading = false;
					ac.reload_screen = false;
					// The flags are cleared before loading and geladen is set after, so neither
					// the draw branch nor the simulation's touch replay runs against a half-loaded
					// screen.
					ac.next_game_screen.Init_Ressourcen(gl_10, ac.res_m, ac, ac);
					ac.current_game_screen = ac.next_game_screen;
					ac.geladen = true;
				}else{
					ac.start_loading = false;
					ac.reload_screen = false;
					ac.current_game_screen.Init_Ressourcen(gl_10, ac.res_m, ac, ac);
					ac.geladen = true;
				}
				// The fade and the load are not part of the first frame's delta.
				Reset_DeltaTime();

			}
		}
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl_10, int width, int height) {
		
		SetViewport(gl_10, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl_10, EGLConfig config) {
		
		// SetViewport ignores its size arguments and reads the display metrics, so the zeros have
		// no effect.
		SetViewport(gl_10, 0, 0);		
		Reset_DeltaTime();
		
		Update_Blender(gl_10);
		// Set last, once the fade quad exists, because the simulation and onDrawFrame both wait
		// for this flag.
		ac.ready_to_go = true;

	}
	
	/**
	 * Rebuilds the black quad with the current alpha. Its vertices span the viewport, 480 x 800 in
	 * portrait and 800 x 480 in landscape.
	 */
	public void Update_Blender(GL10 gl){
		
		// The first call creates the four-vertex mesh, which needs a GL context. Later calls
		// refill the same mesh.
		if(blender == null){
			blender = new Mesh(gl,4,true,false,false);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(0.0f, 0.0f, 0.0f);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(0.0f, viewport_height, 0.0f);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(viewport_width, viewport_height, 0.0f);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(viewport_width, 0.0f, 0.0f);
		}else{
			blender.reset();
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(0.0f, 0.0f, 0.0f);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(0.0f, viewport_height, 0.0f);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(viewport_width, viewport_height, 0.0f);
			blender.color(0.0f, 0.0f, 0.0f, blender_alpha);
			blender.vertex(viewport_width, 0.0f, 0.0f);
		}
		
	}
	
	
	public void Set_Projektion_2d(GL10 gl_10){
		gl_10.glMatrixMode(GL10.GL_PROJECTION);
		gl_10.glLoadIdentity();
		// Puts the origin at the bottom left, matching the flipped y that Set_Touch computes.
		GLU.gluOrtho2D(gl_10, 0.0f, viewport_width, 0.0f, viewport_height);
	}
	
	public void Set_Projektion_2d(GL10 gl_10, float modi_width, float modi_height){
		gl_10.glMatrixMode(GL10.GL_PROJECTION);
		gl_10.glLoadIdentity();
		// Left and bottom are shifted by the given offsets, while right and top stay at the
		// viewport size.
		GLU.gluOrtho2D(gl_10, modi_width, viewport_width, modi_height, viewport_height);
	}

	private void SetViewport(GL10 gl_10, int width, int height){
		
		display_height = ac.getResources().getDisplayMetrics().heightPixels;
		display_width = ac.getResources().getDisplayMetrics().widthPixels;
		display_orientation = ac.getResources().getConfiguration().orientation;
		
		Log.i("MMA", "Display W: " + display_width + " H: " + display_height);
		Log.i("MMA", "width: " + display_width + " height: " + display_height + " orientation: " + display_orientation);
		
		
		// A square display matches neither case and keeps the previous viewport.
		if(display_height > display_width){
			viewport_height = 800.0f;
			viewport_width = 480.0f;
			
		}else if(display_width > display_height){
			viewport_height = 480.0f;
			viewport_width = 800.0f;
		}
		
		
		// Example: a 1920 x 1080 landscape display gives 1920 / 800 = 2.4 and 1080 / 480 = 2.25.
		display_scale_x = display_width / viewport_width;
		display_scale_y = display_height / viewport_height;
		
		Log.i("MMA", "Viewport W: " + viewport_width + " H: " + viewport_height);
		
		// The GL viewport covers the whole display in pixels, and the projection maps the logical
		// size onto it.
		gl_10.glViewport(0, 0, (int)display_width, (int)display_height);


	}

	public void onResume(){
		
		// Reset so that the first frame after resuming does not include the paused time.
		Reset_DeltaTime();
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}
	public void onDestroy(){

		// On-demand mode stops the continuous onDrawFrame calls.
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	public void onPause(){
		
		Reset_DeltaTime();
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void Reset_DeltaTime(){
		lastFrameStart = System.nanoTime();
		currentFrameStart = System.nanoTime();
		// Two back-to-back nanoTime reads make deltaTime nearly 0 and restart the frame clock from
		// now.
		deltaTime = (float) (currentFrameStart - lastFrameStart) / 1000000000;
		lastFrameStart = currentFrameStart;
		
		delta += deltaTime;
		
	}
	private  void Berechne_DeltaTime(){
		
		currentFrameStart = System.nanoTime();
		// Nanoseconds to seconds: 16,000,000 ns gives 0.016.
		deltaTime = (float) (currentFrameStart - lastFrameStart) / 1000000000;
		lastFrameStart = currentFrameStart;
		
		delta += deltaTime;
		
	}	
	
}
