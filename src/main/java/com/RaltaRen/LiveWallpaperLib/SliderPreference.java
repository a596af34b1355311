/*
 * A preference row that persists a float between 0 and 1 and edits it in a SliderDialog. The
 * starting value comes from the android defaultValue attribute (0.5 if absent), then from storage
 * on bind or restore; setValue is the write path and persists only when allowed.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.util.AttributeSet;
import android.view.View;

public class SliderPreference extends Preference implements OnPreferenceClickListener
{
	/**
	 * 0.5 opens the slider at progress 128.
	 */
	private float defaultValue=0.5F;
	private float value;
	Context context;

	public SliderPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		value=defaultValue=attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "defaultValue", 0.5F);

	}

	public float getValue()
	{
		return value;
	}

	public void setValue(float value)
	{
		this.value = value;
	    if (shouldPersist())
	    	persistFloat(this.value);
	}

	@Override
	protected void onBindView(View view)
	{
	    super.onBindView(view);
	    setOnPreferenceClickListener(this);
	    // Refreshed from storage on every bind, so the dialog opens on the stored value.
	    value=getPersistedFloat(defaultValue);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
        // The dialog gets a SliderListener that wraps this preference, along with the current
        // value.
        SliderDialog sel=new SliderDialog(context,new SliderListener(this),value);
        sel.setTitle(this.getTitle());
        sel.show();
		return false;
	}
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
	     super.onSetInitialValue(restoreValue, defaultValue);
	        if (restoreValue)
	        {
	             value = this.getPersistedFloat(this.defaultValue);
	        }
	        else
	        {
	            // Only a Float default is taken; anything else, including null, uses the attribute
	            // value, which setValue then persists.
	            if (defaultValue instanceof Float)
	               value =(Float) defaultValue;
	            else
	               value = this.defaultValue;
	            setValue(value);
	        }
	}
}
