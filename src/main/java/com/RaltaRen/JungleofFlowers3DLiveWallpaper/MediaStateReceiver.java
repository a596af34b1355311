package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a media broadcast, enables the load and save style preferences again for the new storage
 * state.
 */
class MediaStateReceiver extends BroadcastReceiver
{
	final JungleofFlowers3DLiveWallpaperSettings settings;

	MediaStateReceiver(JungleofFlowers3DLiveWallpaperSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		settings.enableStylePreferences();
	}
}
