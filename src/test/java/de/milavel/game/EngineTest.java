/*
 * Runs the engine classes directly against the GL10 of Geraet_GL10. Once gpu.aufzeichnen is true,
 * each call's arguments are kept as a string; gpu.Aufrufe reads them back per method, and
 * gpu.aufrufe.clear() drops them. Private fields are read through Geraet_Basis.Feld. The tests
 * cover the resource manager, texture uploads, meshes, text layout, Render_Helper state, button
 * touches and the idle timers of the wrappers.
 */
package de.milavel.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import de.milavel.game.helper.My_Camera;
import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Text;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.meshs.MeshWrapper;
import de.milavel.game.meshs.Mesh_Generator;
import de.milavel.game.texture.TexturWrapper;
import de.milavel.game.texture.TextureLoader;
import de.milavel.slidinggamehaalloween.buttons.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The engine as its callers use it, through the GL10 stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	Geraet_GL10 gpu = new Geraet_GL10();
	GL10 gl = gpu.gl;
	Context c = RuntimeEnvironment.getApplication();
	Mesh_Generator g = new Mesh_Generator();

	/**
	 * Reads the private textur_id of the wrapper's Texture, the name glGenTextures returned for
	 * it.
	 */
	int Textur_Name(Ressourcen_Manager r, String name) {
		return Geraet_Basis.Feld(r.Get_Texture_Wrapper(name).textur, "textur_id");
	}

	@Test
	public void Ressourcen_Ersetzen_Finden_Binden_Und_Entfernen() {
		Ressourcen_Manager r = new Ressourcen_Manager();
		Mesh alt = g.Get_Rectangle_Mesh(gl, 10, 10);
		Mesh neu = g.Get_Rectangle_Mesh(gl, 20, 20);
		// A second mesh under "m" replaces the first, and the replaced one is disposed: its
		// vertex_buffer is null, as Mesh.dispose leaves it.
		r.Add_Mesh(alt, "m");
		r.Add_Mesh(neu, "m");
		assertEquals(1, r.Get_Mesh_Count());
		assertSame(neu, r.Get_Mesh("m"));
		assertNull(Geraet_Basis.Feld(alt, "vertex_buffer"));

		r.Add_Textur(gl, c, TextureLoader.Textur_Resolution.LOW, "alphabet.png", "A");
		r.Add_Textur(gl, c, TextureLoader.Textur_Resolution.LOW, "animals.png", "B");
		int a = Textur_Name(r, "A");
		// Loading another file under the taken name "A" keeps GL name a for it and the count at
		// two.
		r.Add_Textur(gl, c, TextureLoader.Textur_Resolution.LOW, "animals.png", "A");
		assertEquals(a, Textur_Name(r, "A"));
		assertEquals(2, r.Get_Texture_Count());
		r.Bind_Texture(gl, "B");
		assertEquals(Textur_Name(r, "B"), gpu.gebundene_textur);
		r.Bind_Texture(gl, "A");
		assertEquals(a, gpu.gebundene_textur);

		gpu.aufzeichnen = true;
		r.Remove_Texture("A");
		// Count 1, the array holding a, offset 0.
		assertEquals(Arrays.asList("1 " + a + " 0"), gpu.Aufrufe("glDeleteTextures"));
		assertNull(r.Get_Texture_Wrapper("A"));
		r.Remove_Mesh("m");
		assertNull(r.Get_Mesh("m"));
		r.Bind_Texture(gl, "B");
		r.Dispose_And_Remove();
		assertEquals(0, r.Get_Texture_Count());
		// Loaded anew under the same name, it is the new texture that binds.
		r.Add_Textur(gl, c, TextureLoader.Textur_Resolution.LOW, "alphabet.png", "B");
		r.Bind_Texture(gl, "B");
		assertEquals(Textur_Name(r, "B"), gpu.gebundene_textur);

		r.Init_Font(c, gl);
		assertNotNull(r.font);
	}

	@Test
	public void Texturen_In_Drei_Aufloesungen_Und_Aus_Drawables() {
		gpu.aufzeichnen = true;
		int[] breiten = {1024, 512, 256};
		TextureLoader.Textur_Resolution[] aufloesungen = {TextureLoader.Textur_Resolution.HIGH, TextureLoader.Textur_Resolution.MEDIUM, TextureLoader.Textur_Resolution.LOW};
		for (int n = 0; n < 3; n++) {
			gpu.aufrufe.clear();
			TexturWrapper t = TextureLoader.Load_Texture(gl, c, aufloesungen[n], "animals.png");
			assertEquals("animals.png", t.textur_name);
			// 3553 is GL_TEXTURE_2D, 0 the base level and 6408 GL_RGBA, then the square size each
			// resolution picks: 1024, 512 or 256.
			assertTrue(gpu.Aufrufe("glTexImage2D").get(0).startsWith("3553 0 6408 " + breiten[n] + " " + breiten[n] + " "));
			// The last upload is 1 x 1 with border 0, so the mipmap levels halve all the way down;
			// from 256 that takes eight more uploads.
			assertTrue(gpu.Aufrufe("glTexImage2D").get(gpu.Aufrufe("glTexImage2D").size() - 1).contains(" 1 1 0 "));
		}
		assertNull(TextureLoader.Load_Texture(gl, c, TextureLoader.Textur_Resolution.HIGH, "fehlt.png"));
		TexturWrapper d = TextureLoader.Load_Texture(gl, c, TextureLoader.Textur_Resolution.HIGH, android.R.drawable.ic_delete);
		assertEquals("" + android.R.drawable.ic_delete, d.textur_name);
		// The drawable itself stays usable for the app.
		assertFalse(((BitmapDrawable) c.getResources().getDrawable(android.R.drawable.ic_delete)).getBitmap().isRecycled());
	}

	@Test
	public void Meshs_Ganz_Oder_Ein_Rahmen_Mit_Und_Ohne_Farbe() {
		Mesh rahmen = g.Get_Frame_Mesh(gl, 2, 4, 10, 10);
		gpu.aufzeichnen = true;
		// Frame 5 is vertices 5 * 4 = 20 to 23, drawn as a fan, since 6 is GL_TRIANGLE_FAN.
		rahmen.render(Mesh.PrimitiveType.TriangleFan, 5 * 4, 4);
		assertEquals(Arrays.asList("6 20 4"), gpu.Aufrufe("glDrawArrays"));
		FloatBuffer uv = Geraet_Basis.Feld(rahmen, "texcoord_buffer");
		// Floats 40 to 47 are the texture coordinates of vertices 20 to 23. Frame 5 spans u 0.25
		// to 0.5 and v 0.5 to 1, the second cell of the second row when a row holds four cells
		// 0.25 wide and 0.5 high.
		assertArrayEquals(new float[] {0.25f, 1f, 0.25f, 0.5f, 0.5f, 0.5f, 0.5f, 1f}, new float[] {uv.get(40), uv.get(41), uv.get(42), uv.get(43), uv.get(44), uv.get(45), uv.get(46), uv.get(47)}, 0);
		// A frame mesh has no colour array, so it draws with the current glColor4f.
		assertFalse(gpu.Aufrufe("glEnableClientState").contains("" + GL10.GL_COLOR_ARRAY));

		gpu.aufrufe.clear();
		Mesh farbig = g.Get_Colored_Rectangle_Mesh(gl, 10, 20, new float[] {1, 0, 0, 1}, new float[] {0, 0, 1, 1});
		farbig.render(Mesh.PrimitiveType.Triangles);
		assertEquals(Arrays.asList("4 0 4"), gpu.Aufrufe("glDrawArrays"));
		assertTrue(gpu.Aufrufe("glEnableClientState").contains("" + GL10.GL_COLOR_ARRAY));
		assertTrue(gpu.Aufrufe("glDisableClientState").contains("" + GL10.GL_COLOR_ARRAY));
		FloatBuffer farben = Geraet_Basis.Feld(farbig, "color_buffer");
		// Index 0 is red of vertex 0, from the first colour; index 10 = 2 * 4 + 2 is blue of
		// vertex 2, from the second.
		assertEquals(1f, farben.get(0), 0);
		assertEquals(1f, farben.get(10), 0);
		FloatBuffer ecken = Geraet_Basis.Feld(farbig, "vertex_buffer");
		// Index 0 is x of vertex 0, minus half the width 10; index 7 = 2 * 3 + 1 is y of vertex 2,
		// half the height 20.
		assertEquals(-5f, ecken.get(0), 0);
		assertEquals(10f, ecken.get(7), 0);

		gpu.aufrufe.clear();
		// reset keeps the buffers, so farben still views the colour data and the one new vertex
		// puts its alpha 0.5 at index 3.
		farbig.reset();
		farbig.color(0, 0, 0, 0.5f);
		farbig.vertex(0, 0, 0);
		farbig.render(Mesh.PrimitiveType.TriangleFan);
		assertEquals(Arrays.asList("6 0 1"), gpu.Aufrufe("glDrawArrays"));
		assertEquals(0.5f, farben.get(3), 0);
	}

	@Test
	public void Text_Zentriert_Ziffern_Als_Rahmen_Und_Umbruch() {
		Mesh alphabet = g.Get_Frame_Mesh(gl, 10, 10, 50, 50, 0, 0, 0.1f, 0.1f);
		Button b = new Button("b", alphabet, 0, null, 400, 110);
		b.Set_Text(alphabet, "START");
		b.SetPosition(240, 500);
		gpu.aufzeichnen = true;
		b.text.Draw(gl);
		List<String> orte = gpu.Aufrufe("glTranslatef");
		float links = Float.parseFloat(orte.get(0).split(" ")[0]);
		float rechts = Float.parseFloat(orte.get(orte.size() - 1).split(" ")[0]);
		// The first and last glyph positions average to the button's x 240, so the line is centred
		// on it.
		assertEquals(240f, (links + rechts) / 2, 0.01f);
		assertTrue(rechts > links);

		gpu.aufrufe.clear();
		// Digit d is frame d, so it draws from vertex d * 4.
		new My_Text(alphabet, 0, 0, "0123456789", 50).Draw(gl);
		List<String> rahmen = new ArrayList<String>();
		for (int d = 0; d < 10; d++)
			rahmen.add("6 " + d * 4 + " 4");
		assertEquals(rahmen, gpu.Aufrufe("glDrawArrays"));

		gpu.aufrufe.clear();
		My_Text lang = new My_Text(alphabet, 50, 500, "aaa bbb ccc", 50);
		// Size 50 times text size 1 times 0.6 makes a 30 wide cell, so 220 allows (int) (220 / 30)
		// = 7 characters: "aaa bbb" fits exactly and "ccc" wraps.
		lang.Set_Text_Width(220);
		lang.Draw(gl);
		orte = gpu.Aufrufe("glTranslatef");
		assertEquals(9, orte.size());
		// Spaces are not in ZEICHEN and draw nothing, so 6 + 3 glyphs remain; the seventh starts
		// line two at x 50 and y 500 - 50 = 450.
		assertEquals("50.0 450.0 0.0", orte.get(6));
	}

	@Test
	public void Render_Helper_Projektion_Farben_Und_Schalter() {
		Render_Helper h = new Render_Helper();
		gpu.aufzeichnen = true;
		h.Set_2D_Projektion(gl, 480, 800);
		assertEquals(Arrays.asList("0.0 480.0 0.0 800.0 -1.0 1.0"), gpu.Aufrufe("glOrthof"));
		h.Set_3D_Projektion(gl, new float[] {0, 0, 5}, new float[] {0, 0, 0}, new float[] {0, 1, 0}, 100);
		assertTrue(gpu.Aufrufe("glFrustumf").isEmpty());
		h.Set_Camera(new My_Camera());
		h.Set_Display_Metrics(480, 800);
		h.Set_3D_Projektion(gl, new float[] {0, 0, 5}, new float[] {0, 0, 0}, new float[] {0, 1, 0}, 100);
		assertEquals(1, gpu.Aufrufe("glFrustumf").size());

		h.Set_Clear_Color(255, 0, 51, 255);
		h.Clear_Buffer(gl);
		// 51 / 255 gives 0.2.
		assertEquals(Arrays.asList("1.0 0.0 0.2 1.0"), gpu.Aufrufe("glClearColor"));
		// The pixel at (10, 10) reads back as the clear colour in 0 to 255 channels.
		assertArrayEquals(new int[] {255, 0, 51, 255}, h.Pick_Color(gl, 10, 10));
		h.Reset_Pick_Color();
		assertArrayEquals(new int[] {-1, -1, -1, 255}, h.Get_Pick_Color());
		h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
		h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.ADDITIVES_BLENDING_OHNE_ALPHA);
		h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.MULTIPLIKATIVES_BLENDING);
		// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, 1 1 is GL_ONE twice, and 774 0
		// are GL_DST_COLOR and GL_ZERO.
		assertEquals(Arrays.asList("770 771", "1 1", "774 0"), gpu.Aufrufe("glBlendFunc"));
		h.GL_LIGHT_(gl, 3, true);
		h.GL_LIGHT_(gl, 7, true);
		h.Set_Color_Picker_Mode(gl);
		assertEquals(Arrays.asList("" + GL10.GL_LIGHT3), gpu.Aufrufe("glEnable"));
		// Only light 3 gave a glEnable; picker mode turns off blending, lighting and texturing so
		// shapes keep their flat colour.
		assertEquals(Arrays.asList("" + GL10.GL_BLEND, "" + GL10.GL_LIGHTING, "" + GL10.GL_TEXTURE_2D), gpu.Aufrufe("glDisable"));

		// Red counts up from 100 to 254, then carries into green with red back at 0.
		My_Color farbe = h.Get_Unique_Picking_Color();
		assertArrayEquals(new float[] {101 / 255f, 100 / 255f, 100 / 255f, 1}, farbe.color_f, 0);
		for (int n = 0; n < 153; n++)
			farbe = h.Get_Unique_Picking_Color();
		// 101 + 153 = 254.
		assertEquals(254 / 255f, farbe.color_f[0], 0);
		farbe = h.Get_Unique_Picking_Color();
		assertArrayEquals(new float[] {0, 101 / 255f, 100 / 255f, 1}, farbe.color_f, 0);
	}

	@Test
	public void Spielobjekte_Beruehren_Und_Sortieren() {
		List<String> klicks = new ArrayList<String>();
		Button b = new Button("b", g.Get_Rectangle_Mesh(gl, 10, 10), (name, button) -> klicks.add(name), 100, 50);
		b.SetPosition(200, 300);
		// The right edge lies at 200 + 100 / 2 = 250, which misses; (249, 324) lies just inside
		// the 50 high box around y 300.
		assertFalse(b.CheckTouch(MotionEvent.ACTION_DOWN, 250, 300));
		assertTrue(b.CheckTouch(MotionEvent.ACTION_DOWN, 249, 324));
		// After a down on the button a move returns true even at y 330, outside it; an up there
		// returns false and fires no click.
		assertTrue(b.CheckTouch(MotionEvent.ACTION_MOVE, 200, 330));
		assertFalse(b.CheckTouch(MotionEvent.ACTION_UP, 200, 330));
		assertTrue(klicks.isEmpty());
		assertTrue(b.CheckTouch(MotionEvent.ACTION_DOWN, 200, 300));
		assertTrue(b.CheckTouch(MotionEvent.ACTION_UP, 200, 300));
		assertEquals(Arrays.asList("b"), klicks);

		Button unten = new Button("unten", null, null, 1, 1);
		unten.SetPosition(0, 100);
		List<Game_Objekt> liste = new ArrayList<Game_Objekt>(Arrays.asList(unten, b));
		Collections.sort(liste, new Game_Objekt_Sort_Y_Koordinaten());
		assertEquals(Arrays.asList(b, unten), liste);
		assertTrue(unten.compareTo(b) > 0);
	}

	@Test
	public void Wrapper_Melden_Nach_Zehn_Sekunden_Ohne_Nutzung() {
		MeshWrapper m = new MeshWrapper(g.Get_Rectangle_Mesh(gl, 10, 10), "m");
		// Used adds the time since the last call and stays true up to ten seconds: 1 + 5 = 6.
		assertTrue(m.Used(1));
		assertTrue(m.Used(5));
		m.Rendern(gl);
		// The first Used after Rendern returns true and restarts from zero without its own 9, as
		// the next true shows; 9 + 1.5 = 10.5 then passes ten.
		assertTrue(m.Used(9));
		assertTrue(m.Used(9));
		assertFalse(m.Used(1.5f));

		Ressourcen_Manager r = new Ressourcen_Manager();
		r.Add_Textur(gl, c, TextureLoader.Textur_Resolution.LOW, "alphabet.png", "A");
		TexturWrapper t = r.Get_Texture_Wrapper("A");
		assertTrue(t.Used(0));
		assertTrue(t.Used(10));
		r.Bind_Texture(gl, "A");
		// Binding counts as use like Rendern, so 20 is not added, while 0 + 10 stayed true at
		// exactly ten and 10.5 fails.
		assertTrue(t.Used(20));
		assertFalse(t.Used(10.5f));
	}
}
