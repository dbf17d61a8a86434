package de.milavel.slidinggamehaalloween;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import de.milavel.game.Game_Activity;
import de.milavel.game.Game_Renderer;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

/**
 * Activity subclass that wires the loading overlay, the GL renderer and the preference keys; UI
 * changes go through the handler so calls from other threads land on the thread that created it.
 */
public class MainActivity extends Game_Activity {

	public static String
		pref_name="GAME002_PREF",													//Name der Speicherdatei zum nachhaltigen Speichern
		LEVEL_Y_OFFSET="LYO";																			//Name des zu speichernden Float wertes
	public LinearLayout loading=null;
	public float level_y_offset=0;
    @Override																			//vor Spielstart aufzurufen
    public void Init_Activity() {
    	// Must run after Init_Layout has set the content view, or findViewById returns null and
    	// the loading runnables fail.
    	loading= (LinearLayout) findViewById(R.id.Linear_Layout_Loading);				//Ladeseite Veriabel fuer sichtbar/unsichtbar schalter
        Init_Sharred_Prefs(pref_name);													//Prefecences Datei initialisieren
        Set_GameScreen(new Screen_Start());												//Startscreen anzeigen
        // Read after the start screen is set, so that screen sees 0 until this line runs; move it
        // earlier if the start screen needs the stored offset.
        level_y_offset = mPrefs.getFloat(LEVEL_Y_OFFSET, 0);							//Position des Level_Screens gespeichert)
    }
    
    @Override
    public void Init_Layout() {															//Layout und dazu noetige Elemente initialisieren
    	setContentView(R.layout.glayout);
    	renderer = new Game_Renderer(this,((GLSurfaceView) findViewById(R.id.gl_layout)));
    }
    
    //Savefile speichern
    //------------------------------------------------------------------------------------------------------------------------
	private void Save_Y_Offset(){																				//Float wert in Datei speichern
		SharedPreferences.Editor edi = mPrefs.edit();
		edi.putFloat(LEVEL_Y_OFFSET, level_y_offset);
		// commit writes synchronously and blocks the calling thread until the file is written.
		edi.commit();
	}
    //------------------------------------------------------------------------------------------------------------------------
	
    //------------------------------------------------------------------------------------------------------------------------
	private Runnable open_facebook = new Runnable() {																//Runnable zum Oeffnen der Facebook Seite
			@Override
			public void run() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.studio"));
				startActivity(browserIntent);																	
			}
	};
	public void To_Facebook(){																						//Facebook Seite starten
		// A zero delay still defers the start to the handler's thread instead of running it in the
		// caller.
		handler.postDelayed(open_facebook, 0);
	}
    //------------------------------------------------------------------------------------------------------------------------
	private Runnable save_y = new Runnable() {																		//Runnable zum Speichern des Float wertes
		@Override
		public void run() {
			Save_Y_Offset();																						
		}
	};
	public void Save_y_Offset(){																					//Float in Datei speichern
		// The save is posted with a 10 ms delay rather than run at once, so a value set just
		// before this call is what gets written; callers must update level_y_offset first.
		handler.postDelayed(save_y, 10);
	}
    //------------------------------------------------------------------------------------------------------------------------
	private Runnable close_loading = new Runnable() {																//Runnable zum auf Main verstecken des Loadings
		@Override
		public void run() {
			loading.setVisibility(View.GONE);																				//Ladescreen versteckt werden und ich zum spielfeld
		}
	};
	public void Close_Loading(){
		handler.postDelayed(close_loading, 0);
	}
	//------------------------------------------------------------------------------------------------------------------------
	public Runnable open_loading = new Runnable() {																	//Runnable zum auf Main anzeigen des Loadings
		@Override
		public void run() {
			loading.setVisibility(View.VISIBLE);																			//Ladescreen anzeigen lassen
		}
	};
	public void Show_Loading(){
		handler.postDelayed(open_loading, 0);
	}
	//------------------------------------------------------------------------------------------------------------------------
	public void Set_Level_Spielbar(int level){																		//Um ein level abzuspeichern, das es spielbar ist
		SharedPreferences.Editor edi = mPrefs.edit();
		// The key is built without a separator, so level 1 gives "LEVEL_1GELOEST"; renaming this
		// pattern orphans every stored unlock state.
		edi.putBoolean("LEVEL_"+level+"GELOEST" , true);
		edi.commit();
	}
	//------------------------------------------------------------------------------------------------------------------------
	public void Set_Level_Sperren(int level){																		//Um ein level abzuspeichern, das es nicht spielbar ist
		SharedPreferences.Editor edi = mPrefs.edit();
		edi.putBoolean("LEVEL_"+level+"GELOEST" , false);
		edi.commit();
	}
	//------------------------------------------------------------------------------------------------------------------------
	public boolean If_Level_Spielbar(int level){																	//Ob ein level spielbar ist
		// Defaults to false, so a level that was never stored counts as locked, same as one
		// explicitly locked.
		return mPrefs.getBoolean("LEVEL_"+level+"GELOEST" , false);
	}
	//------------------------------------------------------------------------------------------------------------------------
	Handler handler=new Handler();
}
