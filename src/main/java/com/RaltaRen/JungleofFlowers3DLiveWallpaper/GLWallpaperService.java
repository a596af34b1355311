/*
 * Runs a live wallpaper whose frames are drawn with OpenGL ES 2.0 by a pluggable IRenderer on a
 * dedicated thread. Each GLEngine picks an EGL config and creates the context in onCreate. It
 * creates a window surface in onSurfaceCreated and onSurfaceChanged, binding the context on the
 * calling thread only long enough to call the renderer. RenderThread binds the same context for
 * its whole run, drains queued touch events and draws about one frame per 28 ms until
 * mbKillRenderThread is set. A context can be current on only one thread at a time, so the engine
 * halts the thread before touching the surface and restarts it afterwards.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GLWallpaperService extends WallpaperService
{	
	/**
	 * Shared with every engine created later; it must be assigned through set_renderer before the
	 * framework calls onCreateEngine, because GLEngine.onCreate calls into it without a null
	 * check.
	 */
	public IRenderer mRenderer;
	
	public void set_renderer(IRenderer renderer)
	{
		mRenderer = renderer;
	}

	@Override
	public Engine onCreateEngine()
	{
		// The engine keeps the reference current at this moment, so a later set_renderer on the
		// service does not reach engines already created.
		return new GLEngine(mRenderer);
	}
	
	//main class doing the work, thread for rendering
	class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		/**
		 * Display, config and context are created once in onCreate and kept for the engine's life;
		 * only the surface is replaced as surface callbacks arrive.
		 */
		private EGL10			mEgl;
		private EGLDisplay 		mEglDisplay;
		private EGLConfig 		mEglConfig;
		/**
		 * Null or EGL_NO_SURFACE means no window surface exists yet, which is how the surface
		 * callbacks decide whether to destroy an old one first.
		 */
		private EGLSurface 		mEglSurface;
		private EGLContext 		mEglContext;
		private boolean			mVisible;
		
		private boolean			mbusesCoverageAa_tegra = false;	//set when the coverage based multisampling config (nvidia tegra) was selected, the coverage buffer then gets cleared before each frame
		
		/**
		 * Guards mEventList, which the UI thread fills in onTouchEvent and the render thread
		 * drains once per frame.
		 */
		private final Lock 		mLock = new ReentrantLock();
		
		private boolean					mbTouchEvent = false;
		private MotionEvent				mEvent;
		private volatile ArrayList		mEventList = new ArrayList();
		
		/**
		 * Written by the UI thread and polled by the render thread once per frame; volatile makes
		 * the write visible to the polling thread.
		 */
		volatile boolean				mbKillRenderThread = false;
		
		private RenderThread			mRenderThread = null;
		private IRenderer				mRenderer;
		
		GLEngine()
		{
			super();
		}
		
		GLEngine(IRenderer renderer)
		{
			super();
			mRenderer = renderer;
		}
		
		/**
		 * True only when a thread object exists and has not yet finished run().
		 */
		boolean renderthread_is_running()
	    {
			boolean bIs_Running = false;    	
		    if( mRenderThread != null )
		    {
		    	if( mRenderThread.isAlive() )
		    	{
		    		bIs_Running = true;
		    	}    		
		    }
	    	return bIs_Running;
	    }
		
		/**
		 * Starts a new thread only when none exists or the previous one has already finished, so
		 * repeated calls never run two render loops on one context.
		 */
		public void start_render_thread()
	    {
			boolean bStart = false;
			
	        if( mRenderThread != null )
	        {
	        	if( !mRenderThread.isAlive() )
	        	{
	        		bStart = true;        		
	        	}
	        }
	        else
	        {
	    		bStart = true;            	
	        }
			
	        if( bStart == true )
	        {
				// halt_render_thread leaves the flag true, so without this reset a restarted
				// thread would leave its loop after drawing a single frame.
				mbKillRenderThread = false;	//deactivate kill render thread thing just to be sure
		        mRenderThread = new RenderThread();
		        mRenderThread.start();        	
	        }
	    }
		
	    /**
	     * Blocks the caller until the render thread exits; the thread tests the flag only after a
	     * draw and swap, so this can wait for up to one full frame.
	     */
	    public void halt_render_thread()
	    {
	    	boolean bKill = false;
	    	
	        if( mRenderThread != null )
	        {
	        	if( mRenderThread.isAlive() )
	        	{
	        		bKill = true;        		
	        	}
	        }
	        else
	        {
	    		//Don't try to kill a thread not running.
	    		bKill = false;
	        }
	    	
	    	if( bKill == true )
	    	{
	    		//Stop the rendering thread
	    		
	    		mbKillRenderThread = true;
	
	    		try
	    		{
	    			// After join returns, the thread has released the context, so the caller may
	    			// make it current or destroy the surface.
	    			mRenderThread.join();
	    		}
	    		catch(InterruptedException ie)
	    		{
	    			ie.printStackTrace();
	    		}
	    		mRenderThread = null;
	    	}
	    }
	    
	    public void set_renderer(IRenderer renderer)
	    {
	    	mRenderer = renderer;
	    }
	    
	    public IRenderer get_renderer()
	    {
	    	return mRenderer;
	    }
		
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
		{
				
		}
		
		/**
		 * Builds candidate EGL attribute lists in order of preference, picks the first one the
		 * device supports, creates the ES 2.0 context, then hands over to the renderer.
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			mVisible = false;
			
			boolean bEnableMultisampling = true;
			int iNumMulSampConfigs;
			
			if( bEnableMultisampling == true )
			{
				iNumMulSampConfigs = 6;
			}
			else
			{
				iNumMulSampConfigs = 3;
			}
			
			// The order of these lists is the order of preference: multisampled RGB888 configs
			// first, then RGBA8888, then RGB565 as the last resort.
			int iConfigs[][] = new int[iNumMulSampConfigs][];
			
			if( bEnableMultisampling == true )
			{
				iConfigs[0] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_STENCIL_SIZE,0x0,
					EGL10.EGL_SAMPLE_BUFFERS, 0x1,
					EGL10.EGL_SAMPLES, 0x4,
					EGL10.EGL_NONE	//Always set to EGL_NONE.
				};
				
				iConfigs[1] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 24,
					EGL10.EGL_STENCIL_SIZE,0x8,
	
					EGL10.EGL_SAMPLE_BUFFERS, 0x1,
					EGL10.EGL_SAMPLES, 0x4,
					EGL10.EGL_NONE
				};
	
				iConfigs[2] = new int[]
				{	
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 16,
	
					0x30E0, 0x1,				//EGL_COVERAGE_BUFFERS_NV - nvidia Tegra specific - allows coverage based multisampling
					0x30E1, 0x5,				//EGL_COVERAGE_SAMPLES_NV - nvidia Tegra specific - allows coverage based multisampling
	
					EGL10.EGL_NONE
				};
	
				////////////// with alpha //////////////////////////////////////
				
				iConfigs[3] = new int[]
				{	
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_STENCIL_SIZE,0x0,
	
					EGL10.EGL_NONE	//Always set to EGL_NONE.
				};
	
				iConfigs[4] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 24,
					EGL10.EGL_STENCIL_SIZE,0x8,
	
					EGL10.EGL_NONE
				};
				
				iConfigs[5] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
	
					EGL10.EGL_RED_SIZE, 5,
					EGL10.EGL_GREEN_SIZE, 6,
					EGL10.EGL_BLUE_SIZE, 5,
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_STENCIL_SIZE,0x0,
	
					EGL10.EGL_NONE	//Always set to EGL_NONE.
				};
			}
			else
			{
				iConfigs[0] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_STENCIL_SIZE,0x0,
					
					EGL10.EGL_NONE	//Always set to EGL_NONE.
				};
			
				iConfigs[1] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8,
	
					EGL10.EGL_DEPTH_SIZE, 24,
					EGL10.EGL_STENCIL_SIZE,0x8,
	
					EGL10.EGL_NONE
				};
	
				iConfigs[2] = new int[]
				{
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
	
					EGL10.EGL_RED_SIZE, 5,
					EGL10.EGL_GREEN_SIZE, 6,
					EGL10.EGL_BLUE_SIZE, 5,
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_STENCIL_SIZE,0x0,
					EGL10.EGL_NONE	//Always set to EGL_NONE.
				};
			}
	
			//From here on the rendering context is initialised
			//Android: get egl instance, get display, get configuration, create context then surface
			
			//if it is not done yet get an EGL instance
			if( mEgl == null )
			{
				mEgl = (EGL10)EGLContext.getEGL();
			}
	
			//if it is not done yet, get a display object
			if( mEglDisplay == null )
			{ 
				mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			}
	
			//if it is not done yet, get an configuration that will be applied to the context
			if( mEglConfig == null )
			{
				//initialise the EGL display before choosing a config
				int version[] = new int[2];
				// EGL requires the display to be initialised before configs can be queried.
				mEgl.eglInitialize(mEglDisplay, version);
	
				//try to choose a config, try out several configs
				int nConfigs = 0;
	
				int num_config[] = new int[1];
				int i = 0;
				for( i = 0; i < iNumMulSampConfigs; i++ )	
				{
					Log.i("GL Engine", "try to choose config" + String.valueOf( i ) );
					// With a null config array and size 0 this call only counts matching configs
					// into num_config.
					mEgl.eglChooseConfig(mEglDisplay, iConfigs[ i ], null, 0, num_config);
					nConfigs = num_config[0];
					if( nConfigs > 0 )
					{
						break;
					}
				}

				// When no list matches, the loop runs out with i equal to iNumMulSampConfigs and
				// nConfigs holding the last list's zero count, so this throws.
				if ( nConfigs <= 0)
				{
					throw new RuntimeException("No configs match configSpec");
				}
				//assign value of chosen config if required
				if( bEnableMultisampling == true && i == 2 )	//the coverage based config
				{
					mbusesCoverageAa_tegra = true;
					Log.i("GL Engine", "CoverageAa_tegra selected");
				}
				else
				{
					mbusesCoverageAa_tegra = false;
				}
	
				//now get config
				EGLConfig configs[] = new EGLConfig[nConfigs];
				// Second call with the same winning list, now filling an array sized from the
				// count obtained above.
				mEgl.eglChooseConfig(mEglDisplay, iConfigs[i], configs, nConfigs, num_config);
					
				// EGL returns matches sorted by its own ranking, so the first entry is taken.
				mEglConfig = configs[0];
			}
				
			//finally create a context
			if( mEglContext == null )
			{
				//define OpenGL ES2.0 setting
	            final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	            final int EGL_OPENGL_ES2_CONTEXT = 2;
				int attrib_list[] = { EGL_CONTEXT_CLIENT_VERSION, EGL_OPENGL_ES2_CONTEXT, EGL10.EGL_NONE };
				
				// EGL_NO_CONTEXT means the context shares objects with no other context.
				mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
	
				if (mEglContext == null || mEglContext == EGL10.EGL_NO_CONTEXT)
				{
					throw new RuntimeException("createContext failed");
				}
			}
			
			//the window surface is created later in onSurfaceCreated
			mEglSurface = null;
			
			// The framework's onCreate runs only after the EGL context exists, and the renderer is
			// created last, so it can rely on display, config and context being ready.
			super.onCreate(surfaceHolder);
	
			mRenderer.onCreate(surfaceHolder);

			setTouchEventsEnabled(true);
		}
	
		/**
		 * Tears down in reverse order: the render thread stops before the renderer is destroyed,
		 * and the context is destroyed before its display is terminated.
		 */
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			halt_render_thread();
			
			
			mRenderer.onDestroy();
	
			if(mEglContext != null)
			{
				mEgl.eglDestroyContext(mEglDisplay, mEglContext);
				mEglContext = null;
			}
			if (mEglDisplay != null)
			{
				mEgl.eglTerminate(mEglDisplay);
				mEglDisplay = null;
			}
			
		}
	
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			mVisible = visible;
			if (visible)
			{
				// Unbinds the context from the UI thread first so the new render thread can make
				// it current.
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				start_render_thread();
				Log.i( "GLWallpaperService", "Switch to visible" );
			}
			else
			{
				halt_render_thread();
				Log.i( "GLWallpaperService", "Switch to invisible" );
			}
			
			mRenderer.onVisibilityChanged(visible);
			super.onVisibilityChanged(visible);
		}
	
		/**
		 * Recreates the window surface for the new size; the render thread is halted first because
		 * it holds the context current, and restarted only if it was running before.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			
			// Captured before halting, since halt_render_thread always leaves no live thread.
			boolean bRenderThreadRunning = renderthread_is_running();
			
			halt_render_thread();

			if( mEglSurface != null
			&& mEglSurface != EGL10.EGL_NO_SURFACE )
			{
				// The surface is unbound from the context before destruction so it is not
				// destroyed while still current.
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				
				mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
			}
			
			mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
			if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE)
			{
				throw new RuntimeException("createWindowSurface failed");
			}
	
			// The context is bound to this thread only while the renderer reacts to the size
			// change, then released again.
			if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext))
			{
				throw new RuntimeException("eglMakeCurrent failed.");
			}
			
			mRenderer.onSurfaceChanged(holder, format, width, height);
		
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	
			// An invisible wallpaper has no running thread, so a size change alone does not start
			// drawing.
			if( bRenderThreadRunning == true )
			{
				start_render_thread();
			}
		}
	
		/**
		 * Replaces any existing surface with one for the new holder, lets the renderer set up with
		 * the context bound, and releases it for the render thread.
		 */
		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			if( mEglSurface != null
			&& mEglSurface != EGL10.EGL_NO_SURFACE )
			{
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				
				mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
			}
	
			mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
			if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE)
			{
				throw new RuntimeException("createWindowSurface failed");
			}
	
			if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext))
			{
				throw new RuntimeException("eglMakeCurrent failed.");
			}
			//redefine display to cover all of the surface
            Rect frame = holder.getSurfaceFrame();
            
            // The surface frame's right and bottom edges are passed as width and height, which
            // match them when the frame starts at the origin.
            mRenderer.onSurfaceCreated(holder, frame.right, frame.bottom);
            
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			super.onSurfaceCreated(holder);
		}
	
		/**
		 * The render thread is stopped before the renderer and the EGL surface are torn down, so
		 * no frame is drawn into a surface being destroyed.
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			
			halt_render_thread();
			
			mRenderer.onSurfaceDestroyed(holder);
			
			if( mEglSurface != null
			&& mEglSurface != EGL10.EGL_NO_SURFACE )
			{
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				
				mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
				// Reset so a later surface callback does not try to destroy it a second time.
				mEglSurface = null;
			}
		}
	
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{
		}
	
		/**
		 * Runs on the UI thread; the event only reaches the renderer later, on the render thread,
		 * at the start of its next frame.
		 */
		@Override
		public void onTouchEvent(MotionEvent event)
		{
			mbTouchEvent = true;
			mEvent = event;
			
			//queue a copy of the event for the render thread: the framework recycles the event
			//once this returns
			mLock.lock();
			try
			{
				mEventList.add(MotionEvent.obtain(event));
			}
			finally
			{
				mLock.unlock();
			}
			
			super.onTouchEvent(event);
		}
	
		/**
		 * Runs on the render thread with the context current.
		 */
		public void drawFrameCustom()
		{
			if(mbusesCoverageAa_tegra)
			{
				GLES20.glClear(0x8000);	//GL_COVERAGE_BUFFER_BIT_NV
			}
	        
	        mRenderer.draw();
		}
	    
	    /**
	     * Owns the context for its whole life: binds it once on start and releases it only when
	     * told to stop.
	     */
	    class RenderThread extends Thread
	    {
			@Override
			public void run()
			{
				// Fails when the surface is missing, for example if the thread were started before
				// onSurfaceCreated.
				if( mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext) == false)
				{
					throw new RuntimeException("eglMakeCurrent failed.");
				}
				
	            while(true)
	            {
            		long lTime1 = System.currentTimeMillis();
            	
            		
            		//check for touch events and handle
            		mLock.lock();
            		try
            		{
            			// Copies the queue under the lock and clears it after dispatch, so every
            			// queued event is handed to the renderer exactly once, in arrival order.
            			Object[] events = mEventList.toArray();
            			
            			int i = 0;
    		    		for( i = 0; i < events.length; i++ )
    		    		{
    		    			MotionEvent event = (MotionEvent) events[i];
    					
    		    	    	mRenderer.onTouchEvent(event);
    		    		}
    		    		
    		    		mEventList.clear();
            		}
            		finally
            		{
            			mLock.unlock();
            		}
            		
            		
            		drawFrameCustom();
            		mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);

            		long lTime2 = System.currentTimeMillis();
            		// Pads each frame to a 28 ms budget: a frame taking 10 ms sleeps 18 ms, while
            		// one taking 35 ms gives -7, clamped to 0 below.
            		int iT = 28 - (int)(lTime2 - lTime1);	//remaining animation time in msec
            		if( iT < 0 )	//if the delay can not be maintained 
            		{
            			iT = 0;
            		}
            		
            		//check if the thread needs to be killed, e.g. wallpaper gone invisible or surface changed
            		if( mbKillRenderThread == true )
            		{
            			// Releases the context before exiting so the thread that joined this one
            			// can bind it.
            			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            			
            			break;
            		}
            		
            		//if time left, sleep to give a little break
            		try
            		{
            			sleep(iT);
            		}
            		catch(InterruptedException ie)
            		{
            			ie.printStackTrace();
            		}
	            }
			}
	     }
	}
	
	/**
	 * Callbacks the engine forwards to: draw and onTouchEvent run on the render thread with the
	 * context current, while onSurfaceCreated and onSurfaceChanged run on the engine's calling
	 * thread with the context bound only for that call.
	 */
	interface IRenderer
	{
		void onCreate(SurfaceHolder surfaceHolder);
		void onDestroy();
		void onSurfaceCreated(SurfaceHolder holder, int width, int height);
		void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

		void onSurfaceDestroyed(SurfaceHolder holder);
		void onVisibilityChanged(boolean visible);
		void onTouchEvent(MotionEvent event);
	
		void draw();
	}

}
