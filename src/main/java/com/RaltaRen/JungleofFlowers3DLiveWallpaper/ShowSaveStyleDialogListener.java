/*
 * Asks the settings activity for its managed dialog 2, which the activity creates as the save
 * style dialog.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

/**
 * A click on save_flower_style shows the save style dialog, dialog 2.
 */
class ShowSaveStyleDialogListener implements OnPreferenceClickListener
{
	final JungleofFlowers3DLiveWallpaperSettings settings;

	ShowSaveStyleDialogListener(JungleofFlowers3DLiveWallpaperSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		settings.showDialog(2);
		// Returning true reports the click as handled by this listener.
		return true;
	}
}
