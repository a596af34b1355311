/*
 * Shows a titleless list of numbered styles; once a row is picked and Load is tapped, it passes
 * that row's zero-based position to an OnLoadStyleSelectedListener and closes. Two helper
 * listeners store the row in the static selectedStyle and enable the Load button, and onClick
 * reads that field. When external storage is not mounted, it shows a warning toast through
 * LoadToastCountDownTimer instead.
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

public class LoadCustomFlowerStyleDialog extends Dialog implements OnClickListener
{
	private Context context;
	private OnLoadStyleSelectedListener listener;
	private ListView styleList;
	Button loadButton;
	/**
	 * Static, so every dialog instance and both item listeners share one value; -1 means no row,
	 * otherwise it is a list position (0 for "Style 1").
	 */
	static int selectedStyle=-1;
	private ArrayAdapter adapter;

	public  LoadCustomFlowerStyleDialog(Context context,int styleCount)
	{
		super(context);
		this.context = context;
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.load_custom_flower_style_dialog_layout);
        loadButton = (Button) findViewById(R.id.load_button_id);
        styleList=(ListView)findViewById(R.id.custom_flower_style_list);
        // Labels are one-based while positions are zero-based: styleCount 3 gives "Style 1" to
        // "Style 3" at positions 0 to 2; a negative count throws here.
        String[] arr=new String[styleCount];
        for (int c=1;c<=styleCount;c++)
        {arr[c-1]="Style "+c;}
        adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_single_choice,android.R.id.text1, arr);
        styleList.setAdapter(adapter);
        loadButton.setOnClickListener(this);
        // Stays disabled until an item listener records a row and enables it.
        loadButton.setEnabled(false);
        listener =null;
        styleList.setOnItemSelectedListener(new LoadStyleItemSelectedListener(this));
        styleList.setOnItemClickListener(new LoadStyleItemClickListener(this));
	}
	private void showStorageError()
	{
		Toast toast;
		toast = Toast.makeText(context,"Your content is not available! " +
				"Please make sure that your device is not being used as USB storage.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP,0,0);
		toast.setDuration(Toast.LENGTH_SHORT);
	
		// Runs for 3000 ms with a 1000 ms interval, and the timer calls show on every tick and at
		// the end.
		new LoadToastCountDownTimer(this,3000,1000, toast).start();	
	}	
	void refreshStyles(int styleCount)
	{
        String[] arr=new String[styleCount];
        for (int c=1;c<=styleCount;c++)
        {arr[c-1]="Style "+c;}
		adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_single_choice,android.R.id.text1, arr);
		styleList.setAdapter(adapter);
	}
    public void setOnStyleSelectedListener(final OnLoadStyleSelectedListener listener)
    {
        this.listener = listener;
    }

	@Override
	public void onClick(View v) 
	{
		if (v== loadButton)
		{
			// Only the exact MEDIA_MOUNTED state passes; read-only or absent storage shows the
			// toast and leaves the dialog open.
			boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			
			if (isSDPresent)
			{
				if (null!=listener)
				{
					listener.onStyleSelected(selectedStyle);
				}
				// Closes even when no listener was set.
				dismiss();
			}else
			{
				showStorageError();				
			}
				
		}
		
		
	}

}
