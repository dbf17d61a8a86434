/*
 * Decodes an image from the assets folder "textur/" or from a drawable resource, shrinks it by a
 * factor picked from the resolution level, and uploads it as a mipmapped, repeating Texture inside
 * a TexturWrapper. The wrapper's name is the file name or the resource id in decimal. Failures are
 * logged and return null, so callers must check the result.
 */
package de.milavel.game.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader
{
	public enum Textur_Resolution
	{
		LOW,
		MEDIUM,
		HIGH
	}
	
	public static TexturWrapper Load_Texture(GL10 gl, Context context, Textur_Resolution resolution,String filename)
	{
		float faktor = SetFaktor(resolution);
		
		try
		{
			InputStream in = context.getAssets().open("textur/"+filename);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Both sides are divided by the factor and truncated: a 512x256 image at LOW (factor
			// 4) becomes 128x64, and an odd width 5 at MEDIUM becomes 2.
			Texture textur = new Texture(gl, Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()/faktor), (int)(bitmap.getHeight()/faktor),true),
					Texture.TextureFilter.MipMap, Texture.TextureFilter.MipMap, Texture.TextureWrap.Wrap, Texture.TextureWrap.Wrap);
			
			TexturWrapper tw = new TexturWrapper(textur, filename);
			// Only the decoded original is recycled; the scaled copy goes to the Texture.
			bitmap.recycle();
			Log.i("MMA", "Textur "+filename+" GELADEN");
			
			return tw;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.e("MMA", filename+" Konnte nicht geladen werden. TexturLoader.Load_Texture()");
			return null;
		}
	}
	
	public static TexturWrapper Load_Texture(GL10 gl, Context context, Textur_Resolution resolution, int id)
	{
		
		float faktor = SetFaktor(resolution);
		
		try
		{
			// An own decoded copy: the drawable cache's bitmap must not be recycled below.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			Texture textur = new Texture(gl, Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()/faktor), (int)(bitmap.getHeight()/faktor),true),
					Texture.TextureFilter.MipMap, Texture.TextureFilter.MipMap, Texture.TextureWrap.Wrap, Texture.TextureWrap.Wrap);
			
			TexturWrapper tw = new TexturWrapper(textur, id+"");
			
			bitmap.recycle();
			Log.i("MMA", "Textur Drawable: "+id+" GELADEN");
			return tw;
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e("MMA", "Textur Drawable: "+id+" Konnte nicht geladen werden. TexturLoader.Load_Texture()");
			return null;
		}
	}
	
	private static float SetFaktor(Textur_Resolution resolution)
	{
		// The starting value 2 also covers a null resolution, giving the same size as MEDIUM.
		float faktor = 2.0f;
		if(resolution == Textur_Resolution.HIGH)
		{
			faktor = 1;
		}
		else if(resolution == Textur_Resolution.MEDIUM)
		{
			faktor = 2;
		}
		else if(resolution == Textur_Resolution.LOW)
		{
			faktor = 4;
		}
		
		return faktor;
	}
}
