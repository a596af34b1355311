package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

/**
 * Stand-in for the wallpaper's audio capture, which is not part of this project and needs a
 * microphone. It records nothing; it only keeps whether it runs.
 */
public class AudioInput
{
	private volatile boolean running;

	public boolean isRunning()
	{
		return running;
	}

	public void start()
	{
		running = true;
	}

	public void stop()
	{
		running = false;
	}
}
