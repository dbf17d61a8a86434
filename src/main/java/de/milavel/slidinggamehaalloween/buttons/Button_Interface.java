/*
 * Click callback keyed by object name; Level_Button passes null as button.
 */
package de.milavel.slidinggamehaalloween.buttons;

public interface Button_Interface
{
	  public void onClick(String name, Button button);
}
