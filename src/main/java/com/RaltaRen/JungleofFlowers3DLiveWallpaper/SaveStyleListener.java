package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Saves the current flower values as jof3d/jofstyle<N>.j3d on external storage, making the jof3d
 * folder when it is missing.
 */
class SaveStyleListener implements OnSaveStyleSelectedListener
{
	final JungleofFlowers3DLiveWallpaperSettings settings;

	SaveStyleListener(JungleofFlowers3DLiveWallpaperSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onStyleSelected(int style)
	{
		File targetDir = new File(Environment.getExternalStorageDirectory(), "jof3d");
		targetDir.mkdirs();
		try
		{
			RandomAccessFile outf = new RandomAccessFile(new File(targetDir, "jofstyle" + String.valueOf(style) + ".j3d"), "rw");
			JungleofFlowers3DLiveWallpaperSettings.writeStyleTo(settings, outf);
			outf.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
