package com.RaltaRen.LiveWallpaperLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileHelper
{
	/**
	 * What follows the last dot, so "a.b.png" gives "png". A name without a dot gives "".
	 */
	public static String getExtension(String fileName)
	{
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	/**
	 * Copies the bytes of from into to, replacing what to held.
	 */
	public static void copyFile(File from, File to) throws IOException
	{
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
		{
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}
		}
	}
}
