package com.RaltaRen.LiveWallpaperLib;

import android.content.SharedPreferences;

/**
 * The listener a wallpaper registers on its preferences. It hands each change to its engine,
 * except while updates are suspended, when changes are dropped: the settings screen suspends them
 * while it writes a whole style, then reports that batch as one change.
 */
public class SettingsHandler implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private final LiveWallpaperEngine engine;
	private boolean suspended = false;

	SettingsHandler(LiveWallpaperEngine engine)
	{
		this.engine = engine;
	}

	public void suspendUpdates()
	{
		suspended = true;
	}

	public void resumeUpdates()
	{
		suspended = false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		if (!suspended)
			engine.onSharedPreferenceChanged(prefs, key);
	}
}
