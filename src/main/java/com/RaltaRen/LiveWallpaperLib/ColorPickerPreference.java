/*
 * A preference row that stores a color as a persisted int and opens a ColorPickerDialog on click.
 * The starting color comes from the android defaultValue attribute, then from storage on each bind
 * or restore. setColor is the single write path, and it persists only when the preference allows
 * it.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.util.AttributeSet;
import android.view.View;

import com.RaltaRen.ColorPicker.ColorPickerDialog;

public class ColorPickerPreference extends Preference implements OnPreferenceClickListener
{
	Context context;
	int color;
	/**
	 * Fallback for reads from storage; the constructor overwrites it with the attribute value.
	 */
	private int defaultColor=Color.rgb(127, 127, 127);
	public ColorPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;	
		// Seeds both the current and the fallback color from the attribute, or from the same grey
		// when the attribute is absent.
		color=defaultColor=attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", Color.rgb(127, 127, 127));
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	    if (shouldPersist())
	    	persistInt(this.color);
	}

	@Override
	protected void onBindView(View view)
	{
	    super.onBindView(view);
	    setOnPreferenceClickListener(this);		
	    // Re-reading here means each redraw of the row picks up whatever value is stored.
	    color=getPersistedInt(defaultColor);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
        // The dialog opens on the current color and gets a ColorPickerListener that wraps this
        // preference.
        ColorPickerDialog sel=new ColorPickerDialog(context,new ColorPickerListener(this),color);
        sel.setTitle(this.getTitle());
        sel.show();
		return false;
	}
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) 
	{
	     super.onSetInitialValue(restoreValue, defaultValue);
	        // A restore reads the stored int; otherwise an Integer default is used, and anything
	        // else, including null, falls back to the attribute value, which setColor then
	        // persists.
	        if (restoreValue) 
	        {
	             color = this.getPersistedInt(defaultColor); 
	        } 
	        else 
	        {
	            if (defaultValue instanceof Integer) 
	                color =(Integer) defaultValue;
	            else
	                color = defaultColor;
	            setColor(color);
	        } 
	}		
}
