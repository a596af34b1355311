/*
 * Draws a saturation/value square for the current hue, with a square marker at the selected
 * saturation and value. Like the hue sector view, it keeps a cloned HSV array and rebuilds its
 * 64x64 bitmap in onDraw only when marked dirty. FIT_XY scaling stretches the bitmap to the view
 * size.
 */
package com.RaltaRen.ColorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVView extends ImageView
{
   private float[] hsv = new float[3];
   private Paint   paint = new Paint();
   private boolean bitmapDirty = false;
   
public SVView(Context context)
{
	super(context);
}

public SVView(Context context, AttributeSet attributes)
{
	super(context,attributes);
}

public SVView(Context context,AttributeSet attributes,int defaultStyle)
{
	super(context,attributes,defaultStyle);
}

PointF getPointerPosition(float[] hsv)
{
	// Saturation maps to x and inverted value maps to y, which matches the bitmap, where value 1
	// is the top row.
	return new PointF(hsv[1],1-hsv[2]);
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

@Override
public void onDraw(Canvas canvas)
{
	if (bitmapDirty)
	{
		Bitmap bitmap = ColorPickerUtils.createSatValBitmap(64,hsv);
		
		setScaleType(ScaleType.FIT_XY);
		setImageBitmap(bitmap);
		bitmapDirty = false;
	}
	
	super.onDraw(canvas);
	paint.setStyle(Paint.Style.STROKE);
	paint.setColor(Color.WHITE);
	paint.setStrokeWidth(2);

	int color = Color.HSVToColor(hsv);
	int c = Color.WHITE;
	
	// use a black marker on bright colors
	if (Math.max(Color.red(color),Math.max(Color.green(color),Color.blue(color))) > 128)
	{
		c = Color.BLACK; 
	}

	PointF p = getPointerPosition(hsv);
	int x = (int) (p.x * getWidth());
	int y = (int) (p.y * getHeight());
	
	
	paint.setARGB(255,Color.red(c),Color.green(c),Color.blue(c));
	// A 10-pixel square centered on the selection. At saturation or value extremes the marker
	// reaches past the view's edges.
	canvas.drawRect(new Rect(x-5,y-5,x+5,y+5),paint);
}

@Override
protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
{
	super.onSizeChanged(width,height,oldWidth,oldHeight);
	setBitmapDirty(true);
}
}
