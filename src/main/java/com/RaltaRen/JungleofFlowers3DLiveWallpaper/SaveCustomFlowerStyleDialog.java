/*
 * Lets the user save into an existing numbered style or into a new one. Save passes the picked
 * row's zero-based position and Save New passes styleCount, the position one past the last row;
 * both go to an OnSaveStyleSelectedListener before closing. Unlike the load dialog, the picked row
 * lives in the instance field selectedPosition, which SaveStyleItemClickListener and
 * SaveStyleItemSelectedListener write. Both buttons need writable mounted storage; otherwise a
 * toast is repeated by SaveToastCountDownTimer and the dialog stays open.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class SaveCustomFlowerStyleDialog extends Dialog implements OnClickListener
{
	private Context context;
	private OnSaveStyleSelectedListener listener;
	private ListView styleList;
	Button saveButton;
	private Button saveNewButton;
	/**
	 * -1 until a row is picked; both item listeners write it directly.
	 */
	int selectedPosition;
	private ArrayAdapter adapter;
	/**
	 * Kept so Save New can hand out the next position: with 3 styles at positions 0 to 2, a new
	 * style gets 3.
	 */
	private int styleCount;

	public SaveCustomFlowerStyleDialog(Context context,int styleCount)
	{
		super(context);
		this.context = context;
		this.styleCount=styleCount;
        // Must precede setContentView, since Android refuses window features after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_custom_flower_style_dialog_layout);
        saveButton = (Button) findViewById(R.id.save_to_button_id);
        saveNewButton=(Button)findViewById(R.id.save_new_button_id);
        styleList=(ListView)findViewById(R.id.custom_flower_style_list);
        // One-based labels over zero-based positions, e.g. a count of 2 gives "Style 1" at 0 and
        // "Style 2" at 1; a negative count throws.
        String[] arr=new String[styleCount];
        for (int c=1;c<=styleCount;c++)
        {arr[c-1]="Style "+c;}
        adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_single_choice,android.R.id.text1, arr);
        styleList.setAdapter(adapter);
        selectedPosition=-1;
        styleList.setOnItemSelectedListener(new SaveStyleItemSelectedListener(this));
        styleList.setOnItemClickListener(new SaveStyleItemClickListener(this));
        saveButton.setOnClickListener(this);
        saveNewButton.setOnClickListener(this);
        // Only Save waits for a row; Save New is usable at once.
        saveButton.setEnabled(false);
        listener =null;
	}
	private void showStorageError()
	{
		Toast toast;
		toast = Toast.makeText(context,"Your content is not accessible! " +
				"Please make sure that your device is not being used as USB storage.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP,0,0);
		toast.setDuration(Toast.LENGTH_SHORT);
	
		new SaveToastCountDownTimer(this,3000,1000, toast).start();	
	}	
	/**
	 * Updates the count and the list together so the Save New position stays one past the last row
	 * shown.
	 */
	void setStyleCount(int styleCount)
	{          
		this.styleCount=styleCount;
        String[] arr=new String[styleCount];
        for (int c=1;c<=styleCount;c++)
        {arr[c-1]="Style "+c;}
		adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_single_choice,android.R.id.text1, arr);
		styleList.setAdapter(adapter);
	}
    public void setOnStyleSelectedListener(final OnSaveStyleSelectedListener listener)
    {
        this.listener = listener;
    }

	@Override
	public void onClick(View v) 
	{
		if (v== saveNewButton)
		{
			boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			boolean isSDReadOnly = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY);
			
			// Writing needs the exact MEDIA_MOUNTED state; any other state shows the toast and
			// keeps the dialog open.
			if (isSDPresent&&(!isSDReadOnly)) 
			{
				if (null!=listener)
				{
					listener.onStyleSelected(styleCount);
				}
				dismiss();
			}else
			{
				showStorageError();				
			}
				
		}
		if (v== saveButton)
		{
			boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			boolean isSDReadOnly = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY);
			
			if (isSDPresent&&(!isSDReadOnly)) 
			{
				// With no row chosen (-1) or no listener, the dialog still closes but reports
				// nothing.
				if (null!=listener && selectedPosition>=0)
				{
					listener.onStyleSelected(selectedPosition);
				}
				dismiss();
			}else
			{
				showStorageError();				
			}
		}
	}

}
