package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Keeps SaveCustomFlowerStyleDialog's choice in step with selections made without a tap, such as
 * from keys. When the selection is lost, it resets the position to -1 and disables Save, so Save
 * cannot report a row that is no longer highlighted.
 */
class SaveStyleItemSelectedListener implements OnItemSelectedListener
{
	final SaveCustomFlowerStyleDialog owner;

	SaveStyleItemSelectedListener(SaveCustomFlowerStyleDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int pos, long id)
	{
		Log.i("SaveCustomFlowerStyleDialog", "setOnItemSelectedListener pos:"+String.valueOf(pos));
		owner.selectedPosition=pos;
		owner.saveButton.setEnabled(true);
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
		owner.selectedPosition=-1;
		owner.saveButton.setEnabled(false);
	}
}
