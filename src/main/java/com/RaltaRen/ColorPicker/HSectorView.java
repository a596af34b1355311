/*
 * Draws the 60 degree slice of the hue circle that holds the current hue, stretched to fill the
 * view, with a white line marking the hue inside that slice. setHsv stores a copy of the color and
 * schedules a redraw. The strip bitmap is rebuilt in onDraw only when it is flagged dirty, which a
 * size change or setHsv with redraw true does. Orientation follows the longer side of the view.
 */
package com.RaltaRen.ColorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HSectorView extends ImageView
{
   private float[] hsv = new float[3];
   private Paint   paint = new Paint();
   private boolean bitmapDirty = false;
   
public HSectorView(Context context)
{
	super(context);
}

public HSectorView(Context context, AttributeSet attributes)
{
	super(context,attributes);
}

public HSectorView(Context context,AttributeSet attributes,int defaultStyle)
{
	super(context,attributes,defaultStyle);
}

int getSector(float[] hsv)
{
	// Hues from 0 to just under 360 map to sectors 0 to 5. The min keeps hue 360 in sector 5
	// instead of 6.
	return Math.min((int) (hsv[0]/60.0f),5);
}

public void setBitmapDirty(boolean dirty)
{
	bitmapDirty = dirty;
	postInvalidate();
}

public void setHsv(float[] hsv,boolean redraw)
{
	this.hsv = hsv.clone();
	setBitmapDirty(redraw);
}

float getHueOffset(float[] hsv)
{
	// Fraction from 0 to 1 of the way through the sector. For example, hue 150 is sector 2 with
	// offset 0.5, and hue 360 gives 1.
	return (hsv[0] - getSector(hsv)*60.0f)/60.0f;
}

// 0 = horizontal, 1 = vertical
public int getOrientation()
{
	if (getWidth() > getHeight())
	{
		return 0;
	}
	else
	{
		return 1;
	}
}

@Override
public void onDraw(Canvas canvas)
{
	int orientation = getOrientation();
	
	if (bitmapDirty)
	{
		Bitmap bitmap;
		
		if (orientation == 0)
		{
			bitmap = ColorPickerUtils.createSectorStrip(256,1,getSector(hsv),orientation);
		}
		else
		{
			bitmap = ColorPickerUtils.createSectorStrip(1,256,getSector(hsv),orientation);
		}

		setScaleType(ScaleType.FIT_XY);
		setImageBitmap(bitmap);
		bitmapDirty = false;
	}

	super.onDraw(canvas);
	paint.setStyle(Paint.Style.STROKE);
	paint.setColor(Color.WHITE);
	paint.setStrokeWidth(2.0f);

	float offset = getHueOffset(hsv);
	
	if (orientation == 0)
	{
		int x = (int) (offset * getWidth());
		canvas.drawLine(x,0,x,getHeight(),paint);
	}
	else
	{
		int y = (int) (offset * getHeight());
		canvas.drawLine(0,y,getWidth(),y,paint);
	}
}

@Override
protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
{
	super.onSizeChanged(width,height,oldWidth,oldHeight);
	setBitmapDirty(true);
}
}
