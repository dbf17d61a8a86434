package de.milavel.game.helper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Point or direction in the 2D viewport. xy is boxed because callers read it as Float.
 */
public class My_Vector_2D {

	public Float[] xy = {0f, 0f};

	public My_Vector_2D(){
	}

	public My_Vector_2D(float x, float y){
		Set_Value(x, y);
	}

	public void Set_Value(float x, float y){
		xy[0] = x;
		xy[1] = y;
	}

	public void Set_Value(My_Vector_2D vektor){
		Set_Value(vektor.xy[0], vektor.xy[1]);
	}

	public void GL_Translate(GL10 gl){
		gl.glTranslatef(xy[0], xy[1], 0);
	}

	public void GL_Translate(GL10 gl, float x_offset, float y_offset){
		gl.glTranslatef(xy[0] + x_offset, xy[1] + y_offset, 0);
	}

	/**
	 * Adds vektor times faktor, e.g. a speed times the frame time.
	 */
	public void Addieren(My_Vector_2D vektor, float faktor){
		// A faktor of 0 leaves the point unchanged.
		xy[0] += vektor.xy[0] * faktor;
		xy[1] += vektor.xy[1] * faktor;
	}

	public void Multiplizieren(float faktor){
		xy[0] *= faktor;
		xy[1] *= faktor;
	}

	public float Get_Laenge(My_Vector_2D ziel){
		return (float) Math.hypot(ziel.xy[0] - xy[0], ziel.xy[1] - xy[1]);
	}

	/**
	 * Becomes the unit direction from start to ziel; equal points give (0, 0).
	 */
	public void Set_Richtungs_Vektor(My_Vector_2D start, My_Vector_2D ziel){
		float laenge = start.Get_Laenge(ziel);
		// Only exactly equal points give zero; the division below needs a length above zero.
		if(laenge == 0){
			Set_Value(0, 0);
		}else{
			Set_Value((ziel.xy[0] - start.xy[0]) / laenge, (ziel.xy[1] - start.xy[1]) / laenge);
		}
	}

	/**
	 * Degrees clockwise from +y towards ziel, so glRotatef(-winkel, 0, 0, 1) turns +y onto it.
	 */
	public float Get_Winkel(My_Vector_2D ziel){
		// atan2 takes dx first, so the angle is measured from +y. A ziel straight above gives 0,
		// and one to the right gives 90.
		return (float) Math.toDegrees(Math.atan2(ziel.xy[0] - xy[0], ziel.xy[1] - xy[1]));
	}

	public boolean Equals_Me(My_Vector_2D vektor){
		// Unboxes first, since == on the Float objects would compare references rather than
		// values.
		return xy[0].floatValue() == vektor.xy[0].floatValue() && xy[1].floatValue() == vektor.xy[1].floatValue();
	}
}
