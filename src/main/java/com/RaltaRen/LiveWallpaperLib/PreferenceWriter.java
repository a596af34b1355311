package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Writes values into the default preferences that the settings screen and the wallpaper share.
 * Nothing is stored until commit.
 */
public class PreferenceWriter
{
	private final SharedPreferences.Editor editor;

	public PreferenceWriter(Context context)
	{
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	/**
	 * type names how the value is stored; "string" stores it as a String.
	 */
	public void putValue(String key, Object value, String type)
	{
		if (type.equals("string"))
			editor.putString(key, (String) value);
	}

	public void commit()
	{
		editor.commit();
	}
}
