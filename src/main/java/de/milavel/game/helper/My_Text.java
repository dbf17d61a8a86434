package de.milavel.game.helper;

import de.milavel.game.meshs.Mesh;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text drawn from the alphabet frame mesh, one frame a character, while the caller has the
 * alphabet texture bound. Frame n shows ZEICHEN.charAt(n), so frames 0 to 9 are the digits; other
 * characters leave a gap.
 */
public class My_Text {

	public static final String ZEICHEN = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyzÄÖÜäöüß.,!?:;-()'\"/+%&=*#<>";

	/**
	 * Characters stand closer than the glyph size, since a glyph fills only part of its frame.
	 */
	static final float ABSTAND = 0.6f;

	Mesh alphabet = null;
	My_Vector_2D position = new My_Vector_2D();
	String text = "";
	float size = 50;
	float text_size = 1;
	float text_width = 0;
	boolean zentriert = false;
	My_Color color = new My_Color(new float[]{1, 1, 1, 1});

	public My_Text(Mesh alphabet, float x, float y, String text, float size){
		this.alphabet = alphabet;
		this.size = size;
		Set_Position(x, y);
		Set_Text(text);
	}

	public void Set_Text(String text){
		this.text = text;
	}

	public void Set_Position(float x, float y){
		position.Set_Value(x, y);
	}

	public void Set_TextSize(float text_size){
		this.text_size = text_size;
	}

	public void Set_Color(float r, float g, float b, float a){
		color.Set_Color(r, g, b, a);
	}

	/**
	 * Lines break at spaces once they would grow wider than width; 0 keeps one line.
	 */
	public void Set_Text_Width(float width){
		text_width = width;
	}

	/**
	 * From now on each line is drawn centred on the position instead of starting there.
	 */
	public void Zentrieren(){
		zentriert = true;
	}

	ArrayList<String> Get_Zeilen(){
		ArrayList<String> zeilen = new ArrayList<String>();
		// Characters per line. At size 50 and text_size 1 a cell is 30 wide, so a width of 220
		// gives 7. The minimum of 1 keeps a very narrow width from producing zero.
		int max_zeichen = text_width > 0 ? Math.max(1, (int) (text_width / (size * text_size * ABSTAND))) : Integer.MAX_VALUE;
		String zeile = "";
		// Trailing spaces are dropped by split. A run of spaces gives empty words, and each adds
		// one space to a line that already has text.
		for(String wort : text.split(" ")){
			// An empty line never breaks, so a word longer than a line is not split but gets a
			// line of its own.
			if(zeile.length() > 0 && zeile.length() + 1 + wort.length() > max_zeichen){
				zeilen.add(zeile);
				zeile = wort;
			}else{
				zeile = zeile.length() > 0 ? zeile + " " + wort : wort;
			}
		}
		// The last line is always added, so empty text gives one empty line that draws nothing.
		zeilen.add(zeile);
		return zeilen;
	}

	public void Draw(GL10 gl){
		float abstand = size * text_size * ABSTAND;
		ArrayList<String> zeilen = Get_Zeilen();
		color.Set_To_GL(gl);
		for(int z = 0; z < zeilen.size(); z++){
			String zeile = zeilen.get(z);
			// Each character is centred in its cell, so a centred line starts half a line left of
			// the position plus half a cell.
			float start_x = zentriert ? position.xy[0] - (zeile.length() - 1) * abstand / 2 : position.xy[0];
			for(int c = 0; c < zeile.length(); c++){
				int frame = ZEICHEN.indexOf(zeile.charAt(c));
				// Characters missing from ZEICHEN, the space among them, draw nothing but still
				// take their cell.
				if(frame < 0){
					continue;
				}
				gl.glPushMatrix();
				// Lines step down by the full glyph height, size * text_size, not by the narrower
				// character spacing.
				gl.glTranslatef(start_x + c * abstand, position.xy[1] - z * size * text_size, 0);
				gl.glScalef(text_size, text_size, 1);
				// Each frame is four vertices drawn as a fan, so frame n starts at vertex n * 4.
				alphabet.render(Mesh.PrimitiveType.TriangleFan, frame * 4, 4);
				gl.glPopMatrix();
			}
		}
		// Resets to white so later draws are not tinted with the text colour.
		gl.glColor4f(1, 1, 1, 1);
	}
}
