/*
 * Handles a tap on a row of LoadCustomFlowerStyleDialog's list by storing the row as the chosen
 * style and enabling the Load button.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class LoadStyleItemClickListener implements OnItemClickListener
{
	final LoadCustomFlowerStyleDialog owner;

	LoadStyleItemClickListener(LoadCustomFlowerStyleDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id)
	{
		Log.i("LoadCustomFlowerStyleDialog", "setOnItemClickListener pos:"+String.valueOf(pos));
		// Writes the shared static field, so tapping "Style 1" leaves 0 for onClick to pass on.
		LoadCustomFlowerStyleDialog.selectedStyle=pos;
		owner.loadButton.setEnabled(true);
	}
}
