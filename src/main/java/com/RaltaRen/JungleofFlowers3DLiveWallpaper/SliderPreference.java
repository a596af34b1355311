/*
 * Shows a float setting and edits it in a SliderDialog that opens on click. m_fValue mirrors the
 * stored float: onSetInitialValue seeds it, and onBindView reloads it whenever the row is bound. A
 * value accepted by the change listener is persisted by setValue before notifyChanged redraws the
 * row. The default comes from android:defaultValue, or 0.5 if that attribute is missing.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class SliderPreference extends Preference implements Preference.OnPreferenceClickListener   {
	
	private static final String androidns="http://schemas.android.com/apk/res/android";
	
	private float m_fDefault = 0.5f;
	private float m_fValue;
	Context m_Context;
	
	public SliderPreference(Context context, AttributeSet attrs) { 
		super(context,attrs);
		m_Context = context;
		
		m_fDefault = attrs.getAttributeFloatValue(androidns, "defaultValue", 0.5f);
	}
	
	public void setValue( float fValue) {
		m_fValue = fValue;

		if (shouldPersist())
			persistFloat(m_fValue);
		
	}

	/**
	 * Skips persisting; onBindView later overwrites the field from the store.
	 */
	public void setValue_( float fValue) {
		m_fValue = fValue;

	}
	
	public float getValue() {
		return m_fValue;
	}

	@Override protected void onSetInitialValue(boolean restoreValue, Object defaultValue) { 
		super.onSetInitialValue(restoreValue, defaultValue); 

		if (restoreValue)
			m_fValue = getPersistedFloat(m_fDefault);
		else {
			// Only a Float default is used; anything else falls back to the attribute default read
			// in the constructor.
			if (defaultValue instanceof Float)
				m_fValue =((Float)defaultValue).floatValue(); 
			else
				m_fValue = m_fDefault;
			
			setValue(m_fValue);
		}
	}


	@Override protected void onBindView(View view) { 
		super.onBindView(view); 
		setOnPreferenceClickListener(this);
		m_fValue = getPersistedFloat(m_fDefault); 
	}


	public boolean onPreferenceClick(Preference preference) {
		 // The dialog opens on the last loaded value, which onBindView refreshed from the store.
		 SliderDialog dlg = new SliderDialog(   m_Context, 
				 								new SliderDialog.OnFloatChangedListener() {
				 							 public void valueChanged(float f) {
				 							 	// The listener gets the new value before it is
				 							 	// stored, and may reject it.
				 							 	if (!callChangeListener(f))
				 							 		return;
				 								 setValue(f);
				 							 	notifyChanged();
				 							 }
				 							},
				 							m_fValue);
		  
		  dlg.setTitle(getTitle());
		  dlg.show();
		 
		  return false;
	          
	}

}
