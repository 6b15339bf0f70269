/*
 * Base view that renders animation frames on a background thread into an offscreen bitmap, which
 * onDraw copies to the screen. Subclasses override onDrawFrame to paint a frame and onReset to
 * clear their state. The drawing thread and the UI thread share mLock. The thread draws a frame,
 * sets mFrameReady and posts an invalidate, and onDraw copies the bitmap, clears the flag and
 * notifies the thread. updateAnimatingState starts animation only when the thread exists, the view
 * is visible, not paused and has a bitmap, and it interrupts the thread to wake it on each change.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * Template class for animation 
 */
public class AnimationView extends View {

   private static final Logger LOGGER = new Logger("SlidingDoorsAudioVolumeView", 3);
   private static final boolean DEBUG = true;
   private static final boolean LOCAL_DEBUG = false;

   /**
    * Frames per second; DrawingThread turns 15 into a frame interval of 1000 / 15 = 66 ms by
    * integer division.
    */
   private static final int DEFAULT_FRAME_RATE = 15;

   private DrawingThread mThread;
   private boolean mAnimating;
   private boolean mVisible;
   private boolean mFrameReady;
   private boolean mHasBitmap;
   private boolean mPaused;

   private int mFrameRate = DEFAULT_FRAME_RATE;
   protected Bitmap mBitmap;
   /**
    * The lock guards mBitmap, mCanvas and mFrameReady and also serves as the wait and notify
    * monitor between the drawing thread and onDraw.
    */
   protected Object mLock = new Object();
   protected Canvas mCanvas;

   /**
    * Set on detach and read by the drawing thread under mLock, which makes its loop end.
    */
   private boolean mExitDrawingThread;

   public AnimationView(Context context) {
      this(context, null);

   }

   public AnimationView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AnimationView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public void pause() {
      mPaused = true;
      updateAnimatingState();
      invalidate();
   }

   public void resume() {
      mPaused = false;
      updateAnimatingState();
      invalidate();
   }

   /**
    * The reset frame is drawn on the caller's thread under mLock, so it cannot overlap a frame
    * from the drawing thread; if no bitmap exists yet, onDrawFrame receives a null canvas.
    */
   public void reset() {
      synchronized (mLock) {
         onReset();
         onDrawFrame(mCanvas);
      }
      invalidate();
   }

   /**
    * Get frame rate value
    * 
    * @return frame rate value
    */
   public int getFrameRate() {
      return mFrameRate;
   }

   /**
    * Will be called when a reset() method called
    */
   protected void onReset() {

   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Each attach starts a new thread with animation off, and updateAnimatingState then turns it
      // on only if all its conditions hold.
      mAnimating = false;
      mExitDrawingThread = false;
      mThread = new DrawingThread();
      // Thread.MIN_PRIORITY is 1, so the drawing thread runs at priority 4.
      mThread.setPriority(Thread.MIN_PRIORITY + 3);
      mThread.start();
      updateAnimatingState();
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();

      mAnimating = false;
      if (mThread != null) {
         // The exit flag is set before the interrupt, so the woken thread sees it on its next loop
         // and returns.
         mExitDrawingThread = true;
         mThread.interrupt();
         boolean complete = false;
         // The join is retried after each interruption, so detach does not return until the
         // drawing thread has ended.
         while (!complete) {
            try {
               mThread.join();
               complete = true;
            } catch (InterruptedException e) {
            }
         }
         mThread = null;
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      synchronized (mLock) {
         // A frame is copied only once per mFrameReady flag, so each drawn frame reaches the
         // screen at most once.
         if (mBitmap != null && mFrameReady) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
            mFrameReady = false;
         }
         // Wakes the drawing thread if it is waiting for this frame to be consumed.
         mLock.notify();
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // A zero width or height leaves nothing to draw into, because Bitmap.createBitmap rejects
      // zero sizes; the bitmap is freed and animation stops.
      if (w == 0 || h == 0) {
         synchronized (mLock) {
            if (mBitmap != null) {
               mHasBitmap = false;
               updateAnimatingState();
               mBitmap.recycle();
               mBitmap = null;
               mCanvas = null;
            }
         }
      } else {
         // Only re-create bitmap if size changed
         if (w != oldw || h != oldh) {
            // The bitmap and canvas are replaced under mLock, so the drawing thread never sees a
            // recycled bitmap or a mismatched canvas.
            synchronized (mLock) {
               if (mBitmap != null) {
                  mBitmap.recycle();
                  mBitmap = null;
                  mCanvas = null;
               }
               createBitmap();
               mHasBitmap = true;
            }
         }
      }
      updateAnimatingState();
   }

   @Override
   protected void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      LOGGER.logD("onVisibilityChanged visibility= " + visibility);
      mVisible = visibility == View.VISIBLE;
      updateAnimatingState();
   }

   @Override
   protected void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
   }

   /**
    * Will be called when a view physically needs to be redrawn.
    * 
    * @param c A canvas to draw on
    */
   protected void onDrawFrame(Canvas c) {
   }

   private void createBitmap() {
      mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      mCanvas = new Canvas(mBitmap);
   }

   private void updateAnimatingState() {
      LOGGER.logD("updateAnimatingState mThread=" + (mThread != null) + " mVisible=" + mVisible + " mPaused"
            + mPaused + " mHasBitmap=" + mHasBitmap);
      // For example, with the thread attached, the view visible, not paused and with a bitmap,
      // mAnimating goes from false to true and the interrupt wakes the thread from its idle wait;
      // the thread is interrupted only when the state actually changes.
      if ((mThread != null) && mVisible && !mPaused && mHasBitmap) {
         if (!mAnimating) {
            mAnimating = true;
            mThread.interrupt();
         }
      } else {
         if (mAnimating) {
            mAnimating = false;
            mThread.interrupt();
         }
      }
   }

   class DrawingThread extends Thread {

      /**
       * Computed once when the thread is constructed from the current mFrameRate, which gives 66
       * ms at the default rate.
       */
      private int mFrameInterval = 1000 / mFrameRate;

      public DrawingThread() {
         super("AnimationDrawingThread");
      }

      @Override
      public void run() {
         long t1 = 0;
         long timeToWait = 0;
         boolean exit = false;
         while (!exit) {
            synchronized (mLock) {
               if (mExitDrawingThread) {
                  exit = true;
               } else if (!mAnimating) {
                  // wait until animating
                  try {
                     mLock.wait();
                  } catch (InterruptedException e) {
                  }
               } else {
                  // limit frame rate
                  t1 = System.currentTimeMillis();

                  onDrawFrame(mCanvas);
                  mFrameReady = true;
                  postInvalidate();

                  // Frame pacing: if t1 is 1000 and drawing ends at 1020, the thread waits 66 +
                  // 1000 − 1020 = 46 ms; if drawing took longer than the interval, it does not
                  // wait.
                  timeToWait = mFrameInterval + t1 - System.currentTimeMillis();
                  if (timeToWait > 0L) {
                     try {
                        mLock.wait(timeToWait);
                     } catch (InterruptedException e) {
                        // An interrupt during the pacing wait means the animating or exit state
                        // changed, so the loop starts over to check the flags.
                        continue;
                     }
                  }

                  // Waiting for mFrameReady = false.
                  if (mFrameReady) {
                     try {
                        mLock.wait();
                     } catch (InterruptedException e) {
                     }
                  } else {
                     // Time to process called frame otherwise animation will be skipped
                     timeToWait = mFrameInterval + t1 - System.currentTimeMillis();
                     if (timeToWait > 0L) {
                        try {
                           mLock.wait(timeToWait);
                        } catch (InterruptedException e) {
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
