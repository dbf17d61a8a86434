/*
 * Declares a single callback that receives two Box objects.
 */
package de.milavel.slidinggamehaalloween.objekte;

public interface Spielfeld_Listener {
	public void On_Element_Getauscht(Box b1, Box b2);
}
