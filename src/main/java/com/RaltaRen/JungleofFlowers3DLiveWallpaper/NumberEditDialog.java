/*
 * Lets the user pick a positive integer in a dialog and reports it to a listener when OK is
 * pressed. A negative maximum means no upper bound and a text-only layout; otherwise a seek bar
 * from 0 to the maximum is kept in step with the text field. The text watcher clamps every edit
 * and stores the result in m_iValue, and seek bar moves write into the text, so both paths end in
 * the same clamping.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

public class NumberEditDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, TextWatcher, View.OnClickListener
{
	SeekBar 	m_SeekBar;
	EditText 	m_EditText;
	Button		m_Button_Ok;
	Button		m_Button_Cancel;
    
	public interface OnNumberChangedListener
	{
		void numberChanged(int iNumber);
	}

	private OnNumberChangedListener m_Listener;
	
    int m_iValue;
    int m_iMaxValue;
    
	public NumberEditDialog(Context context)
	{
		super(context);

	}
    
    public NumberEditDialog(Context context, OnNumberChangedListener Listener, int iValue, int iMaxValue)
    {
    	super(context);
        m_Listener = Listener;
        m_iValue = iValue;
        m_iMaxValue = iMaxValue;
        
        // Clamps the starting value only when a maximum is in force: a value of 80 with a maximum
        // of 50 opens at 50.
        if( m_iMaxValue >= 0 && m_iValue > m_iMaxValue )
        {
        	m_iValue = m_iMaxValue;
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both layouts must supply button_ok, button_cancel and editText_number; only the seek bar
		// layout has R.id.seekBar.
		if( m_iMaxValue >= 0)
		{
			this.setContentView(R.layout.number_edit_dialog_seekbar_layout);
		}
		else
		{
			this.setContentView(R.layout.number_edit_dialog_layout);
		}
		
		m_Button_Ok = (Button)this.findViewById(R.id.button_ok);
		m_Button_Cancel = (Button)this.findViewById(R.id.button_cancel);

		if( m_iMaxValue >= 0)
		{
			m_SeekBar = (SeekBar)this.findViewById(R.id.seekBar);
			m_SeekBar.setMax(m_iMaxValue);
		}
		m_EditText = (EditText)this.findViewById(R.id.editText_number);
		
		//save value inputed and show
		set_value(m_iValue);		
		
		// Listeners are attached after the initial set_value, so filling in the starting value
		// fires no callbacks.
		if( m_iMaxValue >= 0)
		{
			m_SeekBar.setOnSeekBarChangeListener(this);
		}
		m_EditText.addTextChangedListener(this);
		m_Button_Ok.setOnClickListener(this);
		m_Button_Cancel.setOnClickListener(this);
	}
	
	public void set_value( int iValue )
	{
		m_EditText.setText(Integer.toString(iValue));
		if( m_iMaxValue >= 0)
		{
			m_SeekBar.setProgress(iValue);			
		}
	}
	
	  public void onClick(View v)
	  {
		  switch( v.getId() )
		  {
		  case R.id.button_ok:
		  {
			  // Reports m_iValue, already clamped by afterTextChanged or taken from the seek bar;
			  // Cancel reports nothing.
			  m_Listener.numberChanged(m_iValue);
			  this.dismiss();
			  break;
		  }
		  
		  case R.id.button_cancel:
		  {
			  this.dismiss();//nothing to do
			  break;
		  }
		  }
	  }

	/**
	 * User drags write the progress into the text, which re-enters afterTextChanged; programmatic
	 * progress changes only refresh m_iValue.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if( m_iMaxValue >= 0)
		{
			if(fromUser)
			{
				switch( seekBar.getId() )
				{
				case R.id.seekBar:
					m_EditText.setText(Integer.toString(progress));
					break;
				}
			}
			// Dragging to 0 first stores 0 here, then afterTextChanged rewrites the text to 1 and
			// sets the seek bar and m_iValue to 1.
			m_iValue = m_SeekBar.getProgress();
		}
	}
	
	public void onStartTrackingTouch(SeekBar Seekbar)
	{
	}
	
	public void onStopTrackingTouch(SeekBar Seekbar)
	{
	}
	
	/**
	 * Each setText here fires this watcher again, so clamping runs recursively until the text is
	 * valid: with a maximum of 50, typing 75 sets the text to 50 and the nested call stores 50.
	 */
	public void afterTextChanged(Editable EndValue)
	{
		if( m_EditText.getText().toString().equals("") )
		{
			m_EditText.setText("1");
		}
		
		if( Integer.parseInt(m_EditText.getText().toString()) <= 0 )
		{
			m_EditText.setText("1");
		}
		
		if( m_iMaxValue >= 0)
		{
			if( Integer.parseInt(m_EditText.getText().toString()) > m_iMaxValue )
			{
				m_EditText.setText( String.valueOf( m_iMaxValue ) );
			}
		}
		
		// The seek bar update that follows is not from the user, so onProgressChanged does not
		// rewrite the text and the loop stops.
		m_iValue = Integer.parseInt(m_EditText.getText().toString());
		if( m_iMaxValue >= 0)
		{
			m_SeekBar.setProgress(Integer.parseInt(m_EditText.getText().toString()));
		}
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
}
