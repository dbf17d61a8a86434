package de.milavel.game;

import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.sound.SoundManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Callbacks for loading GL data and sound, drawing and updating a game.
 */
public interface Game_Listener {
	
	/**
	 * Laedt alle Oberflächen Vertexdaten in den Grafikspeicher
	 * @param gl
	 * @params ressourcen_manager
	 */
	public void Init_Meshs(GL10 gl, Ressourcen_Manager ressourcen_manager);
	
	/**
	 * Laedt alle zu sprite, hintergrund usw gehörenden Texturesn in den Grafikspeicher
	 * @param gl
	 * @params ressourcen_manager
	 */
	public void Init_Texturen(GL10 gl, Ressourcen_Manager ressourcen_manager);
	
	/**
	 * Laedt alle Meshs und Texturen in den Grafikspeicher
	 * @param gl
	 * @params ressourcen_manager
	 */
	public void Init_Objekte(GL10 gl, Game game, Ressourcen_Manager ressourcen_manager);
	
	/**
	 * Laedt alle zum Thema Sound benötigten Ressourcen
	 */
	public void Init_Sound();
	
	
	/** 
	 * Enthaelt alle Grafikausgaben, wird in regelmaessigen abstaenden von der Surfaceview
	 * aufgerufen
	 * @param gl
	 * @param activity
	 */
	public void Draw(GL10 gl, Game_Activity activity, Ressourcen_Manager ressourcen_manager, Render_Helper render_helper, float viewport_width, float viewport_height);
	
	/** 
	 * Enthaelt die Spiellogik ausgefuehrt wird
	 * @param delta_time, Zeitdifferenz zur letzten berechnung in Sekunden (0.035f)
	 */
	public void Update(float delta_time, SoundManager sound);

}
