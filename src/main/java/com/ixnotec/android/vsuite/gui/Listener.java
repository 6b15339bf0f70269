/*
 * Drives a listening indicator on a screen from recorder callbacks. startDisplay subscribes to the
 * shared VSuiteAudioRecord. Recording start animates the screen's first child, the title
 * container, with an icon that slides in and blinks; the end alert speeds up the blink; recording
 * stop or stopDisplay rebuilds the title area without the icon. View changes go through
 * GUIMaster.postToAppThread rather than running on the calling thread. Recording failures are
 * counted on GUIMaster, and the third one ends the UI.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnotec.android.vsuite.audio.AudioRecordListener;
import com.ixnotec.android.vsuite.audio.VSuiteAudioRecord;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class Listener implements AudioRecordListener {

    private static final Logger LOGGER = new Logger("Listener");

    private void logD(final String msg) {
        LOGGER.logD(msg);
    }

    private void logV(final String msg) {
        LOGGER.logV(msg);
    }

    protected VSuiteAudioRecord mRecorder;
    protected Context mContext;
    protected BaseScreen mScreen;
    protected LinearLayout mTitleContainer;
    /**
     * Created lazily and reused, so a duration change made by updateListeningAnimation carries
     * into later animations.
     */
    protected Animation mBlinker;
    protected final int BLINK_DURATION = 600;
    protected final int SLIDE_DURATION = 400;

    public Listener(final Context context, final BaseScreen screen) {
        logV("Listener(" + context + ", " + screen + ")");
        mContext = context;
        mScreen = screen;
        // Assumes the screen's child at index 0 is a LinearLayout; any other view type throws
        // ClassCastException here.
        mTitleContainer = (LinearLayout)mScreen.getChildAt(0);
    }

    public void startDisplay() {
        // The recorder may be null, in which case no callbacks arrive and no animation starts.
        mRecorder = VSuiteAudioRecord.getVSuiteAudioRecord();
        if (mRecorder != null) {
            mRecorder.addAudioRecordListener(this);
        }
    }

    public void stopDisplay() {
        if (mRecorder != null) {
            mRecorder.removeAudioRecordListener(this);
            // Cleared so that a second stopDisplay does not unregister again.
            mRecorder = null;
        }
        dismissListeningAnimation();
    }

    @Override
    public void onRecordingFailure() {
        logV("onRecordingFailure()");
        logD("@onRecordingFailure(): Failed to create AudioRecord!");
        // The count lives on GUIMaster and is reset here only on reaching 3. Failures 1 and 2 send
        // a repeat event, and the third resets the count to 0 and sends the exit event.
        GUIMaster.getMaster().audioRecordFailureCount++;
        if (GUIMaster.getMaster().audioRecordFailureCount == 3) {//reached 3 failed tries to initialize audio record, thus terminating.
            GUIMaster.getMaster().audioRecordFailureCount = 0;
            GUIMaster.getMaster().onUiExitEvent();
        } else {
            GUIMaster.getMaster().onUiRepeatEvent();
        }
    }

    @Override
    public void onRecordingStart() {
        logV("onRecordingStart()");
        showListeningAnimation();
    }

    @Override
    public void onRecordingStop() {
        logV("onRecordingStop()");
        dismissListeningAnimation();
    }

    @Override
    public void onRecordingEndAlert() {
        logV("onRecordingEndAlert()");
        updateListeningAnimation();
    }

    protected void showListeningAnimation() {
        logV("showListeningAnimation()");
        if (mTitleContainer != null) {
            GUIMaster.postToAppThread(new Runnable() {
                @Override
                public void run() {
                    animateTitle();
                }
            });
        }
    }

    protected void updateListeningAnimation() {
        logV("updateListeningAnimation()");
        GUIMaster.postToAppThread(new Runnable() {
            @Override
            public void run() {
                logD("Speeding up listening icon animation.");
                if(mBlinker != null) {
                    // Halves the blink period from 600 ms to 300 ms.
                    mBlinker.setDuration(BLINK_DURATION/2);
                }
            }
        });
    }

    protected void dismissListeningAnimation() {
        logV("dismissListeningAnimation()");
        GUIMaster.postToAppThread(new Runnable() {
            @Override
            public void run() {
                logV("dismissListeningAnimation stop animation");
                updateTitleContainer();
            }
        });
    }

    protected void animateTitle() {
        final Animation slider = getSlider();
        final Animation blinker = getBlinker();
        // Passing true makes the slide and the blink share one interpolator.
        final AnimationSet set = new AnimationSet(true);
        set.addAnimation(slider);
        set.addAnimation(blinker);
        // A delay of 0 starts the set on every child at the same moment.
        final LayoutAnimationController controller = new LayoutAnimationController(set, 0);
        // Re-add the title container so its layout animation is played.
        mScreen.removeView(mTitleContainer);
        // The icon goes in at index 0, which pushes the existing title to index 1, where
        // updateTitleContainer looks for it.
        addListeningIcon();
        mTitleContainer.setLayoutAnimation(controller);
        mScreen.addView(mTitleContainer, 0);
    }

    protected Animation getSlider() {
        // Moves the view from one of its own heights above its place down to its place over
        // SLIDE_DURATION (400 ms).
        final Animation slider = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, // from xType
                0.0f,                       // from xValue
                Animation.RELATIVE_TO_SELF, // to xType
                0.0f,                       // to xValue
                Animation.RELATIVE_TO_SELF, // from yType
                -1.0f,                      // from yValue
                Animation.RELATIVE_TO_SELF, // to yType
                0.0f                        // to yValue
        );
        slider.setDuration(SLIDE_DURATION);
        return slider;
    }

    protected Animation getBlinker() {
        if (mBlinker == null) {
            // Fades between full and 40% opacity, reversing direction on each 600 ms pass and
            // repeating without end.
            mBlinker = new AlphaAnimation(1.0f, 0.4f);
            mBlinker.setDuration(BLINK_DURATION);
            mBlinker.setRepeatMode(Animation.REVERSE);
            mBlinker.setRepeatCount(Animation.INFINITE);
        }
        return mBlinker;
    }

    private void addListeningIcon() {
        logV("addListeningIcon()");
        final ImageView view = new ImageView(mContext);
        view.setImageResource(R.drawable.listening);
        view.setPadding(5, 5, 5, 5);
        mTitleContainer.addView(view, 0);
    }

    protected void updateTitleContainer() {
        logV("updateTitleContainer");
        if (mTitleContainer != null) {
            // Rather than removing the icon, this builds a fresh LinearLayout holding only the
            // title found at index 1 and puts it back at index 0, dropping the old container and
            // its icon. When a title is moved, mTitleContainer becomes null, so later show and
            // update calls on this object skip their container work.
            mScreen.removeView(mTitleContainer);
            mTitleContainer.setAnimationCacheEnabled(false);
            final LinearLayout newContainer = new LinearLayout(mContext);
            View title = mTitleContainer.getChildAt(1);
            if(title!=null){
                title.clearAnimation();
                mTitleContainer.removeView(title);
                mTitleContainer = null;
                newContainer.addView(title);
            }
            mScreen.addView(newContainer, 0);
        }
    }

    /**
     * Returns the listening layout; none by default.
     *
     * @return LinearLayout
     */
    public LinearLayout getListeningLayout(){
        return null;
    }
}
