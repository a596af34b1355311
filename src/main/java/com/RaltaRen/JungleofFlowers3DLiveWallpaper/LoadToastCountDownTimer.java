package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * Holds a toast on screen longer by calling show on each tick and again at finish.
 * LoadCustomFlowerStyleDialog starts it for 3000 ms with a 1000 ms interval.
 */
class LoadToastCountDownTimer extends CountDownTimer 
{
	final LoadCustomFlowerStyleDialog owner;

	private final Toast toast; 

	LoadToastCountDownTimer(LoadCustomFlowerStyleDialog owner,long startTime, 
			long interval,Toast toast) 
	{
		super(startTime, interval);
		this.owner = owner;
		this.toast = toast;
	}

	@Override
	public void onFinish() 
	{
		toast.show();

	}
	@Override
	public void onTick(long millisUntilFinished) 
	{
		toast.show();

	}
}
