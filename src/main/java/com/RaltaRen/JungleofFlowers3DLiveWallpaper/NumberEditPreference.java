/*
 * Shows an integer setting on a preference screen and edits it through a NumberEditDialog that
 * opens on click. The value lives in m_iValue and in the preference store: onSetInitialValue seeds
 * it, and onBindView reloads it from the store each time the row is bound. An accepted dialog
 * result passes the change listener, setValue persists it, and notifyChanged redraws the row.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class NumberEditPreference extends Preference implements Preference.OnPreferenceClickListener   {
	
	private static final String androidns="http://schemas.android.com/apk/res/android";
	
	private int m_iDefaultValue = 60;
	private int m_iValue;
	private int m_iMaxValue = -1;
	Context m_Context;
	
	public NumberEditPreference(Context context, AttributeSet attrs) { 
		super(context,attrs);
		m_Context = context;
		
		// Read from the android namespace, the same attribute the framework sees; 60 is used when
		// it is missing.
		m_iDefaultValue = attrs.getAttributeIntValue(androidns, "defaultValue", 60);
		m_iMaxValue = -1;
	}
	
	public void setValue( int iValue) {
		m_iValue = iValue;

		if (shouldPersist())
			persistInt(m_iValue);
		
	}

	/**
	 * Changes only the in-memory value; the next onBindView replaces it with the stored one.
	 */
	public void setValue_( int iValue) {
		m_iValue = iValue;

	}
	
	public int getValue() {
		return m_iValue;
	}
	
	public void setMaxValue( int iMaxValue) {
		m_iMaxValue = iMaxValue;
	}
	 

	@Override protected void onSetInitialValue(boolean restoreValue, Object defaultValue) { 
		super.onSetInitialValue(restoreValue, defaultValue); 

		if (restoreValue)
			m_iValue =getPersistedInt(m_iDefaultValue); 
		else {
			if (defaultValue instanceof Integer)
				m_iValue =((Integer)defaultValue).intValue(); 
			else
				m_iValue = m_iDefaultValue;
			
			setValue(m_iValue);
		}
	}

	@Override protected void onBindView(View view) { 
		super.onBindView(view); 
		setOnPreferenceClickListener(this);
		// Re-reading here makes the dialog open on the stored value, even if setValue_ changed the
		// field meanwhile.
		m_iValue = getPersistedInt(m_iDefaultValue); 
	}


	public boolean onPreferenceClick(Preference preference) {
		 NumberEditDialog dlg = new NumberEditDialog( m_Context, 
				 									  new NumberEditDialog.OnNumberChangedListener() {
				 										 public void numberChanged(int value) {
				 											 	// The listener runs before the value is persisted, and may reject it.
				 											 	if (!callChangeListener(value))
				 											 		return;
				 											 	setValue(value);
				 											 	notifyChanged();
				 										 }
				 									  },
				 									 m_iValue,
				 									 m_iMaxValue);
	  dlg.setTitle(getTitle());
	  dlg.show();
	  return false;
	          
	}

}
