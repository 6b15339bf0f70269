/*
 * Custom view that draws a horizontal track image and, on top of it, an indicator half the view's
 * width that slides left to right as a percentage goes from 0 to 100. Both drawables come from
 * styled XML attributes. The track is rasterised once and stretched across the width on every
 * draw. DisplayAt clamps and stores the percentage and requests a redraw. onMeasure fixes the
 * height to the indicator's intrinsic height and resets both widths from the measured width.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class HorizontalScrollView extends View{
    
    private static final Logger LOGGER = new Logger("HorizontalScrollView");
    public static interface ValueProvider {
    	float getValue();
    }
    private Drawable mBackgroundDrawable;
    private Bitmap	mBackgroundBitmaps;
    private int		mBackgroundHeight;
    private int		mBackgroundWidth;
    
    private Drawable mIndicateDrawable;
    private int		mIndicateHeight;
    private int		mIndicateWidth;
    
    private int		mDisplayWidth;
    private int		mDisplayHeight;
    private int    	mPercentage;
    private ValueProvider   mValueProvider;
    
   public void setValueProvider(ValueProvider provider) {
        mValueProvider = provider;
    }

	public HorizontalScrollView(Context context){
		this(context, null);
	}
	
	public HorizontalScrollView(Context context, AttributeSet attrs)
	{
	    this(context, attrs, 0);
	}
	/**
	 * Rasterises the drawable at its intrinsic size into a new ARGB_8888 bitmap.
	 * Bitmap.createBitmap needs a positive width and height, so the drawable must report an
	 * intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) 
	{
        Bitmap bitmap = Bitmap.createBitmap(
                           drawable.getIntrinsicWidth(),
                           drawable.getIntrinsicHeight(),
                           Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas( bitmap );
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
	public HorizontalScrollView(Context context,  AttributeSet attrs, int defStyle)
	{
		super(context,attrs,defStyle);
		
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollView);
		// Index 0: background drawable, index 1: indicator drawable
		mBackgroundDrawable = styledAttributes.getDrawable(0);
		mIndicateDrawable = styledAttributes.getDrawable(1);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		mDisplayHeight = dm.heightPixels;
		// The screen width is only a starting value. onMeasure replaces it with the measured width
		// before the view is drawn.
		mDisplayWidth = dm.widthPixels;
		
		mBackgroundHeight = mBackgroundDrawable.getIntrinsicHeight();
		mBackgroundWidth = mBackgroundDrawable.getIntrinsicWidth();
		
		mIndicateHeight  = mIndicateDrawable.getIntrinsicHeight();;
		// The indicator always spans half of the current width; onMeasure recomputes it the same
		// way.
		mIndicateWidth   = mDisplayWidth/2;
		
		mBackgroundBitmaps = drawableToBitmap(mBackgroundDrawable);
		mPercentage = 0;
		
		LOGGER.logI("HorizontalScrollView()Backimage:"+mBackgroundHeight+",X"+mBackgroundWidth+","); 
		LOGGER.logI("HorizontalScrollView()image:"+mIndicateHeight+",X"+mIndicateWidth+","); 
		LOGGER.logI("HorizontalScrollView()Display:"+mDisplayHeight+",X"+mDisplayWidth+","); 
		
		styledAttributes.recycle();
	}
	
	/**
	 * Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0. postInvalidate lets this
	 * be called from a non-UI thread.
	 */
	public void DisplayAt(int percent){
		if(percent>100) 
			percent =100;
		if(percent<0)
			percent =0;
		LOGGER.logI("HorizontalScrollView()DisplatAt("+percent+");"); 
		mPercentage=percent;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		
		Rect rectSrc = new Rect();
		Rect rectDest = new Rect();
		
		// Vertically centres the track band on the indicator height. With an indicator 40 high and
		// a track 10 high, the band spans rows 15 to 25.
		rectSrc.top = 0;
		rectSrc.left = 0;
		rectSrc.bottom  = rectSrc.top + mBackgroundHeight;
		rectSrc.right  = rectSrc.left + mBackgroundWidth;
		
		rectDest.top = (mIndicateHeight - mBackgroundHeight)/2;
		rectDest.left  = rectSrc.left;
		rectDest.bottom = rectDest.top + mBackgroundHeight;
		// Stretches the track horizontally to the full view width while keeping its height.
		rectDest.right = rectDest.left  + mDisplayWidth;
		
		LOGGER.logI("onDraw(),srcRect("+rectSrc.top+","+rectSrc.left+")->("+rectSrc.bottom+","+rectSrc.right+")"
		+" to destRect("+rectDest.top+","+rectDest.left+")->("+rectDest.bottom+","+rectDest.right+")"); 
		
		canvas.drawBitmap(mBackgroundBitmaps, rectSrc, rectDest, null);
		
		rectDest.top = 0;
		// The left edge moves linearly across the free space. For example, a width of 600 gives an
		// indicator 300 wide, and 50% puts its left edge at 50*(600-300)/100 = 150. Multiplying
		// before dividing avoids losing precision in integer math.
		rectDest.left  = mPercentage * (mDisplayWidth - mIndicateWidth)/100;
		rectDest.bottom = mIndicateHeight;
		rectDest.right = rectDest.left  + mIndicateWidth;
		
		
		mIndicateDrawable.setBounds(rectDest);
		
		mIndicateDrawable.draw(canvas);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored. The view is always as tall as the indicator drawable.
		int height = mIndicateHeight;
		mDisplayWidth = width;
		mIndicateWidth   = mDisplayWidth/2;
		
		this.setMeasuredDimension(width, height);
		LOGGER.logI("onMeasure()Width:"+width+",Height"+height+";"); 
	}
	
	
}
