package com.RaltaRen.ColorPicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the picker's parts: the saturation and value square sv, the whole hue strip h, the 60
 * degree sector hSector around the current hue, and a preview of the color. A touch that goes down
 * on a part moves that part's values until it is lifted, clamped to the part.
 */
public class HSVView extends LinearLayout
{
	private float[] hsv = new float[3];
	private SVView sv;
	private ImageView h;
	private HSectorView hSector;
	private View preview;
	/**
	 * The part the current touch went down on, or null.
	 */
	private View touched;

public HSVView(Context context, AttributeSet attributes)
{
	super(context,attributes);
}

@Override
protected void onFinishInflate()
{
	super.onFinishInflate();
	sv = (SVView) findViewById(ColorPickerIds.colorPickerHSV_SV);
	h = (ImageView) findViewById(ColorPickerIds.colorPickerHSV_H);
	hSector = (HSectorView) findViewById(ColorPickerIds.colorPickerHSV_HSector);
	preview = findViewById(ColorPickerIds.colorPickerHSV_Preview);
	h.setScaleType(ImageView.ScaleType.FIT_XY);
}

@Override
protected void onLayout(boolean changed, int left, int top, int right, int bottom)
{
	super.onLayout(changed,left,top,right,bottom);
	// The hue strip runs along the longer side of h, as the sector strip does.
	if (!changed)
	{
		return;
	}
	if (h.getWidth() > h.getHeight())
	{
		h.setImageBitmap(ColorPickerUtils.createHueStrip(256,1,0));
	}
	else
	{
		h.setImageBitmap(ColorPickerUtils.createHueStrip(1,256,1));
	}
}

public void setHSVFromColor(int color)
{
	Color.colorToHSV(color,hsv);
	update();
}

/**
 * The color of the current hsv, always opaque.
 */
public int getColor()
{
	return Color.HSVToColor(hsv);
}

private void update()
{
	sv.setHsv(hsv,true);
	hSector.setHsv(hsv,true);
	preview.setBackgroundColor(getColor());
}

/**
 * Position of x or y along the part's longer side, from 0 to 1.
 */
private static float along(Rect rect,float x,float y)
{
	if (rect.width() > rect.height())
	{
		return clamp((x-rect.left)/rect.width());
	}
	return clamp((y-rect.top)/rect.height());
}

private static float clamp(float f)
{
	return Math.max(0.0f,Math.min(1.0f,f));
}

@Override
public boolean onTouchEvent(MotionEvent event)
{
	float x = event.getX();
	float y = event.getY();

	if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
	{
		touched = null;
		for (View part : new View[] {sv,h,hSector})
		{
			if (ColorPickerUtils.isPointWithinRect(ColorPickerUtils.getRelativeRect(this,part),x,y,0,0))
			{
				touched = part;
			}
		}
	}
	else if (event.getActionMasked() != MotionEvent.ACTION_MOVE)
	{
		touched = null;
	}

	if (touched == null)
	{
		return super.onTouchEvent(event);
	}

	Rect rect = ColorPickerUtils.getRelativeRect(this,touched);

	if (touched == sv)
	{
		// saturation across, value down, as createSatValBitmap draws them
		hsv[1] = clamp((x-rect.left)/rect.width());
		hsv[2] = 1.0f-clamp((y-rect.top)/rect.height());
	}
	else if (touched == h)
	{
		hsv[0] = along(rect,x,y)*360.0f;
	}
	else
	{
		hsv[0] = (hSector.getSector(hsv)+along(rect,x,y))*60.0f;
	}

	update();
	return true;
}
}
