/*
 * Touchable tile for one level of a level-select grid: a coloured button quad, an optional star
 * quad and the level number drawn digit by digit from a digit mesh. The level string fixes the
 * name "lb"+level, the colour band, the star and the digit array in the constructor. Set_Offset
 * shifts button and digits from the stored base position, and a click reports only the name to the
 * listener.
 */
package de.milavel.slidinggamehaalloween.buttons;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import javax.microedition.khronos.opengles.GL10;

public class Level_Button extends Game_Objekt
{
	My_Color color = new My_Color(new float[]{1,1,1,1});
	Mesh mesh = null;
	String level = "1";
	/**
	 * One entry per decimal digit of level, e.g. "105" gives {1,0,5}.
	 */
	int[] level_int_array = null;
	My_Vector_2D zahl_position = new My_Vector_2D();
	Button_Interface mListener = null; 

	boolean verfuegbar = false;
	boolean draw_star = false;
	public float x_offset = 0;
	public float y_offset = 0;
	float x = 0;
	float y = 0;
	/**
	 * Touch is only enabled for available levels, with a 50 by 50 rectangle; level must contain
	 * only digits or parseInt throws.
	 */
	public Level_Button(String level, float xx, float yy, boolean verfuegbar, Button_Interface mListener, Ressourcen_Manager res_m) {
		super("lb"+level);
		this.mListener = mListener;
		this.verfuegbar = verfuegbar;
		Set_Color(Integer.parseInt(level));
		if(verfuegbar) {
			Set_Can_Touch(true);
			Set_Touch_Rectangle(50, 50);
		}
		this.level = level;
		level_int_array = new int[this.level.length()];
		for(int x = 0; x < level_int_array.length; x++) level_int_array[x] = Integer.parseInt(this.level.charAt(x)+"");
		x = xx;
		y = yy;
		position_vektor.Set_Value(xx, yy);
		zahl_position.Set_Value(position_vektor);
		// Shifts the digit row left so it is centred: for "12", 2*20/2-10 = 10.
		zahl_position.xy[0]-=level_int_array.length*20/2f-10f;
	}
	
	/**
	 * Colour changes every 20 levels, e.g. 35 falls in the 21 to 40 band and gets red; above 300
	 * no branch matches and the colour stays as it was.
	 */
	public void Set_Color(int level) {
		if(level <= 20) color.Set_Color(0, 1, 0, 1);
		else if(level <= 40) color.Set_Color(1, 0, 0, 1);
		else if(level <= 60) color.Set_Color(0, 0, 1, 1);
		else if(level <= 80) color.Set_Color(1, 0, 1, 1);
		else if(level <= 100) color.Set_Color(1, 0, 0.5f, 1);
		else if(level <= 120) color.Set_Color(1, 1, 0, 1);
		else if(level <= 140) color.Set_Color(1, 1, 1, 1);
		else if(level <= 160) color.Set_Color(0, 1, 0, 1);

		else if(level <= 180) color.Set_Color(0.7f, 1, 0.7f, 1);
		else if(level <= 200) color.Set_Color(0.7f, 0.7f, 1, 1);
		else if(level <= 220) color.Set_Color(1, 0, 1, 1);
		else if(level <= 240) color.Set_Color(0.7f, 1, 1, 1);
		else if(level <= 260) color.Set_Color(1, 1, 0, 1);
		else if(level <= 280) color.Set_Color(1, 0, 0, 1);
		else if(level <= 300) color.Set_Color(0.7f, 1, 0.7f, 1);
		// Only these fixed levels get the star; nothing here sets draw_star back to false.
		if(level==5)draw_star = true;
		else if(level==13)draw_star = true;
		else if(level==21)draw_star = true;
		else if(level==30)draw_star = true;
		else if(level==35)draw_star = true;
		else if(level==41)draw_star = true;
		else if(level==46)draw_star = true;
		else if(level==55)draw_star = true;
		else if(level==61)draw_star = true;
		else if(level==70)draw_star = true;
		else if(level==78)draw_star = true;
		else if(level==81)draw_star = true;
	}
	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
		// only draw while on screen
		if(!(position_vektor.xy[1]<800 && position_vektor.xy[1]>0))return;
		// Unavailable levels are drawn through Set_To_GL's 0.2f variant.
		if(verfuegbar == true)color.Set_To_GL(gl);else color.Set_To_GL(gl, 0.2f);
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		res_m.Get_Mesh(Screen_Start.LEVEL_BUTTON_MESH).render(Mesh.PrimitiveType.TriangleFan, 0, 4);
		if(draw_star==true) {
			// The star is drawn in white for available levels, otherwise it keeps the button's
			// colour.
			if(verfuegbar == true)gl.glColor4f(1, 1, 1, 1);
			gl.glPushMatrix();
			gl.glTranslatef(0, 0, 0);
			// Vertices 4 to 7 of the button mesh hold the star quad.
			res_m.Get_Mesh(Screen_Start.LEVEL_BUTTON_MESH).render(Mesh.PrimitiveType.TriangleFan, 4, 4);
			gl.glPopMatrix();
		}
		gl.glPopMatrix();
		// Digits are opaque white when available, half transparent otherwise.
		if(verfuegbar == true)gl.glColor4f(1, 1, 1, 1);else gl.glColor4f(1, 1, 1, 0.5f);
		for(int x = 0; x < level_int_array.length; x++) {
			gl.glPushMatrix();
			// Digits are placed 20 units apart, centred on the button.
			gl.glTranslatef(zahl_position.xy[0]+x*20, zahl_position.xy[1], 0);
			gl.glScalef(0.8f, 0.8f, 1);
			// Digit d is quad d of the digit mesh, e.g. 7 uses vertices 28 to 31.
			res_m.Get_Mesh(Screen_Start.ZAHLEN_MESH).render(Mesh.PrimitiveType.TriangleFan, 4*level_int_array[x], 4);
			gl.glPopMatrix();
		}
		// Resets to opaque white so later objects are not tinted.
		gl.glColor4f(1, 1, 1, 1);
	}
	/**
	 * Offsets replace rather than add to earlier ones because they are applied to the base x and
	 * y; digits are re-centred as in the constructor.
	 */
	public void Set_Offset(float x_offset, float y_offset) {
		this.x_offset = x_offset;
		this.y_offset = y_offset;
		position_vektor.Set_Value(x+x_offset, y_offset+y);
		zahl_position.Set_Value(position_vektor);
		zahl_position.xy[0]-=level_int_array.length*20/2f-10f;
	}

	@Override
	public void Update(float delta_time, SoundManager sound_m) {
		
	}

	@Override
	protected void onTouchDown(float x, float y) {
		
	}

	@Override
	protected void onTouchMove(float x, float y) {
		
	}

	@Override
	protected void onTouchUp(float x, float y) {
	
	}

	@Override
	protected void onTouchClick(float x, float y) {
		// Name is "lb" plus the level, e.g. "lb12"; no button object is passed.
		mListener.onClick(name, null);
	}
}
