package com.RaltaRen.ColorPicker;

/**
 * Interface for a color selection listener.
 */

public interface OnColorSelectedListener
{
	/**
	 * Called when the user hits Ok in the picker dialog.
	 *
	 * @param red
	 * 	Amount of red selected with a value between 0-255
	 */
	void onColorSelected(int red, int green, int blue);
}
