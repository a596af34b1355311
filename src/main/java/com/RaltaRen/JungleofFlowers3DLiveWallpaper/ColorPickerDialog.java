/*
 * Shows a dialog for choosing an RGB colour with three 0–255 seek bars and three matching text
 * fields, previewed as the background of a colour button. Dragging a seek bar copies its value
 * into the matching field. Text edits are clamped and pushed back into the seek bars. Both paths
 * rebuild m_iColor from the seek bars' progress. Pressing OK hands the three progress values to
 * the OnColorChangedListener given to the constructor and closes the dialog.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, TextWatcher, android.view.View.OnClickListener{

	/**
	 * Receives the chosen channels, each 0–255, when OK is pressed.
	 */
	public interface OnColorChangedListener{
		void colorChanged(int r, int g, int b);
	}
	
	/**
	 * Working colour, shown as the colour button's background; before onCreate it holds the colour
	 * passed to the constructor.
	 */
	int m_iColor;
	private OnColorChangedListener m_Listener;
	Button m_Button_Color;
	Button m_Button_Ok;
	Button m_Button_Cancel;
	SeekBar m_SeekBar_Red;
	SeekBar m_SeekBar_Green;
	SeekBar m_SeekBar_Blue;
	EditText m_EditText_Red;
	EditText m_EditText_Green;
	EditText m_EditText_Blue;
	
	public ColorPickerDialog(Context context){
		super(context);
	}
	
	public ColorPickerDialog(Context context, OnColorChangedListener listener, int iColor){
		super(context);
		m_Listener = listener;
		m_iColor = iColor;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker_dialog_layout);
		m_Button_Color = (Button)findViewById(R.id.button_color);
		m_Button_Ok = (Button)findViewById(R.id.button_ok);
		m_Button_Cancel = (Button)findViewById(R.id.button_cancel);
		m_SeekBar_Red = (SeekBar)findViewById(R.id.seekBar_red);
		m_SeekBar_Green = (SeekBar)findViewById(R.id.seekBar_green);
		m_SeekBar_Blue = (SeekBar)findViewById(R.id.seekBar_blue);
		m_EditText_Red = (EditText)findViewById(R.id.editText_red);
		m_EditText_Green = (EditText)findViewById(R.id.editText_green);
		m_EditText_Blue = (EditText)findViewById(R.id.editText_blue);
		// A range of 255 makes each seek bar position equal a channel value directly.
		m_SeekBar_Red.setMax(255);
		m_SeekBar_Green.setMax(255);
		m_SeekBar_Blue.setMax(255);
		// The initial colour is filled in before any listener is attached, so this fill fires
		// neither the seek bar nor the text callbacks.
		set_color(m_iColor);
		m_SeekBar_Red.setOnSeekBarChangeListener(this);
		m_SeekBar_Green.setOnSeekBarChangeListener(this);
		m_SeekBar_Blue.setOnSeekBarChangeListener(this);
		m_EditText_Red.addTextChangedListener(this);
		m_EditText_Green.addTextChangedListener(this);
		m_EditText_Blue.addTextChangedListener(this);
		m_Button_Ok.setOnClickListener(this);
		m_Button_Cancel.setOnClickListener(this);
	}
	
	
	/**
	 * The seek bars take the given channels directly, while the text fields read them back out of
	 * the packed colour.
	 */
	public void set_color(int r, int g, int b){
		m_iColor = Color.rgb(r, g, b);
		m_Button_Color.setBackgroundColor(m_iColor);
		m_EditText_Red.setText(Integer.toString(Color.red(m_iColor)));
		m_EditText_Green.setText(Integer.toString(Color.green(m_iColor)));
		m_EditText_Blue.setText(Integer.toString(Color.blue(m_iColor)));
		m_SeekBar_Red.setProgress(r);
		m_SeekBar_Green.setProgress(g);
		m_SeekBar_Blue.setProgress(b);
	}
	
	/**
	 * Splits the colour into channels for the fields and seek bars; 0xFF336699 gives 51, 102 and
	 * 153. Alpha stays in m_iColor but has no control.
	 */
	public void set_color(int color){
		m_iColor = color;
		m_Button_Color.setBackgroundColor(m_iColor);
		m_EditText_Red.setText(Integer.toString(Color.red(m_iColor)));
		m_EditText_Green.setText(Integer.toString(Color.green(m_iColor)));
		m_EditText_Blue.setText(Integer.toString(Color.blue(m_iColor)));
		m_SeekBar_Red.setProgress(Color.red(m_iColor));
		m_SeekBar_Green.setProgress(Color.green(m_iColor));
		m_SeekBar_Blue.setProgress(Color.blue(m_iColor));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.button_cancel:
				dismiss();
				break;
			case R.id.button_ok:
				// The seek bars' progress is reported rather than the text, since afterTextChanged
				// keeps the bars in step with the fields.
				m_Listener.colorChanged(m_SeekBar_Red.getProgress(), m_SeekBar_Green.getProgress(), m_SeekBar_Blue.getProgress());
				dismiss();
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags write the text field. Progress set by code, as afterTextChanged does,
		// has fromUser false, so the value is not written back into the field it came from.
		if(fromUser){
			switch(seekBar.getId()){
			case R.id.seekBar_red:
				m_EditText_Red.setText(Integer.toString(progress));
				break;
			case R.id.seekBar_green:
				m_EditText_Green.setText(Integer.toString(progress));
				break;
			case R.id.seekBar_blue:
				m_EditText_Blue.setText(Integer.toString(progress));
				break;
			}
		}
		// Recomputed on every change, including those made by code, so the preview follows both
		// input paths.
		m_iColor = Color.rgb(m_SeekBar_Red.getProgress(), m_SeekBar_Green.getProgress(), m_SeekBar_Blue.getProgress());
		m_Button_Color.setBackgroundColor(m_iColor);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(m_EditText_Red.getText().toString().equals("")){
			m_EditText_Red.setText("0");
		}
		if(m_EditText_Green.getText().toString().equals("")){
			m_EditText_Green.setText("0");
		}
		if(m_EditText_Blue.getText().toString().equals("")){
			m_EditText_Blue.setText("0");
		}
		if( (Integer.parseInt(m_EditText_Red.getText().toString()) > 255)){
			m_EditText_Red.setText("255");
		}
		if( (Integer.parseInt(m_EditText_Green.getText().toString()) > 255)){
			m_EditText_Green.setText("255");
		}
		if( (Integer.parseInt(m_EditText_Blue.getText().toString()) > 255)){
			m_EditText_Blue.setText("255");
		}
		m_SeekBar_Red.setProgress(Integer.parseInt(m_EditText_Red.getText().toString()));
		m_SeekBar_Green.setProgress(Integer.parseInt(m_EditText_Green.getText().toString()));
		m_SeekBar_Blue.setProgress(Integer.parseInt(m_EditText_Blue.getText().toString()));
		m_iColor = Color.rgb(m_SeekBar_Red.getProgress(), m_SeekBar_Green.getProgress(), m_SeekBar_Blue.getProgress());
		m_Button_Color.setBackgroundColor(m_iColor);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
