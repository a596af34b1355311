/*
 * A preference row that stores an integer and opens a NumberEditDialog on click. The value starts
 * from the android defaultValue attribute (60 if absent), then comes from storage on bind or
 * restore. setValue is the write path and persists only when allowed. Limits and unit are plain
 * fields set by callers before the click and handed to the dialog.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.util.AttributeSet;
import android.view.View;

public class NumberEditPreference extends Preference implements OnPreferenceClickListener
{
	Context context;
	int value;
	
	private int defaultValue=60;
	/**
	 * Both limits stay -1 until setMinValue or setMaxValue is called.
	 */
	private int minValue=-1;
	private int maxValue=-1;
	private String unit="";
	
	public NumberEditPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;	
		value=defaultValue=attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 60);
		minValue=-1;
		maxValue=-1;
	}

	public void setValue(int value) {
		this.value = value;
	    if (shouldPersist())
	    	persistInt(this.value);
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	protected void onBindView(View view)
	{
	    super.onBindView(view);
	    setOnPreferenceClickListener(this);		
	    // Re-read on each bind, so a redrawn row reflects the stored number.
	    value=getPersistedInt(defaultValue);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
        // The arguments go as value, then maxValue, then minValue; the maximum comes before the
        // minimum.
        NumberEditDialog sel=new NumberEditDialog(context,new NumberEditListener(this),value,maxValue,minValue);
        sel.setTitle(this.getTitle());
        sel.setUnit(unit);
        sel.show();
		return false;
	}
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) 
	{
	     super.onSetInitialValue(restoreValue, defaultValue);
	        // A restore reads storage; otherwise an Integer default is used, anything else,
	        // including null, falls back to the attribute value, and setValue persists the result.
	        if (restoreValue) 
	        {
	             value = this.getPersistedInt(this.defaultValue); 
	        } 
	        else 
	        {
	            if (defaultValue instanceof Integer) 
	               value =(Integer) defaultValue;
	            else
	               value = this.defaultValue;
	            setValue(value);
	        } 
	}		
}
