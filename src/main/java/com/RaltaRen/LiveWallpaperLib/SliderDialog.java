/*
 * A dialog with a SeekBar from 0 to 255 that edits a float in the range 0 to 1. The constructor
 * only stores the listener and the starting value, because the views exist only after onCreate. OK
 * reports progress divided by 255 to the SliderValueListener and closes; Cancel just closes.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

public class SliderDialog extends Dialog implements OnClickListener,OnSeekBarChangeListener
{
		
		Button okButton;
		Button cancelButton;
		SeekBar seekBar;
		/**
		 * Kept in the 0 to 1 scale, not in SeekBar units.
		 */
		float value;

		private SliderValueListener listener;

		public SliderDialog(Context context,SliderValueListener listener,float value
				) 
		{
	        super(context);
	    	this.listener=listener;	 
	    	// No view access here; onCreate applies this value once the bar exists.
	    	this.value=value;
	       
		}
		/**
		 * seekBar exists only after onCreate, so call this only once the dialog is created. For
		 * example, 0.5 rounds to 128.
		 */
		public void setValue(float value)
		{
			this.value=value;
			int sb_value = Math.round(value * 255f);
			seekBar.setProgress(sb_value);
		}

		@Override
		public void onClick(View v) 
		{
	        if (v.getId() == ViewIds.button_ok) 
	        {
	        	// Reports progress divided by 255, so 128 comes back as about 0.502, which opens on
	        	// 128 again.
	        	listener.onValueChanged(seekBar.getProgress()/255f);
	            dismiss();
	        }
	        // Cancel closes without calling the listener, so the stored value is unchanged.
	        if (v.getId() == ViewIds.button_cancel) 
	            dismiss(); 
		}

		@Override
	    protected void onCreate(Bundle savedInstanceState) 
		{
	        super.onCreate(savedInstanceState);
	        setContentView(LayoutIds.slider_dialog_layout);
            okButton = (Button) findViewById(ViewIds.button_ok);
            cancelButton = (Button) findViewById(ViewIds.button_cancel);
	        seekBar=(SeekBar) findViewById(ViewIds.seekBar_slider);
	        // Setting the maximum before setValue matters, because a SeekBar's default maximum of
	        // 100 would clamp a progress of 128 from 0.5.
	        seekBar.setMax(255);
			setValue(value);
	        okButton.setOnClickListener(this);
	        cancelButton.setOnClickListener(this);
	    }
		@Override
		public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) 
		{
			// Converts back to the 0 to 1 scale, e.g. progress 64 gives about 0.251.
			value=sb.getProgress()/255f;
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
}
