/*
 * Backs the settings screen of the flower live wallpaper. It enables the load and save style
 * entries only when external storage allows them. A flower style is a fixed binary record of the
 * bole_* preferences: readStyle and writeStyle must visit the same keys in the same order, with
 * colours as 4-byte ints and slider values as 4-byte floats. When flower_style names a built-in
 * style, its record is loaded from the app's assets into the preferences. For a custom background,
 * a picked image is copied into the app's data directory, and lastBgListValue lets a cancelled
 * pick restore the previous background choice.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.provider.MediaStore;
import android.util.Log;

import com.RaltaRen.LiveWallpaperLib.BaseSettingsActivity;
import com.RaltaRen.LiveWallpaperLib.ColorPickerPreference;
import com.RaltaRen.LiveWallpaperLib.FileHelper;
import com.RaltaRen.LiveWallpaperLib.PreferenceWriter;
import com.RaltaRen.LiveWallpaperLib.SliderPreference;
import com.RaltaRen.LiveWallpaperLib.WallpaperCore;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Registers itself as the SharedPreferences listener (through the base class) and drops off while
 * it writes preferences itself, so its own writes don't re-enter onSharedPreferenceChanged.
 */
public class JungleofFlowers3DLiveWallpaperSettings extends BaseSettingsActivity
{
	// request code for picking a custom background image
	private static final int IC_RES_ID = 636346436;
	
	/**
	 * The bg_bg value to fall back to when an image pick fails or is cancelled. It is seeded in
	 * onCreate and updated whenever a background other than "Custom Image" is chosen or a pick
	 * succeeds. It is static, so every instance of this activity shares it.
	 */
	public static String lastBgListValue;
	/**
	 * Registered in onCreate and unregistered in onDestroy; both use this same instance.
	 */
	private BroadcastReceiver mediaReceiver = new MediaStateReceiver(this);
	  
	/**
	 * Returns how many custom style files exist, counting from index 0 and stopping at the first
	 * missing index. With jofstyle0.j3d, jofstyle1.j3d and jofstyle3.j3d present in the jof3d
	 * directory, it returns 2. It also returns 0 when storage is not mounted or the directory is
	 * absent.
	 */
	final int countCustomStyles()
    {
		int count = 0;
	    
	    final File sdRoot = Environment.getExternalStorageDirectory();
		final String exstorState = Environment.getExternalStorageState();
		
		// Only MEDIA_MOUNTED passes this test, so read-only storage also yields a count of 0.
		if(!exstorState.equals(Environment.MEDIA_MOUNTED))
		{
			android.util.Log.i("ILoadCustomFlowerStyleDialog_OnLoadItListener", "external storage is not available");
		}
		else
		{
			// The directory sits directly under the external storage root; each file name is
			// jofstyle<index>.j3d.
			String dirPathStr = sdRoot.getAbsolutePath() + File.separator + "jof3d";
			File targetDir = new File(dirPathStr);

			if(!targetDir.isDirectory())
			{
				android.util.Log.i("ILoadCustomFlowerStyleDialog_OnLoadItListener", "directory not found");
			}
			else
			{
				File test = null;
				// The loop stops as soon as the file for the current count is missing, so count
				// ends as the index of the first gap.
				do
				{
					String filePathStr = targetDir.getAbsolutePath() + File.separator + "jofstyle" + String.valueOf(count) + ".j3d";
					test = new File(filePathStr);
					if(test.isFile())
					{
						count++;
					}
				}while(test.isFile());
			}
		}
		
		return count;
    }
	
	/**
	 * Runs in onCreate and again on each media broadcast.
	 */
	void enableStylePreferences()
	{
	    // External storage is counted as usable only in the fully mounted state.
	    boolean isExStorEnabled = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    boolean isExStorReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	    
	    // Loading needs at least one custom style on disk, so scanning for files happens on every
	    // call.
	    boolean isExStorageAvailable = isExStorEnabled && countCustomStyles() > 0;

	    // Both entries stay disabled whenever flowerStylesDisabled is set, no matter what state
	    // storage is in.
	    getPreferenceManager().findPreference("load_flower_style").setEnabled(isExStorageAvailable && !JungleofFlowers3DLiveWallpaper.flowerStylesDisabled);
	    getPreferenceManager().findPreference("save_flower_style").setEnabled(isExStorEnabled && !isExStorReadOnly && !JungleofFlowers3DLiveWallpaper.flowerStylesDisabled);
	}
	
	/**
	 * Loads a built-in style from assets. For example, index 1 opens media/jofstyle1.j3d. A
	 * negative index, used for "Custom" or an unknown style name, loads nothing. AssetManager.open
	 * throws IOException for a missing asset, and the caller handles it.
	 */
	private void loadStyle(int _idx) throws IOException
	{
		if(_idx >= 0)
		{
			InputStream styleStream = null;
			styleStream = getAssets().open("media/jofstyle" + String.valueOf(_idx) + ".j3d");
			if(styleStream != null)
			{
				DataInputStream styleStream2 = new DataInputStream(styleStream);
				readStyle(styleStream2);
				styleStream2.close();
			}
		}
	}
	
	/**
	 * Gives other classes in this package access to the private readStyle, for example when a
	 * style file is loaded.
	 */
	static void readStyleFrom(JungleofFlowers3DLiveWallpaperSettings _settings, DataInputStream _stream) throws IOException
	{
		_settings.readStyle(_stream);
	}
	
	/**
	 * Gives package code access to the private writeStyle. The caller owns the file, including its
	 * position and closing it.
	 */
	static void writeStyleTo(JungleofFlowers3DLiveWallpaperSettings _settings, RandomAccessFile _outf)
	{
		_settings.writeStyle(_outf);
	}
	
	/**
	 * Reads 45 values, 10 colour ints and 35 slider floats, 180 bytes in all, and applies each to
	 * its preference as it goes. A short stream throws EOFException part-way through, and the
	 * values read before that point stay applied. The order must match writeStyle exactly.
	 */
	private void readStyle(DataInputStream _stream) throws IOException
	{
		// Each colour is read as one 4-byte big-endian int, matching RandomAccessFile.writeInt in
		// writeStyle.
		int tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_color")).setColor(tmpClr);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_blossom_color1")).setColor(tmpClr);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_blossom_color2")).setColor(tmpClr);
		float tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_blossom_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_blossom_size")).setValue(tmpFlt);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_leaf_color")).setColor(tmpClr);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_leaf_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_leaf_size")).setValue(tmpFlt);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_branch1_color")).setColor(tmpClr);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_branch_off")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_length")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_growing_length")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_growing_length_param")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_growing_vel")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_curling_param1")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_curling_param2")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch1_curling_attenuation")).setValue(tmpFlt);
		// Each branch group is one colour followed by nine floats. The group pattern repeats for
		// branch1, branch2 and branch21.
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_branch2_color")).setColor(tmpClr);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_branch_off")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_length")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_growing_length")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_growing_length_param")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_growing_vel")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_curling_param1")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_curling_param2")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_curling_attenuation")).setValue(tmpFlt);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_branch21_color")).setColor(tmpClr);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_branch_off")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_length")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_growing_length")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_growing_length_param")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_growing_vel")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_curling_param1")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_curling_param2")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch21_curling_attenuation")).setValue(tmpFlt);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_branch2_blossom_color1")).setColor(tmpClr);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_branch2_blossom_color2")).setColor(tmpClr);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_blossom_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_blossom_size")).setValue(tmpFlt);
		tmpClr = _stream.readInt();
		((ColorPickerPreference)findPreference("bole_branch2_leaf_color")).setColor(tmpClr);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_leaf_occurrence")).setValue(tmpFlt);
		tmpFlt = _stream.readFloat();
		((SliderPreference)findPreference("bole_branch2_leaf_size")).setValue(tmpFlt);
	}
	
	/**
	 * Writes the same 45 values in the same order as readStyle. Each IOException is printed and
	 * writing carries on, so this method never throws; a failed write leaves the record shorter
	 * than 180 bytes.
	 */
	private void writeStyle(RandomAccessFile _outf)
	{
		int tmpClr = ((ColorPickerPreference)findPreference("bole_color")).getColor();
		// Colours are written as 4-byte ints and slider values as 4-byte floats. This must mirror
		// the types in readStyle, or every later field would be misaligned.
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_blossom_color1")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_blossom_color2")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		float tmpFlt = ((SliderPreference)findPreference("bole_blossom_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_blossom_size")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_leaf_color")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_leaf_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_leaf_size")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_branch1_color")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_branch_off")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_length")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_growing_length")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_growing_length_param")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_growing_vel")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_curling_param1")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_curling_param2")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch1_curling_attenuation")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_branch2_color")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_branch_off")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_length")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_growing_length")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_growing_length_param")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_growing_vel")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_curling_param1")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_curling_param2")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_curling_attenuation")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_branch21_color")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_branch_off")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_length")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_growing_length")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_growing_length_param")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_growing_vel")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_curling_param1")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_curling_param2")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch21_curling_attenuation")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_branch2_blossom_color1")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_branch2_blossom_color2")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_blossom_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_blossom_size")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpClr = ((ColorPickerPreference)findPreference("bole_branch2_leaf_color")).getColor();
		try{ _outf.writeInt(tmpClr); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_leaf_occurrence")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
		tmpFlt = ((SliderPreference)findPreference("bole_branch2_leaf_size")).getValue();
		try{ _outf.writeFloat(tmpFlt); } catch (IOException e) { e.printStackTrace(); }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIt)
	{
		super.onActivityResult(requestCode, resultCode, resultIt);

		// Handles only the result of the background image pick started in
		// onSharedPreferenceChanged.
		if(resultCode == Activity.RESULT_OK && requestCode == IC_RES_ID)
		{
			// get the uri:
			Uri bgImgFile = resultIt.getData();

			// Looks up the picked content URI's file path in the MediaStore DATA column and reads
			// the first row. A provider that gives no path is handled as a cancelled pick.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// A null cursor, an empty result or a missing DATA column all leave picturePath null.
			Cursor cursor = getContentResolver().query(bgImgFile, filePathColumn, null, null, null);
			String picturePath = null;
			if(cursor != null && cursor.moveToFirst())
			{
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if(columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
			}
			if(cursor != null)
				cursor.close();

			if(picturePath == null)
			{
				// Re-entering with RESULT_CANCELED takes the restore branch below, which puts back
				// lastBgListValue.
				onActivityResult(requestCode, Activity.RESULT_CANCELED, resultIt);
				return;
			}

			File pickedNewBGImage = new File(picturePath);

			// copy the picked image into the app's data directory
			File dataPathDir = Environment.getDataDirectory();
			// The copy always goes to temp.<extension> in the app's data directory. A new pick
			// therefore replaces the previous copy only when the extension is the same.
			String newBGImgPath = dataPathDir.getAbsolutePath() + 
					File.separator + "data" + File.separator + getPackageName()
				 + File.separator + "temp." + FileHelper.getExtension(pickedNewBGImage.getName());
			File newBGImgInData = new File(newBGImgPath);

			// Removes an older copy of the same name before copying over it.
			if(newBGImgInData.exists())
				newBGImgInData.delete();

			// A failed copy is printed and handled as a cancelled pick, so no path to a missing
			// file is stored.
			try{ FileHelper.copyFile(pickedNewBGImage, newBGImgInData); } catch (IOException e) { e.printStackTrace(); onActivityResult(requestCode, Activity.RESULT_CANCELED, resultIt); return; }
			
			// The stored path is the copy in app storage, not the picked file, so removing the
			// picked file later does not affect the background.
			newBGImgPath = newBGImgInData.getAbsolutePath();
			
			// Stores the image path before bg_bg is touched, so anything reacting to the bg_bg
			// change can already read customimagepath.
			PreferenceWriter writer = new PreferenceWriter(getBaseContext());
			writer.putValue("customimagepath", newBGImgPath, "string");
			writer.commit();
			
			android.util.Log.i(JungleofFlowers3DLiveWallpaper.TAG, "onActivityResult set m_LastBGListValue");
			// Marks the custom image as the choice to fall back to from now on.
			lastBgListValue = "Custom Image";
			
			// While unregistered, this activity does not see the two writes below; otherwise the
			// "Custom Image" value would launch the picker again. bg_bg already holds "Custom
			// Image" at this point, and SharedPreferences notifies only on a real change. Writing
			// another value first makes the second write a change that other listeners can see.
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			((ListPreference)findPreference("bg_bg")).setValue("Two Color Sphere");
			((ListPreference)findPreference("bg_bg")).setValue("Custom Image");
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}

		// Also runs when a successful result could not be read or copied, through the re-entrant
		// call above.
		if(resultCode != Activity.RESULT_OK && requestCode == IC_RES_ID)
		{
			// restore to previous list value
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

			((ListPreference) getPreferenceManager().findPreference("bg_bg")).setValue(lastBgListValue);
			
			// if 2-color sphere selected, enable bg color preferences:
			if(lastBgListValue.equals("Two Color Sphere"))
			{
				// The two background colours are editable only for the two-colour sphere. This
				// mirrors the same rule in onCreate and onSharedPreferenceChanged.
				findPreference("bg_color_1").setEnabled(true);
				findPreference("bg_color_2").setEnabled(true);
			}
			else
			{
				findPreference("bg_color_1").setEnabled(false);
				findPreference("bg_color_2").setEnabled(false);
			}

			
			// Re-registers only after the restore, so writing back the old value does not trigger
			// this activity's own handler.
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        // The base class sets up the preference screen, so findPreference can be used only after
        // this call.
        super.onCreate(savedInstanceState);
        
        // background color preferences:
		if(getPreferenceManager().getSharedPreferences().getString("bg_bg", "Sky Box 1").equals("Two Color Sphere"))
		{
			// Matches the enablement rule used on bg_bg changes, with "Sky Box 1" as the default
			// when bg_bg is unset.
			findPreference("bg_color_1").setEnabled(true);
			findPreference("bg_color_2").setEnabled(true);
		}
		else
		{
			findPreference("bg_color_1").setEnabled(false);
			findPreference("bg_color_2").setEnabled(false);
		}
		
		
		// Listens for storage being mounted or unmounted and for a media scan finishing, so the
		// receiver can respond when storage state changes.
		IntentFilter filter = new IntentFilter();
	    filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	    filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
	    // Media broadcasts carry file: URIs, and an IntentFilter without a matching data scheme
	    // would not match them.
	    filter.addDataScheme("file");
	    registerReceiver(mediaReceiver, filter);
	    
	    // These listeners presumably show dialog ids 1 and 2, which onCreateDialog builds.
	    getPreferenceManager().findPreference("load_flower_style").setOnPreferenceClickListener(new ShowLoadStyleDialogListener(this));
	    getPreferenceManager().findPreference("save_flower_style").setOnPreferenceClickListener(new ShowSaveStyleDialogListener(this));
	    
	    // Sets the initial enabled state of the load and save entries from the current storage
	    // state.
	    enableStylePreferences();
	    
		android.util.Log.i(JungleofFlowers3DLiveWallpaper.TAG, "onCreate set m_LastBGListValue");
		// Seeds the fallback value before any image pick can happen.
		lastBgListValue = ((ListPreference) getPreferenceManager().findPreference("bg_bg")).getValue();
    }
	
	
	@Override
	protected Dialog onCreateDialog(int _dialogId)
	{
		// own dialog ids are handled here; all others go to super
		Dialog retD = null;
		
		
		// Id 1 is the load dialog and id 2 is the save dialog; both are given the current custom
		// style count.
		switch(_dialogId)
		{
		case 1:
			{
				int customsCount = countCustomStyles();
				
				LoadCustomFlowerStyleDialog dialog = new LoadCustomFlowerStyleDialog(this, customsCount);
				retD = dialog;
				
				// The selected style goes to LoadStyleListener, which holds this activity.
				dialog.setOnStyleSelectedListener(new LoadStyleListener(this));
			}
			break;
		case 2:
			{
				int count = countCustomStyles();
				
				SaveCustomFlowerStyleDialog dialog = new SaveCustomFlowerStyleDialog(this, count);
				retD = dialog;
				// Save dialogs report their choice to SaveStyleListener, which holds this
				// activity.
				dialog.setOnStyleSelectedListener(new SaveStyleListener(this));
			}
			break;
		default:
			// Any other id is left to the base activity.
			retD = super.onCreateDialog(_dialogId);
		}
		
		return retD;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; a receiver left registered would leak this
		// activity.
		unregisterReceiver(mediaReceiver);
	}
	
	@Override
	protected void onPrepareDialog(int _dialogId, Dialog _dialog)
	{
		// The Activity class caches managed dialogs, so onCreateDialog runs once per id. The style
		// count is refreshed here each time a dialog is shown.
		if(_dialogId == 1)
		{
			((LoadCustomFlowerStyleDialog)_dialog).refreshStyles(countCustomStyles());
		}
		
		if(_dialogId == 2)
		{
			((SaveCustomFlowerStyleDialog)_dialog).setStyleCount(countCustomStyles());
		}
	}
	
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences _prefs, String _key)
	{
		
		// Changes to launch_count are ignored completely. A null key, which SharedPreferences
		// sends after clear() on newer platform versions, still goes through.
		if(_key == null || !_key.equals("launch_count"))
		{
			super.onSharedPreferenceChanged(_prefs, _key);
		
			ListPreference stylePref;
			int styleIdx;
			
			if(_key != null)
			{
				// Choosing "Custom Image" starts the picker and returns without updating
				// lastBgListValue. The old value stays available to restore if the pick is
				// cancelled.
				if(_key.equals("bg_bg"))
				{
					String bgValue = _prefs.getString("bg_bg", "Sky Box 1");
					if(bgValue.equals("Two Color Sphere"))
					{
						findPreference("bg_color_1").setEnabled(true);
						findPreference("bg_color_2").setEnabled(true);
					}
					else
					{
						findPreference("bg_color_1").setEnabled(false);
						findPreference("bg_color_2").setEnabled(false);
					}
					if(bgValue.equals("Custom Image"))
					{					
						Intent loadImages = new Intent(Intent.ACTION_PICK);
						
						loadImages.setType("image/*");
						
						// EXTRA_LOCAL_ONLY is only set from Honeycomb (API level 11) on.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							loadImages.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
						}
						
						// The result arrives in onActivityResult under the same request code.
						startActivityForResult(loadImages, IC_RES_ID);
						return;
					}
					// Any other background becomes the new fallback for a later cancelled pick.
					lastBgListValue = bgValue;
					return;
				}
				else if(!JungleofFlowers3DLiveWallpaper.flowerStylesDisabled && (_key.equals("bole_color") | 
						  _key.equals("bole_blossom_color1") | _key.equals("bole_blossom_color2") | _key.equals("bole_blossom_occurrence") | _key.equals("bole_blossom_size") | 
						  _key.equals("bole_leaf_color") | _key.equals("bole_leaf_occurrence") | _key.equals("bole_leaf_size") |
						  _key.equals("bole_branch1_color") | _key.equals("bole_branch1_occurrence") | _key.equals("bole_branch1_branch_off") | _key.equals("bole_branch1_length") | _key.equals("bole_branch1_growing_length") | _key.equals("bole_branch1_growing_length_param") | _key.equals("bole_branch1_growing_vel") | _key.equals("bole_branch1_curling_param1") | _key.equals("bole_branch1_curling_param2") | _key.equals("bole_branch1_curling_attenuation") |
						  _key.equals("bole_branch2_color") | _key.equals("bole_branch2_occurrence") | _key.equals("bole_branch2_branch_off") | _key.equals("bole_branch2_length") | _key.equals("bole_branch2_growing_length") | _key.equals("bole_branch2_growing_length_param") | _key.equals("bole_branch2_growing_vel") | _key.equals("bole_branch2_curling_param1") | _key.equals("bole_branch2_curling_param2") | _key.equals("bole_branch2_curling_attenuation") |
						  _key.equals("bole_branch21_color") | _key.equals("bole_branch21_occurrence") | _key.equals("bole_branch21_branch_off") | _key.equals("bole_branch21_length") | _key.equals("bole_branch21_growing_length") | _key.equals("bole_branch21_growing_length_param") | _key.equals("bole_branch21_growing_vel") | _key.equals("bole_branch21_curling_param1") | _key.equals("bole_branch21_curling_param2") | _key.equals("bole_branch21_curling_attenuation") |
						  _key.equals("bole_branch2_blossom_color1") | _key.equals("bole_branch2_blossom_color2") | _key.equals("bole_branch2_blossom_occurrence") | _key.equals("bole_branch2_blossom_size") |
						  _key.equals("bole_branch2_leaf_color") | _key.equals("bole_branch2_leaf_occurrence") | _key.equals("bole_branch2_leaf_size")))
				{
					stylePref = (ListPreference) findPreference("flower_style");
					stylePref.setValue("Custom");
					return;
				}
			}
			
			// Every key not handled above reaches this block, not only flower_style, so the style
			// named by flower_style is reapplied from its asset.
			if(!JungleofFlowers3DLiveWallpaper.flowerStylesDisabled)
			{
				// Unregistering keeps the bole_* writes made by loadStyle from reaching the branch
				// above, which would otherwise switch flower_style to "Custom".
				getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
				
				// The asset load runs between suspendUpdates and resumeUpdates on the engine's
				// settings handler.
				WallpaperCore.getInstance().getEngine().settingsHandler.suspendUpdates();
				
				styleIdx = -1;
		        // Maps "Style 1", "Style 2" and "Style 3" to asset indices 0, 1 and 2. Any other
		        // name, such as "Custom", stays at -1. An unset flower_style counts as "Style 3".
		        String styleName = _prefs.getString("flower_style", "Style 3");
		        if(styleName.equals("Style 1"))
		        {
		        	styleIdx = 0;
		        }
		        if(styleName.equals("Style 2"))
		        {
		        	styleIdx = 1;
		        }
		        if(styleName.equals("Style 3"))
		        {
		        	styleIdx = 2;
		        }
		        try {
					loadStyle(styleIdx);
				} catch (IOException e) {
					// A missing or unreadable asset is only printed; values read before the
					// failure stay applied.
					e.printStackTrace();
				}
				
				WallpaperCore.getInstance().getEngine().settingsHandler.resumeUpdates();
				
				getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
				
				// The engine's settings handler is told about the original key once, after the
				// load is finished and its listener is registered again.
				WallpaperCore.getInstance().getEngine().settingsHandler.onSharedPreferenceChanged(_prefs, _key);
			}
		}
	}
}
