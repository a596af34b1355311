package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Handles a tap on a row of SaveCustomFlowerStyleDialog's list by recording its position on the
 * dialog and enabling Save.
 */
class SaveStyleItemClickListener implements OnItemClickListener
{
	final SaveCustomFlowerStyleDialog owner;

	SaveStyleItemClickListener(SaveCustomFlowerStyleDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id)
	{
		Log.i("SaveCustomFlowerStyleDialog", "setOnItemClickListener pos:"+String.valueOf(pos));
		// Position 0 is "Style 1", and Save passes it on unchanged.
		owner.selectedPosition=pos;
		owner.saveButton.setEnabled(true);
	}
}
