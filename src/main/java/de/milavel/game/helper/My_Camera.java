package de.milavel.game.helper;

/**
 * Camera handed to Render_Helper.Set_Camera; Set_3D_Projektion only checks that one is set and
 * reads nothing from it.
 */
public class My_Camera {
}
