/*
 * Stand-in for the device's OpenGL ES 1.x driver (javax.microedition.khronos.opengles.GL10).
 * It answers every call the way a driver with nothing to show would: it hands out distinct texture
 * names, remembers the bound one, and its framebuffer only ever holds the last clear colour, which
 * glReadPixels reads back. While aufzeichnen is set it writes each call with its
 * arguments into aufrufe, so a test can see what a frame drew.
 */
package de.milavel.game;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Geraet_GL10 implements InvocationHandler {

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);

	public boolean aufzeichnen = false;
	public final List<String> aufrufe = new ArrayList<String>();
	public int gebundene_textur = 0;
	int naechster_name = 1;
	byte[] klar_farbe = new byte[4];
	byte[] bild = new byte[4];

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] namen = (int[]) args[1];
			for (int n = 0; n < (Integer) args[0]; n++)
				namen[(Integer) args[2] + n] = naechster_name++;
		} else if (name.equals("glBindTexture")) {
			gebundene_textur = (Integer) args[1];
		} else if (name.equals("glClearColor")) {
			for (int k = 0; k < 4; k++)
				klar_farbe[k] = (byte) Math.round((Float) args[k] * 255);
		} else if (name.equals("glClear")) {
			// This ignores the mask argument, unlike a driver, which clears only the buffers the
			// mask names.
			bild = klar_farbe.clone();
		} else if (name.equals("glReadPixels")) {
			ByteBuffer pixel = (ByteBuffer) args[6];
			for (int p = 0; p < (Integer) args[2] * (Integer) args[3] * 4; p++)
				pixel.put(p, bild[p % 4]);
		}
		if (aufzeichnen)
			aufrufe.add(name + (args == null ? "" : " " + Arrays.deepToString(args).replaceAll("[\\[\\],]", "")));

		Class<?> typ = method.getReturnType();
		if (typ == boolean.class)
			return false;
		if (typ == int.class)
			return 0;
		if (typ == String.class)
			return "";
		return null;
	}

	public List<String> Aufrufe(String name) {
		List<String> treffer = new ArrayList<String>();
		for (String aufruf : aufrufe)
			if (aufruf.startsWith(name + " "))
				treffer.add(aufruf.substring(name.length() + 1));
		return treffer;
	}
}
