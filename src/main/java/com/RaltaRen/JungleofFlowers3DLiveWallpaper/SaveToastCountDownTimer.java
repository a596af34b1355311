package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * Keeps a toast visible longer by calling show on every tick and at finish.
 * SaveCustomFlowerStyleDialog starts it for 3000 ms with a 1000 ms interval.
 */
class SaveToastCountDownTimer extends CountDownTimer
{
	final SaveCustomFlowerStyleDialog owner;

	private final Toast toast;

	SaveToastCountDownTimer(SaveCustomFlowerStyleDialog owner,long startTime,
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
