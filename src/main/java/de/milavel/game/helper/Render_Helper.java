/*
 * Wraps fixed-function OpenGL ES 1.0 state for a renderer: it sets perspective or orthographic
 * projections, clears the screen with a stored background colour, toggles capabilities and blend
 * functions, and supports colour picking. The display size from Set_Display_Metrics feeds the 3D
 * aspect ratio, and a camera must be set before Set_3D_Projektion does anything. For picking,
 * objects get distinct colours from Get_Unique_Picking_Color. Set_Color_Picker_Mode turns off
 * state that would alter those colours. Pick_Color then reads one pixel back into an array that
 * Get_Pick_Color and Reset_Pick_Color share.
 */
package de.milavel.game.helper;

import android.opengl.GLU;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class Render_Helper {

	/**
	 * Four-byte direct buffer that receives one RGBA pixel from glReadPixels; GL needs a direct
	 * buffer here, and its byte order is set in the constructor.
	 */
	ByteBuffer buffer = ByteBuffer.allocateDirect(4);

	public float[] backgroundColor = {1, 0, 0, 1};
	private My_Camera cam = null;

	private int d_width = 0;
	private int d_height = 0;
	private float aspectRatio = 0;
	
	/**
	 * Result of the last pick, returned by reference on every call, so a caller's array changes on
	 * later picks; it holds 0..255 after a read and -1 in the first three slots after a reset.
	 */
	private int[] pickcolor = {0xff,0xff,0xff,0xff};
	/**
	 * Counter state for Get_Unique_Picking_Color; it starts at 100 per channel, so the first
	 * colour handed out is (101, 100, 100).
	 */
	private int[] lastpickcolor = {100,100,100,255};
	

	public static int RENDERMODE_CONTINUOUSLY = 1;
	public static int RENDERMODE_WHEN_DIRTY = 0;


	public enum BlendMode {
		NORMALES_BLENDING,
		NORMALES_BLENDING_2,
		ADDITIVES_BLENDING_OHNE_ALPHA,
		ADDITIVES_BLENDING_MIT_ALPHA,
		MULTIPLIKATIVES_BLENDING,
	}
	
	public Render_Helper() {
		buffer.order(ByteOrder.nativeOrder());
	}

	/**
	 * Runs only when a camera has been set, but the camera object is not read: eye, target and up
	 * come from the arguments. Aspect ratio is width over height from Set_Display_Metrics, e.g.
	 * 1280/720 ≈ 1.78; with a height of zero the float division yields infinity or NaN. Field of
	 * view is 67 degrees, near plane 1, far plane blickweite; the modelview matrix is reset and
	 * left current.
	 */
	public void Set_3D_Projektion(GL10 gl, float[] cam_position, float[] target_position, float[] up_vector, float blickweite) {
		if (cam != null) {
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			aspectRatio = (float) d_width / d_height;
			GLU.gluPerspective(gl, 67f, aspectRatio, 1f, blickweite);

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			GLU.gluLookAt(gl, cam_position[0], cam_position[1], cam_position[2], target_position[0], target_position[1], target_position[2], up_vector[0], up_vector[1], up_vector[2]);
		}
		else {
			Log.e("MMA", "RenderHelper : Cam == null");

		}
	}
	/**
	 * Maps GL units one to one onto a width-by-height area with the origin at the bottom left, and
	 * leaves GL_PROJECTION as the current matrix mode.
	 */
	public void Set_2D_Projektion(GL10 gl, float viewport_width, float viewport_height) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, 0, viewport_width, 0, viewport_height);
	}
	/**
	 * Same mapping, shifted: x = 100 with width 200 shows the range 100..300.
	 */
	public void Set_2D_Projektion(GL10 gl, float x, float y, float viewport_width, float viewport_height) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, x, x + viewport_width, y, y + viewport_height);
	}
	public void Clear_Buffer(GL10 gl) {
		gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}


	/** 
	 * gibt die Farbe im Frame Buffer an diesen koordinaten wider
	 * @param gl
	 * @param x	X kordinate == touch koordinate x
	 * @param y	Y kordinate == touch koordinate y
	 * @return	[r,g,b,a]
	 */

	public int[] Pick_Color(GL10 gl, float x, float y) {	// gibt die Farbe im Frame Buffer an diesen koordinaten wider
		// Reads the single pixel at the truncated coordinates; GL counts y from the bottom of the
		// framebuffer.
		gl.glReadPixels((int)x, (int)y, 1, 1, GL10.GL_RGBA,  GL10.GL_UNSIGNED_BYTE, buffer);

				for(int b = 0; b < 4; b++){
					// Java bytes are signed, so values above 127 arrive negative; adding 256
					// restores 0..255, e.g. -1 becomes 255.
					if(buffer.get(b) < 0){
						pickcolor[b] = buffer.get(b) + 256;
					}else{
						pickcolor[b] = buffer.get(b);
					}
				}
		
		Log.i("MMA","RENDERHELPER Pick. coordinaten  X: " + (int)x + "  Y: " + (int)y);
		return pickcolor;
	}

	/**
	 * Alpha is left untouched; a pixel read never gives -1, so -1 marks that no pick is stored.
	 */
	public void Reset_Pick_Color(){ 
		pickcolor[0] = -1;
		pickcolor[1] = -1;
		pickcolor[2] = -1;
	}

	public int[] Get_Pick_Color(){
		return pickcolor;
	}

	public float Get_Display_Height() {
		return d_height;
	}

	public float Get_Display_Width() {
		return d_width;
	}


	public void Set_Clear_Color(float r, float g, float b, float a) {
		backgroundColor[0] = r;
		backgroundColor[1] = g;
		backgroundColor[2] = b;
		backgroundColor[3] = a;
	}
	public void Set_Clear_Color(int r, int g, int b, int a) {
		// Scales 0..255 to 0..1, e.g. 255 gives 1.0 and 128 gives about 0.502.
		Set_Clear_Color(r / 255f, g / 255f, b / 255f, a / 255f);
	}
	/** @param ARGB_Color
	 * 			[r, g, b, a]
	 * */
	public void Set_Clear_Color(float[] ARGB_Color) {
		backgroundColor[0] = ARGB_Color[0];
		backgroundColor[1] = ARGB_Color[1];
		backgroundColor[2] = ARGB_Color[2];
		backgroundColor[3] = ARGB_Color[3];
	}

	public void Set_Display_Metrics(int display_width, int display_height) {
		d_width = display_width;
		d_height = display_height;
	}

	public void Set_Camera(My_Camera cam) {
		this.cam = cam;
	}

	public My_Camera Get_Camera() {
		return cam;
	}
	/**
	 * Counts like a base-255 number with red as the lowest digit, each channel running 0..254.
	 * From (254, 100, 100), red wraps to 0 and green steps to 101. When all three would pass 254,
	 * they reset to 0 and the recursive call returns (1, 0, 0). Alpha stays 255.
	 */
	public My_Color Get_Unique_Picking_Color(){
		 if(lastpickcolor[0] + 1 < 255){
			lastpickcolor[0]++;
			return new My_Color(lastpickcolor);
		}else if(lastpickcolor[1] + 1 < 255){
			lastpickcolor[0] = 0;
			lastpickcolor[1]++;
			return new My_Color(lastpickcolor);
		}else if(lastpickcolor[2] + 1 < 255){
			lastpickcolor[1] = 0;
			lastpickcolor[2]++;
			return new My_Color(lastpickcolor);
		}else{
			lastpickcolor[2] = 0;
			lastpickcolor[1] = 0;
			lastpickcolor[0] = 0;
			return Get_Unique_Picking_Color();
		}
		
	}


	
	

	private void Setter(GL10 gl, int gl_parameter, boolean enable) {
		if (enable) {
			gl.glEnable(gl_parameter);
		}
		else {
			gl.glDisable(gl_parameter);
		}
	}


	public void GL_TEXTURE_2D(GL10 gl, boolean enable) {
		Setter(gl, GL10.GL_TEXTURE_2D, enable);
	}
	public void GL_BLEND(GL10 gl, boolean enable) {
		Setter(gl, GL10.GL_BLEND, enable);
	}
	public void GL_LIGHTING(GL10 gl, boolean enable) {
		Setter(gl, GL10.GL_LIGHTING, enable);
	}
	/**
	 * Only source numbers 0 to 6 are mapped; any other number changes nothing.
	 */
	public void GL_LIGHT_(GL10 gl, int quelle, boolean enable) {

		if (quelle == 0) { 
			Setter(gl, GL10.GL_LIGHT0, enable);
		}
		else if (quelle == 1) {
			Setter(gl, GL10.GL_LIGHT1, enable);
		}
		else if (quelle == 2) {
			Setter(gl, GL10.GL_LIGHT2, enable);
		}
		else if (quelle == 3) {
			Setter(gl, GL10.GL_LIGHT3, enable);
		}
		else if (quelle == 4) {
			Setter(gl, GL10.GL_LIGHT4, enable);
		}
		else if (quelle == 5) {
			Setter(gl, GL10.GL_LIGHT5, enable);
		}
		else if (quelle == 6) {
			Setter(gl, GL10.GL_LIGHT6, enable);
		}
	}
	public void GL_COLOR_MATERIAL(GL10 gl, boolean enable) {
		Setter(gl, GL10.GL_COLOR_MATERIAL, enable);
	}
	public void GL_DEPTH_TEST(GL10 gl, boolean enable) {
		Setter(gl, GL10.GL_DEPTH_TEST, enable);
	}


	/**
	 * Turns off blending, lighting and texturing, so a flat picking colour reaches the framebuffer
	 * unchanged and Pick_Color can match it; depth testing is left as it is.
	 */
	public void Set_Color_Picker_Mode(GL10 gl){

		GL_BLEND(gl, false);
		GL_LIGHTING(gl, false);
		GL_TEXTURE_2D(gl, false);
	}

	public void GL_BLENDING_MODUS(GL10 gl, BlendMode modus) {

		// No branch of the chain below matches NORMALES_BLENDING, so each call sets one blend
		// function.
		if(modus == BlendMode.NORMALES_BLENDING)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if(modus == BlendMode.NORMALES_BLENDING_2)
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		else if(modus == BlendMode.ADDITIVES_BLENDING_OHNE_ALPHA)
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		else if(modus == BlendMode.ADDITIVES_BLENDING_MIT_ALPHA)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		else if(modus == BlendMode.MULTIPLIKATIVES_BLENDING)
			gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
	}

}
