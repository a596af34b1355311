package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Reads values from the default preferences that the settings screen and the wallpaper share.
 */
public class SettingsStore
{
	private Map<String, ?> values;

	public SettingsStore(Context context)
	{
		values = PreferenceManager.getDefaultSharedPreferences(context).getAll();
	}

	/**
	 * The stored value as it is, or defaultValue when the key holds nothing.
	 */
	public Object getValue(String key, Object defaultValue)
	{
		Object value = values.get(key);
		return value != null ? value : defaultValue;
	}

	public void close()
	{
		values = null;
	}
}
