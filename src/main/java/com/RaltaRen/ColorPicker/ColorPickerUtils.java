/*
 * Builds the bitmaps drawn by the hue, sector and saturation/value views, and measures view
 * positions for hit tests. Each bitmap is filled in an int array in row-major order (index
 * y*width+x) at full opacity. The array is then copied in with one setPixels call, so callers can
 * make tiny images and let an ImageView stretch them.
 */
package com.RaltaRen.ColorPicker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * Bitmap and geometry helpers for the color picker views.
 */

public class ColorPickerUtils
{
/**
 * Orientation 0 varies hue along x, and any other value varies it along y; the other axis repeats
 * the same color. Hue runs from 0 at the first pixel to 360 at the last, so with width 256, x=255
 * gives 360.
 */
static Bitmap createHueStrip(int width,int height,int orientation)
{
	Bitmap   bitmap;
	int[]   pixel;
	float[] hsv   = new float[3];
	int     color;
	
	if (orientation == 0)
	{
		bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		pixel = new int[width*height];
		hsv[1] = 1.0f;
		hsv[2] = 1.0f;
		
		for (int x = 0;x < width;++x)
		{
			hsv[0] = (x*360.0f)/(width-1);
			color = Color.HSVToColor(255,hsv);
			
			for (int y = 0;y < height;++y)
			{
				pixel[y*width+x] = color;
			}
		}
		
		bitmap.setPixels(pixel,0,width,0,0,width,height);
	}
	else
	{
		bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		pixel = new int[width*height];
		hsv[1] = 1.0f;
		hsv[2] = 1.0f;
		
		for (int y = 0;y < height;++y)
		{
			hsv[0] = (y*360.0f)/(height-1);
			color = Color.HSVToColor(255,hsv);
			
			for (int x = 0;x < width;++x)
			{
				pixel[y*width+x] = color;
			}
		}
		
		bitmap.setPixels(pixel,0,width,0,0,width,height);		
	}
	
	return bitmap;
}

// hue strip covering the 60 degree sector starting at sector*60
static Bitmap createSectorStrip(int width,int height,int sector,int orientation)
{
	Bitmap bitmap;
	int[]   pixel;
	float[] hsv = new float[3];
	int     color;
	
	if (orientation == 0)
	{
		bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		pixel = new int[width*height];
		hsv[1] = 1.0f;
		hsv[2] = 1.0f;
		
		for (int x = 0;x < width;++x)
		{
			// With width 256 and sector 2, x=0 gives hue 120 and x=255 gives 180, so neighboring
			// sectors share their edge hue.
			hsv[0] = (sector + (float)x/(width-1))*60.0f;
			color = Color.HSVToColor(255,hsv);
			
			for (int y = 0;y < height;++y)
			{
				pixel[y*width+x] = color;
			}
		}
		
		bitmap.setPixels(pixel,0,width,0,0,width,height);
	}
	else
	{
		bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		pixel = new int[width*height];
		hsv[1] = 1.0f;
		hsv[2] = 1.0f;
		
		for (int y = 0;y < height;++y)
		{
			hsv[0] = (sector + (float)y/(height-1))*60.0f;
			color = Color.HSVToColor(255,hsv);
			
			for (int x = 0;x < width;++x)
			{
				pixel[y*width+x] = color;
			}
		}
		
		bitmap.setPixels(pixel,0,width,0,0,width,height);		
	}
	
	return bitmap;
}

/**
 * Keeps the hue of hsv and fills a square with saturation rising from left to right and value
 * falling from top to bottom. The caller's array is cloned, so it is left unchanged.
 */
static Bitmap createSatValBitmap(int size,float[] hsv)
{
	Bitmap bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
	int[]  pixel  = new int[size*size];
	float[] hsv2  = hsv.clone();
	float step = 1.0f/(size-1);

	for (int y = 0;y < size;++y)
	{
		// Row 0 has value 1 and the last row has value 0. For example, size 64 gives a step of
		// 1/63.
		hsv2[2] = 1.0f-y*step;
		
		for (int x = 0;x < size;++x)
		{
			hsv2[1] = x*step;
			pixel[y*size+x] = Color.HSVToColor(255,hsv2);
		}
	}	
		
	bitmap.setPixels(pixel,0,size,0,0,size,size);
	return bitmap;
}

/**
 * Starts from the view's bounds in its parent and adds the offsets of the parent and upward,
 * stopping at ancestor or at the root.
 */
static Rect getRelativeRect(View ancestor,View view)
{
	Rect  rect   = new Rect(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
	View  parent = (View) view.getParent();
	
	if (parent != null && parent != ancestor)
	{
		// Adds each parent's left and top offset while walking up. The ancestor's own offset is
		// not added, so the result is in the ancestor's coordinates.
		while (parent != null && parent != ancestor)
		{
			rect.bottom += parent.getTop();
			rect.top    += parent.getTop();
			rect.left   += parent.getLeft();
			rect.right  += parent.getLeft();
			parent = (View) parent.getParent();
		}
	}
	
	return rect;
}

/**
 * Inclusive test with the rect grown by deltaX on the left and right and by deltaY on the top and
 * bottom. For example, a rect spanning x 0 to 10 with deltaX 2 accepts x from -2 to 12.
 */
static boolean isPointWithinRect(Rect rect,float x,float y,float deltaX,float deltaY)
{
	return rect.left-deltaX <= x && rect.right+deltaX >= x && rect.top-deltaY <= y && rect.bottom+deltaY >= y;
}
}
