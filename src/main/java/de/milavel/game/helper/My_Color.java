package de.milavel.game.helper;

import javax.microedition.khronos.opengles.GL10;

/**
 * RGBA colour with channels from 0 to 1; the array handed in is copied.
 */
public class My_Color {

	public float[] color_f = {1, 1, 1, 1};

	/**
	 * Needs at least four entries; any further entries are ignored.
	 */
	public My_Color(float[] color){
		Set_Color(color[0], color[1], color[2], color[3]);
	}

	/**
	 * Channels from 0 to 255, as the picking colours count them.
	 */
	public My_Color(int[] color){
		// The 0 to 255 channels become floats, so 255 gives 1 and 51 gives 0.2.
		Set_Color(color[0] / 255f, color[1] / 255f, color[2] / 255f, color[3] / 255f);
	}

	public void Set_Color(float r, float g, float b, float a){
		color_f[0] = r;
		color_f[1] = g;
		color_f[2] = b;
		color_f[3] = a;
	}

	public void Set_Alpha(float a){
		color_f[3] = a;
	}

	public void Set_To_GL(GL10 gl){
		gl.glColor4f(color_f[0], color_f[1], color_f[2], color_f[3]);
	}

	public void Set_To_GL(GL10 gl, float alpha){
		gl.glColor4f(color_f[0], color_f[1], color_f[2], alpha);
	}

	/**
	 * Compares all four channels exactly as floats, alpha included.
	 */
	public boolean Equals(My_Color color){
		return java.util.Arrays.equals(color_f, color.color_f);
	}
}
