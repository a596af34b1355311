package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

/**
 * On a media broadcast, enables the load and save style preferences again by the rules of the
 * settings screen's onCreate.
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
		boolean isExStorEnabled = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		settings.findPreference("load_flower_style").setEnabled(isExStorEnabled && settings.countCustomStyles() > 0 && !JungleofFlowers3DLiveWallpaper.flowerStylesDisabled);
		settings.findPreference("save_flower_style").setEnabled(isExStorEnabled && !JungleofFlowers3DLiveWallpaper.flowerStylesDisabled);
	}
}
