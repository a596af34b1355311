/*
 * Shows a dialog whose layout holds an HSV picker view and Ok and Cancel buttons. The starting
 * color given to the constructor is kept until onCreate inflates the layout and seeds the picker
 * with it. Both buttons route to onClick, which reads the picker's current color. Ok passes that
 * color's red, green and blue parts to the listener, if one is set, and then dismisses. Cancel
 * only dismisses.
 */
package com.RaltaRen.ColorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Dialog for picking a color in HSV space.
 */

public class ColorPickerDialog extends Dialog implements View.OnClickListener
{	
	private Button okButton,cancelButton;
	private HSVView colorPicker;
	private OnColorSelectedListener listener;

	private int color;
	
public ColorPickerDialog(Context context,OnColorSelectedListener listener,int color)
{
	super(context);
	this.color = color;
	this.listener = listener;
}

/**
 * Works only after onCreate has run, because colorPicker stays null until then.
 */
public int getColor()
{
	return colorPicker.getColor();
}

@Override
public void onClick(View view)
{
	if (view.getId() == ColorPickerIds.colorPickerHSV_OkButton)
	{
		color = getColor();
		
		if (listener != null)
		{
			listener.onColorSelected(Color.red(color),Color.green(color),Color.blue(color));
		}
		
		dismiss();
	}
	else if (view.getId() == ColorPickerIds.colorPickerHSV_CancelButton)
	{
		color = getColor();
		dismiss();
	}
}

@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(ColorPickerLayouts.color_picker_hsv_dialog);
	okButton = (Button) findViewById(ColorPickerIds.colorPickerHSV_OkButton);
	cancelButton = (Button) findViewById(ColorPickerIds.colorPickerHSV_CancelButton);
	colorPicker = (HSVView) findViewById(ColorPickerIds.colorPickerHSV_linearLayout);
	colorPicker.setHSVFromColor(color);
	okButton.setOnClickListener(this);
	cancelButton.setOnClickListener(this);
}
}
