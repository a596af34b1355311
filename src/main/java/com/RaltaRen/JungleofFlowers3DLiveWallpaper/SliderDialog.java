/*
 * Lets the user pick a float from 0 to 1 with a seek bar and passes it to an
 * OnFloatChangedListener. The constructor keeps the starting value, and onCreate inflates the
 * layout, sets the 0..255 range and places the thumb with set_value. OK reports progress/255
 * through the listener and closes the dialog; Cancel closes it without calling the listener.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

public class SliderDialog extends Dialog implements  SeekBar.OnSeekBarChangeListener, View.OnClickListener  {
	
	
	SeekBar m_SeekBar;
	Button m_Button_Cancel;
	Button m_Button_Ok;
	float m_fValue;
	/**
	 * Set once in the constructor; OK calls it without a null check, so it must be non-null.
	 */
	private OnFloatChangedListener m_Listener;
	public interface OnFloatChangedListener {
    	public void valueChanged(float fValue);
	}

	public SliderDialog(Context context, OnFloatChangedListener listener, float fValue) {
		super(context);
		m_Listener = listener;
		m_fValue = fValue;
	}

	@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.slider_dialog_layout);
			m_Button_Ok = (Button) findViewById(R.id.button_ok);
			m_Button_Cancel = (Button) findViewById(R.id.button_cancel);
			m_SeekBar = (SeekBar) findViewById(R.id.seekBar_slider);
			
			// Progress 0..255 stands for 0..1. For example, 0.5 rounds to 128, and OK returns
			// 128/255, about 0.502, which opens on 128 again.
			m_SeekBar.setMax(255);
			set_value( m_fValue);
			
			m_Button_Ok.setOnClickListener(  this);
			m_Button_Cancel.setOnClickListener(  this);

			}
	
	/**
	 * Needs the views from onCreate; called before that, m_SeekBar is still null.
	 */
	public void set_value(float value) {
		 
		 m_fValue = value;
		 // Rounded, so a stored progress/255 opens on that progress; SeekBar clamps results
		 // outside 0..255.
		 int iValue = Math.round(255f * m_fValue);
		 m_SeekBar.setProgress(iValue);
		 
	 }

	

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.button_ok:
		 		// Reports in steps of 1/255, so progress 64 gives about 0.251.
		 		m_Listener.valueChanged( m_SeekBar.getProgress()/255f);
		 		dismiss();
		 		break;
		 case R.id.button_cancel:
			 	// The listener is not called, so the caller sees no change.
			 	dismiss();
			 	break;
		 
		 }
		

		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		m_fValue = seekBar.getProgress()/255f;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
