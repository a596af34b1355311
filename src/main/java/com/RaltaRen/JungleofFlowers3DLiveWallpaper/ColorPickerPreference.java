/*
 * Keeps a colour as a persisted int preference and edits it through ColorPickerDialog. A click
 * opens the dialog seeded with the current colour. On OK the change listener may veto the new
 * colour; otherwise it is persisted and notifyChanged refreshes the view, whose bind reloads the
 * colour from storage. The default comes from the android:defaultValue attribute, or mid-grey when
 * that attribute is absent.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerPreference extends Preference implements Preference.OnPreferenceClickListener {
    private static final String androidns = "http://schemas.android.com/apk/res/android";
    Context m_Context;
    private int m_iColor;
    private int m_iDefault = Color.rgb(127, 127, 127);

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        // Reads android:defaultValue as an int, falling back to the same grey as the field
        // initialiser.
        m_iDefault = attrs.getAttributeIntValue(androidns, "defaultValue", Color.rgb(127,127,127));
    }

    public void setColor(int iColor) {
        m_iColor = iColor;
        if (shouldPersist())
            persistInt(m_iColor);
    }

    public void setColor(int ir, int ig, int ib) {
        m_iColor = Color.rgb(ir, ig, ib);
        if (shouldPersist())
            persistInt(m_iColor);
    }
    
    /**
     * Changes only the in-memory colour; the next onBindView replaces it with the stored value.
     */
    public void setColor_(int ir, int ig, int ib) {
        m_iColor = Color.rgb(ir, ig, ib);
    }

    public int getColor() {
        return m_iColor;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        // With a stored value the colour is read back, or m_iDefault if none exists. Otherwise the
        // supplied Integer default, else m_iDefault, is taken and written to storage through
        // setColor.
        if (restorePersistedValue) {
            m_iColor = getPersistedInt(m_iDefault);
        } else {
            if (defaultValue instanceof Integer)
                m_iColor = (Integer) defaultValue;
            else
                m_iColor = m_iDefault;
            setColor(m_iColor);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        setOnPreferenceClickListener(this);
        m_iColor = getPersistedInt(m_iDefault);
        
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog dialog = new ColorPickerDialog(m_Context, new ColorPickerDialog.OnColorChangedListener(){
			@Override
			public void colorChanged(int r, int g, int b) {
				// A change listener may reject the color before it is stored. Persisted before
				// notifyChanged because the rebind reads the color back from storage.
				if (!callChangeListener(Color.rgb(r, g, b)))
					return;
				setColor(Color.rgb(r, g, b));
				notifyChanged();
			}}, m_iColor);
		dialog.setTitle(getTitle());
		dialog.show();
		return false;
    }
}
