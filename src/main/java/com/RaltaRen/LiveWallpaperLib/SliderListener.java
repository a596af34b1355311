package com.RaltaRen.LiveWallpaperLib;

/**
 * Stores the value reported by a SliderDialog in the preference that opened it.
 */
public class SliderListener implements SliderValueListener
{
	private final SliderPreference preference;

	public SliderListener(SliderPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onValueChanged(float value)
	{
		preference.setValue(value);
	}
}
