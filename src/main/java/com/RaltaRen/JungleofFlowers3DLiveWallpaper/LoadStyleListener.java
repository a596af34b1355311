/*
 * Opens the numbered style file as a DataInputStream and hands it to readStyleFrom, which fills
 * the settings from it.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads the chosen custom style, jof3d/jofstyle<N>.j3d on external storage, into the preferences.
 */
class LoadStyleListener implements OnLoadStyleSelectedListener
{
	final JungleofFlowers3DLiveWallpaperSettings settings;

	LoadStyleListener(JungleofFlowers3DLiveWallpaperSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onStyleSelected(int style)
	{
		// Style 3 gives jof3d/jofstyle3.j3d under the storage root, the same name
		// SaveStyleListener writes.
		File styleFile = new File(Environment.getExternalStorageDirectory(), "jof3d" + File.separator + "jofstyle" + String.valueOf(style) + ".j3d");
		try
		{
			DataInputStream stream = new DataInputStream(new FileInputStream(styleFile));
			JungleofFlowers3DLiveWallpaperSettings.readStyleFrom(settings, stream);
			stream.close();
		}
		catch (IOException e)
		{
			// A slot that was never saved throws FileNotFoundException, an IOException, at open,
			// so nothing is read.
			e.printStackTrace();
		}
	}
}
