package de.milavel.game.helper;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import javax.microedition.khronos.opengles.GL10;

/**
 * Font loaded from the assets in one style and size; a missing file throws.
 */
public class My_Font {

	public enum FontStyle {
		Bold
	}

	public Paint paint = new Paint();

	public My_Font(GL10 gl, AssetManager assets, String file, int size, FontStyle style){
		// Any style other than Bold, null included, keeps the face normal.
		paint.setTypeface(Typeface.create(Typeface.createFromAsset(assets, file), style == FontStyle.Bold ? Typeface.BOLD : Typeface.NORMAL));
		// Paint counts the text size in pixels.
		paint.setTextSize(size);
		paint.setAntiAlias(true);
	}
}
