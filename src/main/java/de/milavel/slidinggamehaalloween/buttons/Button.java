/*
 * Touchable button that draws one mesh at its position and, on a click, reports its own name and
 * itself to a Button_Interface listener. With mesh_offset set it draws only the four-vertex quad
 * chosen by mesh_index, otherwise the whole mesh. Text from Set_Text is placed at the position
 * current when it is called and follows later SetPosition calls.
 */
package de.milavel.slidinggamehaalloween.buttons;

import android.util.Log;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.My_Text;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public class Button extends Game_Objekt
{
	Mesh m = null;
	boolean mesh_offset = false;
	int mesh_index = 0;
	Button_Interface bListener = null;
	boolean click = false;
	public My_Text text =null;
	float rotation = 0;
	/**
	 * Touch area is width by height; setting mesh_offset here means quad mesh_index is drawn, e.g.
	 * index 2 uses vertices 8 to 11.
	 */
	public Button(String name, Mesh m, int mesh_index, Button_Interface bListener, float width, float height) {
		super(name);
		this.bListener = bListener;
		this.m =m;
		Set_Can_Touch(true);
		Set_Touch_Rectangle(width, height);
		this.mesh_index = mesh_index;
		mesh_offset = true;
	}
	/**
	 * Leaves mesh_offset false, so the full mesh is drawn until Set_Mesh_Index is called.
	 */
	public Button(String name, Mesh m, Button_Interface bListener, float width, float height) {
		super(name);
		this.bListener = bListener;
		this.m =m;
		Set_Can_Touch(true);
		Set_Touch_Rectangle(width, height);
	}
	public void SetPosition(float x, float y) {
		position_vektor.Set_Value(x, y);
		if(text!=null){
			text.Set_Position(x, y);
			text.Set_TextSize(1f);
			text.Zentrieren();
		}
	}
	public void Set_Text(Mesh m, String text) {
		this.text = new My_Text(m, position_vektor.xy[0], position_vektor.xy[1], text, 50);
		this.text.Set_TextSize(1);
		this.text.Zentrieren();
	}
	@Override
	public void Draw(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {
		gl.glPushMatrix();
		position_vektor.GL_Translate(gl);
		if(mesh_offset)m.render(Mesh.PrimitiveType.TriangleFan, mesh_index*4, 4);else m.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();
	}
	public void Set_Mesh_Index(int index) {
		mesh_index = index;
		mesh_offset = true;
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
		rotation = 0;
	}

	@Override
	protected void onTouchClick(float x, float y) {
		Log.i("MMA", "BUTTON KLICK: "+name);
		rotation = 0;
		// A null bListener would throw here; listeners tell buttons apart by the name passed in.
		bListener.onClick(name, this);
	}

}
