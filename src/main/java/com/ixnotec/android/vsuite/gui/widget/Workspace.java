/*
 * Pager that shows one child page at a time, side by side in a row, as the listening screen's
 * command pages. A horizontal swipe moves one page; each move gives the current page focus and
 * reports the page index and count to the screen-change and scroll listeners.
 */
package com.ixnotec.android.vsuite.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotec.android.vsuite.gui.OnScreenChangeListener;
import com.ixnotec.android.vsuite.gui.OnScrollListener;

public class Workspace extends ViewGroup {

    private int mCurrentScreen = 0;
    private float mDownX;
    private OnScreenChangeListener mOnScreenChangeListener;
    private OnScrollListener mOnScrollListener;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        mOnScreenChangeListener = listener;
    }

    /**
     * With notifyNow, the listener hears the current position at once.
     */
    public void setOnScrollListener(OnScrollListener listener, boolean notifyNow) {
        mOnScrollListener = listener;
        if (notifyNow && listener != null) {
            listener.onScroll(mCurrentScreen, getChildCount());
        }
    }

    /**
     * Moves to the page at once, clamped to the pages there are; notify tells the listeners.
     */
    public void setCurrentScreenNow(int screen, boolean notify) {
        mCurrentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(mCurrentScreen * getWidth(), 0);
        View page = getChildAt(mCurrentScreen);
        if (page != null) {
            page.setFocusableInTouchMode(true);
            page.requestFocus();
        }
        if (notify) {
            if (mOnScreenChangeListener != null) {
                mOnScreenChangeListener.onScreenChanged(page, mCurrentScreen, getChildCount());
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(mCurrentScreen, getChildCount());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(mCurrentScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 8;
    }

    /**
     * A swipe of more than a quarter of the width moves to the neighbouring page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4) {
                setCurrentScreenNow(mCurrentScreen + (dx < 0 ? 1 : -1), true);
            }
        }
        return true;
    }
}
