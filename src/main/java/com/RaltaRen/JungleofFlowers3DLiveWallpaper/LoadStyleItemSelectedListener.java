/*
 * Mirrors LoadStyleItemClickListener for selection changes that arrive without a tap, such as from
 * keys or a trackball. When the selection is lost, it clears the choice back to -1 and disables
 * Load, so a position that is no longer highlighted is not passed on.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class LoadStyleItemSelectedListener implements OnItemSelectedListener
{
	final LoadCustomFlowerStyleDialog owner;

	LoadStyleItemSelectedListener(LoadCustomFlowerStyleDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int pos, long id) 
	{
		Log.i("LoadCustomFlowerStyleDialog", "setOnItemSelectedListener pos:"+String.valueOf(pos));
		LoadCustomFlowerStyleDialog.selectedStyle=pos;
		owner.loadButton.setEnabled(true);
	}
	@Override
	public void onNothingSelected(AdapterView parent) 
	{
		LoadCustomFlowerStyleDialog.selectedStyle=-1;
		owner.loadButton.setEnabled(false);
	}
}
