package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the platform's EGL context, whose GL is native code that does not load on a JVM.
 * It takes the place of android-all's class on the test class path; getGL() builds no GL.
 */
public class EGLContextImpl extends EGLContext
{
	final long mEGLContext;

	public EGLContextImpl(long ctx)
	{
		mEGLContext = ctx;
	}

	@Override
	public GL getGL()
	{
		return null;
	}
}
