/*
 * Comparator form of Game_Objekt.compareTo, so sorting puts larger y first.
 */
package de.milavel.game;

import java.util.Comparator;

public class Game_Objekt_Sort_Y_Koordinaten implements Comparator<Game_Objekt>{

	@Override
	public int compare(Game_Objekt objekt_1, Game_Objekt objekt_2) {
		return objekt_1.compareTo(objekt_2);
	}
	
}
