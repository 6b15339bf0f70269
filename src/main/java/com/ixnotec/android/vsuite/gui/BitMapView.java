/*
 * Custom view that paints an RGB_565 bitmap, built from an int color array, centered in the parent
 * screen's area below its title height. It claims the full display size when measured.
 * updateScreen swaps in new pixels and dimensions and schedules a redraw. Key-down events are
 * consumed and key-up events are not.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixnotec.android.vsuite.env.Logger;

public class BitMapView extends View
{

    private static final Logger LOGGER =
        new Logger("BitMapView");
    /**
     * The parent supplies the width, height and title height that onDraw uses to center the image.
     */
    private BaseScreen mParent;
    private int[] colors = null;
    private int draw_width = 0;
    private int draw_height = 0;

    public BitMapView(Context context, BaseScreen parent, int draw_width,
            int draw_height, int[] colors)
    {
        super(context);

        mParent = parent;
        this.draw_width = draw_width;
        this.draw_height = draw_height;
        this.colors = colors;

        invalidate();
    }

    /* Update the Bitmap colors and redraw
     */
    public void updateScreen(int[] colors, int width, int height)
    {
        // colors must hold at least width*height values by the next draw, which rebuilds the
        // bitmap from them.
        this.colors = colors;
        this.draw_width = width;
        this.draw_height = height;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Find screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        // If either the window manager or its default display is null, width and height stay 0 and
        // the view measures as 0x0.
        WindowManager wm = GUIMaster.getMaster().getWindowManager();
        int height = 0;
        int width = 0;
        if (wm != null) {
            Display dsp = wm.getDefaultDisplay();
            if (dsp != null) {
                dsp.getMetrics(metrics);
                height = metrics.heightPixels;
                width = metrics.widthPixels;
            } else {
                LOGGER.logE("onMeasure: GUIMaster.getMaster().getWindowManager().getDefaultDisplay is NULL");
            }
        } else {
            LOGGER.logE("onMeasure: GUIMaster.getMaster().getWindowManager() is NULL");
        }

        LOGGER.logD("onMeasure  widthMeasureSpec:"
                + widthMeasureSpec + ", heightMeasureSpec:" + heightMeasureSpec);

        // Set Width & Height
        LOGGER.logD("onMeasure  setWidth: "
                + width + " heightMeasureSpec: " + height);

        LOGGER.logD("onMeasure  draw_width: "
                + draw_width + " draw_height: " + draw_height);

        // The incoming measure specs are ignored; the view always asks for the whole display size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Get Screen dimensions (body height excludes the title height)
        int scrnHeight = this.mParent.getHeight() - mParent.titleHeight();
        int scrnWidth = this.mParent.getWidth();

        if (colors != null) {

            LOGGER.logD("onDraw  screen: "
                    + scrnWidth + "x" + scrnHeight + " image: " + draw_width + "x" + draw_height);

            // Create Bitmap from pixel array
            Bitmap bm = Bitmap
                    .createBitmap(colors, draw_width, draw_height,
                            Bitmap.Config.RGB_565);

            // Calculate offsets
            int offsetX = (scrnWidth - draw_width) / 2;
            int offsetY = (scrnHeight - draw_height) / 2;
            LOGGER.logD("onDraw  offX: "
                    + offsetX + " offY: " + offsetY);

            // Draw Bitmap
            canvas.drawBitmap(bm, offsetX, offsetY, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true marks every key-down as handled by this view.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Returning false leaves key-ups unhandled, so other handlers may process them.
        return false;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect)
    {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
    }

}
