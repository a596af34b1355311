/*
 * Asks the settings activity for its managed dialog 1, which the activity creates as the load
 * style dialog.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

/**
 * A click on load_flower_style shows the load style dialog, dialog 1.
 */
class ShowLoadStyleDialogListener implements OnPreferenceClickListener
{
	final JungleofFlowers3DLiveWallpaperSettings settings;

	ShowLoadStyleDialogListener(JungleofFlowers3DLiveWallpaperSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		settings.showDialog(1);
		// Returning true reports the click as handled by this listener.
		return true;
	}
}
