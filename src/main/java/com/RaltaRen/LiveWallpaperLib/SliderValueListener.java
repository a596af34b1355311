package com.RaltaRen.LiveWallpaperLib;

/**
 * Receives the value a SliderDialog reports when OK is pressed, from 0 to 1.
 */
public interface SliderValueListener
{
	void onValueChanged(float value);
}
