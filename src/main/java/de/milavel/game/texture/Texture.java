package de.milavel.game.texture;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture name holding an uploaded bitmap. The bitmap is uploaded in the constructor and not
 * kept, so the caller may recycle it afterwards.
 */
public class Texture
{
	public enum TextureFilter
	{
		MipMap
	}

	public enum TextureWrap
	{
		Wrap
	}

	GL10 gl = null;
	int textur_id = 0;

	public Texture(GL10 gl, Bitmap image, TextureFilter minFilter, TextureFilter magFilter, TextureWrap sWrap, TextureWrap tWrap)
	{
		this.gl = gl;
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textur_id = ids[0];
		// Binds before setting parameters and uploading, since both act on the bound texture.
		bind();

		// Magnification has no mipmap levels, so a MipMap mag filter samples linearly.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter == TextureFilter.MipMap ? GL10.GL_LINEAR_MIPMAP_NEAREST : GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Any wrap other than Wrap, null included, clamps to the edge.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, sWrap == TextureWrap.Wrap ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, tWrap == TextureWrap.Wrap ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);

		Upload(image, 0);
		if (minFilter == TextureFilter.MipMap)
		{
			// Each level halves the previous one down to 1 x 1.
			Bitmap level = image;
			int l = 0;
			// Halving stops at 1 x 1 on both sides. For example, 4 x 2 gives levels 2 x 1 and then
			// 1 x 1.
			while (level.getWidth() > 1 || level.getHeight() > 1)
			{
				// Each level is scaled from the one before it, not from the full image.
				level = Bitmap.createScaledBitmap(level, Math.max(1, level.getWidth() / 2), Math.max(1, level.getHeight() / 2), true);
				Upload(level, ++l);
			}
		}
	}

	private void Upload(Bitmap bitmap, int level)
	{
		// ARGB_8888 is four bytes a pixel, which matches the buffer size and the RGBA /
		// UNSIGNED_BYTE upload.
		Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
		ByteBuffer pixels = ByteBuffer.allocateDirect(rgba.getWidth() * rgba.getHeight() * 4).order(ByteOrder.nativeOrder());
		rgba.copyPixelsToBuffer(pixels);
		// copyPixelsToBuffer advances the position, and GL reads from the current position.
		pixels.position(0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, level, GL10.GL_RGBA, rgba.getWidth(), rgba.getHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}

	public void bind()
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textur_id);
	}

	public void dispose()
	{
		// Binding after this refers to a deleted texture name.
		gl.glDeleteTextures(1, new int[] {textur_id}, 0);
	}
}
