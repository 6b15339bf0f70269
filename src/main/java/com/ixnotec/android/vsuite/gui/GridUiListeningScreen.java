/*
 * Base for grid screens that listen for speech. It shows live audio feedback while recording, then
 * a delayed "working" popup once recording stops. startDisplay gets the shared recorder and
 * registers this screen for record and power events; stopDisplay unregisters it and cancels any
 * pending popup. Recording callbacks start and stop the listening animation on the app thread. The
 * animation targets a listening bar inside the focused workspace page, or the screen-level one.
 * Power updates go into a field that the equalizer view polls, and workspace page changes and
 * scrolls become a 0–100 position on the horizontal scroll indicator.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;
import com.ixnotec.android.vsuite.audio.AudioPowerListener;
import com.ixnotec.android.vsuite.audio.AudioRecordListener;
import com.ixnotec.android.vsuite.audio.VSuiteAudioRecord;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.gui.widget.Workspace;
import com.ixnotec.common.resources.R;

public abstract class GridUiListeningScreen extends GridUiTextScreen implements AudioRecordListener, AudioPowerListener, OnScreenChangeListener, OnScrollListener {
   
   private final static Logger LOGGER = new Logger("GridUiListeningScreen");
   protected EqualizerBarsView mListeningView;
   private static final String ICON_KEY = "Icon";
   private static final String SECOND_TEXT_KEY = "SecondText";
   // number of milliseconds to delay the starting of the recog progress popup
   private static final int PROGRESS_DIALOG_DELAY_MS = 400;
   protected HorizontalScrollView mScrollView;
   VSuiteAudioRecord mRecord;
   /**
    * Latest level from onAudioPowerUpdate; the equalizer's value provider reads it on each poll,
    * and reports 0 instead while mRecord is null.
    */
   private float mAudioPower;
   /**
    * Non-null from the moment a popup is scheduled until stopProgressPopup clears it, even after
    * it has run; while set, startProgressPopup schedules nothing.
    */
   private Runnable mProgressPopupRunnable = null;
   private Context mCon;

   String[] mItems;
   String mPanelBarText;

   GridUiListeningScreen(Context context, String title, String panelBarText, String text,
         SoftkeyBarInfo softkeyInfo, boolean autoTimeout, 
         int screenTimeoutSecs, int nextEvent, String[] items,
         GridUiFactory.LayoutIds layouts) {
      super(context, title, text, softkeyInfo, autoTimeout, screenTimeoutSecs, nextEvent, layouts);
      LOGGER.logV("GridUiListeningScreen(): " + title + " " + text + " items " + items);
      LOGGER.logV("GridUiListeningScreen(): " + panelBarText);

      // The array is cloned, so later changes to the caller's array do not reach this screen; a
      // null items array leaves mItems null.
      if(items != null) {
         mItems = items.clone();
      }
      mPanelBarText = panelBarText;
      userInvokedTurotial = true;
      mCon = context;

   }

   /**
    * draw the listening bar
    *
    * @param inflater
    * @param mainView
    */
   @Override
   protected void drawListeningBar(LayoutInflater inflater, ViewGroup mainView) {

      // The superclass draws first; the lookups below then search mainView for the listening text,
      // equalizer, scroll area, click area and icon.
      super.drawListeningBar(inflater, mainView);

      if (mainView != null) {
         TextView tv = (TextView) mainView.findViewById(R.id.listening_text);

         if (tv != null) {
            tv.setText(mPanelBarText);
         }
      }

      if (mainView != null) {

         mListeningView = (EqualizerBarsView)mainView.findViewById(R.id.audio_feedback);
         if (mListeningView != null) {
            // The equalizer pulls its level through this provider rather than being pushed values,
            // so onAudioPowerUpdate only has to store the number.
            mListeningView.setValueProvider(new EqualizerBarsView.ValueProvider() {
               @Override
               public float getValue() {
                  return (mRecord == null) ? 0.0f : mAudioPower;
               }
            });
            // The equalizer stays paused until startAnimation resumes it when recording starts.
            mListeningView.pause();
         }
         
         mScrollView = (HorizontalScrollView) mainView.findViewById(R.id.scrollbar_area);
         if (mainView != null) {
             LinearLayout clickArea = (LinearLayout) mainView.findViewById(R.id.click_area);
             if (clickArea != null) {
                 // Tapping the area opens HelpmeListActivity through the context kept by the
                 // constructor.
                 clickArea.setOnClickListener(new OnClickListener() {
                     
                     @Override
                     public void onClick(View v) {
                         Intent intent = new Intent();
                         intent.setClass(mCon, HelpmeListActivity.class);
                         mCon.startActivity(intent);
                     }
                 });
             }
         }
         ImageView iv = (ImageView) mainView.findViewById(R.id.listening_icon_view);

         if (iv != null) {
             // The animation is set as the background because the start and stop paths fetch it
             // back with getBackground and cast it to AnimationDrawable.
             iv.setBackgroundResource(R.drawable.gridui_listening_animation);
         }
         
      }
   }

   @Override
   protected void drawTitle(LayoutInflater inflater, ViewGroup mainView) {
      super.drawTitle(inflater, mainView);
      if (mainView != null) {
         ImageView iv = (ImageView) mainView.findViewById(R.id.title_icon);

         if (iv != null) {
            iv.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public void onRecordingFailure() {
      LOGGER.logI("@onRecordingFailure(): Failed to create AudioRecord!");
      // The count lives on GUIMaster, so it spans repeated screens. Failures one and two request a
      // repeat; the third resets the count to 0 and exits the UI.
      ++GUIMaster.getMaster().audioRecordFailureCount;
      if (GUIMaster.getMaster().audioRecordFailureCount == 3) {
         // Tried three times and still couldnt start recording
         GUIMaster.getMaster().audioRecordFailureCount = 0;
         GUIMaster.getMaster().onUiExitEvent();
      } else {
         GUIMaster.getMaster().onUiRepeatEvent();
      }
   }

   @Override
   public void onRecordingStart() {
       LOGGER.logI("onRecordingStart()");
       startListeningAnimation();
   }

   @Override
   public void onRecordingStop() {
      stopListeningAnimation();
      // The popup is only scheduled here; it appears 400 ms later unless it is cancelled first.
      startProgressPopup();
   }

   @Override
   public void onRecordingEndAlert() {

   }
   /**
    * Finds the listening view and its frame animation the same way stopListeningAnimation does,
    * then posts the start to the app thread.
    */
   public void startListeningAnimation() {
      LOGGER.logI("startListeningAnimation()");
      View listenView = getListeningBarView(); 
      ImageView imageView = getListeningImageView(); 
      getEqualizerImageView();
      getScrollView();

      // With no listening bar anywhere, the icon view itself is shown or hidden instead.
      if(listenView == null) {
         listenView = imageView;
      }

      AnimationDrawable listenAnim = null;

      if(imageView != null) {
         // The cast relies on the background being the animation drawable set in drawListeningBar.
         listenAnim = (AnimationDrawable) imageView.getBackground();      
      }

      postAnimationStart(listenView, listenAnim);
   }

   /**
    * Runs on the app thread through postAnimationStop. It pauses and hides the equalizer, stops
    * the frame animation and hides the listening view, but leaves the scroll indicator as it is.
    */
   protected void stopAnimation(View listen, AnimationDrawable anim) {
      LOGGER.logI("stopAnimation() listen = " + listen + " anim = " + anim);

      if(mListeningView != null) {
         mListeningView.pause();
         mListeningView.setVisibility(View.INVISIBLE);
      }
      
      if(anim != null) {
         anim.stop();
      }
      if(listen != null) {
         listen.setVisibility(View.INVISIBLE);
      }

   }

    /**
     * The reverse of stopAnimation. It also makes the scroll indicator visible, which
     * stopAnimation never hides again.
     */
    protected void startAnimation(View listen, AnimationDrawable anim) {
        LOGGER.logI("animationStart");

        if (listen != null) {
            listen.setVisibility(View.VISIBLE);
        }

        if (anim != null) {
            anim.start();
        }

        if (mListeningView != null) {
            mListeningView.setVisibility(View.VISIBLE);
            mListeningView.resume();
        }

        if (mScrollView != null) {
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

   protected void postAnimationStop(final View listen, final AnimationDrawable anim) {

      // The view changes are queued on the app thread through GUIMaster rather than made inside
      // the recording callback.
      GUIMaster.postToAppThread(new Runnable() {
         @Override public void run() {
            stopAnimation(listen, anim);
         }
      } );
   }

   protected void postAnimationStart(final View listen, final AnimationDrawable anim) {

      GUIMaster.postToAppThread(new Runnable() {

         @Override public void run() {
            startAnimation(listen, anim);
         }
      } );
   }

   protected void stopListeningAnimation() {

      LOGGER.logI("stopListeningAnimation()");

      View listenView = getListeningBarView(); 
      ImageView imageView = getListeningImageView(); 

      if(listenView == null) {
         listenView = imageView;
      }

      AnimationDrawable listenAnim = null;

      if(imageView != null) {
         listenAnim = (AnimationDrawable) imageView.getBackground();      
      }

      postAnimationStop(listenView, listenAnim);
   }

   /**
    * Searches inside the listening bar when one is found, otherwise across the whole screen, so an
    * equalizer nested in a page is preferred.
    */
   protected EqualizerBarsView getEqualizerImageView() {

      View v = this; // in case there is no nested listening bar
      View bar = getListeningBarView(); 

      if(bar != null) {
         v = bar;
      }

      EqualizerBarsView iv = (EqualizerBarsView) v.findViewById(R.id.audio_feedback);

      return iv;
   }

   protected HorizontalScrollView getScrollView() {
      return (HorizontalScrollView) findViewById(R.id.scrollbar_area);
   }

   protected ImageView getListeningImageView() {

      View v = this; // in case there is no nested listening bar
      View bar = getListeningBarView(); 

      if(bar != null) {
         v = bar;
      }

      ImageView iv = (ImageView) v.findViewById(R.id.listening_icon_view);

      return iv;
   }

   /**
    * Returns the workspace child that has focus, or null when there is no page container or no
    * child has focus.
    */
   protected View getCurrentPage() {
      View result = null;  
      Workspace ws = (Workspace) findViewById(R.id.page_container);
      if(ws != null) {
         View page = ws.getFocusedChild();
      
         if(page != null) {
            result = page;
         }
      }
      return result;
   }

   /**
    * Registers this screen as the workspace's page-change and scroll listener, so onScreenChanged
    * and onScroll drive the indicator; a null workspace is ignored.
    */
   protected void setScrollBarListener(Workspace ws) {

       if (ws != null) {
           ws.setOnScreenChangeListener(this);
           ws.setOnScrollListener(this, true);
       }
   }

   /**
    * A listening bar inside the focused page takes priority over the screen-level one; null only
    * when neither exists.
    */
   protected View getListeningBarView() {
      View result = findViewById(R.id.listening_bar); // no nested bar
      View page = getCurrentPage();
      View pageListeningBar = null;

      if(page != null) { 
         pageListeningBar = page.findViewById(R.id.listening_bar);
      }

      if(pageListeningBar != null) {
         result = pageListeningBar;
      }

      return result;
   }

   /**
    * Skipping the post while one is pending stops repeated recording-stop callbacks from queueing
    * several popups.
    */
   protected void startProgressPopup() {

      if(mProgressPopupRunnable == null) {
         postDelayedProgressStart();
      }
   }

   /**
    * Removes the delayed post and clears the field, so a later startProgressPopup can schedule
    * again.
    */
   protected void stopProgressPopup() {

      if(mProgressPopupRunnable != null) {
         GUIMaster.removeFromAppThread(mProgressPopupRunnable);
         mProgressPopupRunnable = null;
      }
   }

   /**
    * Three blank softkey labels with view id 0 and state 3 each, used by the popup.
    */
   private SoftkeyBarInfo newEmptySoftkeyBarInfo() {
      String[] softkeyText = { "", "", ""};
      int[]    softkeyView = {0, 0, 0};
      int[]    softKeyState = {3, 3, 3};
      SoftkeyBarInfo result = new SoftkeyBarInfo(softkeyText, softkeyView, softKeyState);
      return result;
   }

   protected void postDelayedProgressStart() {

      // When run, asks GUIMaster to display the "working" string with the blank softkey bar.
      mProgressPopupRunnable = new Runnable() {

         @Override public void run() {
            SoftkeyBarInfo softkeyInfo = newEmptySoftkeyBarInfo();
            Resources rs = mContext.getResources();

            GUIMaster.getMaster().displayText(1, 
                  rs.getString(R.string.working), null, null, softkeyInfo, -1);
         }
      };

      // If stopProgressPopup runs within PROGRESS_DIALOG_DELAY_MS (400 ms), the popup never
      // appears.
      GUIMaster.postDelayedToAppThread(mProgressPopupRunnable, PROGRESS_DIALOG_DELAY_MS);
   }

   /**
    * called when this screen becomes the current screen.  inflates
    * the main view and draws the softkeys.
    */
   @Override
   public void startDisplay(Activity activity) {

      // The recorder is taken before super.startDisplay runs; listeners are added only after the
      // main view and softkeys are drawn, and only when a recorder exists.
      mRecord = VSuiteAudioRecord.getVSuiteAudioRecord();
      super.startDisplay(activity);
      LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
      ViewGroup mainView = inflateMainView(inflater);
      drawSoftkeys(inflater, mainView);

      if(mRecord != null) {
         mRecord.addAudioRecordListener(this);
         mRecord.addAudioPowerListener(this);
      }
   }

    @Override
    protected void drawSoftkeys(LayoutInflater inflater, ViewGroup mainView) {
        LOGGER.logI("drawSoftkeys() " + mainView);

        // Nothing is drawn without an inflater, a main view or at least one softkey.
        if (mainView == null || inflater == null || (mSoftkeyList.isEmpty())) {
            return;
        }

        mSoftKeyResourceList = setSoftKeyResource(mSoftKeyResourceList);

        ViewGroup softKeyArea = (ViewGroup) mainView.findViewById(R.id.softkey_area);

        if (softKeyArea != null) {
            // The bar is inflated unattached and added to the softkey area by hand once its
            // buttons are set up.
            ViewGroup mainViewSoftkeyBar = (ViewGroup) inflater.inflate(mLayouts.SOFTKEY_BAR,
                    mainView, false);

            if (mainViewSoftkeyBar != null) {

                View hfm = mainViewSoftkeyBar.findViewById(R.id.hfm_button);

                if (hfm != null) {
                    hfm.setVisibility(View.VISIBLE);
                    setSoftKey(hfm);
                }

                // button1 and button2 are bound to softkeys 0 and 1 but hidden. The whole area is
                // then set GONE, so none of the bar shows until that area is made visible again.
                View skButton = mainViewSoftkeyBar.findViewById(R.id.button1);

                if (skButton != null) {
                    setSoftKey(skButton, 0);
                    skButton.setVisibility(View.INVISIBLE);
                }

                skButton = mainViewSoftkeyBar.findViewById(R.id.button2);

                if (skButton != null) {
                    setSoftKey(skButton, 1);
                    skButton.setVisibility(View.INVISIBLE);
                }

                softKeyArea.setVisibility(View.GONE);
                softKeyArea.addView(mainViewSoftkeyBar);
            }
        }

    }

    /**
     * Sets up the hands-free toggle. Its first look follows the current hands-free setting, and
     * each click flips it and redraws the background and label to match.
     */
    private void setSoftKey(View v) {
        try {

            TextView tv = (TextView) v.findViewById(R.id.hfm_button_text);
            boolean hfmState = DriverModeInterface.getHandsFreeModeEnabled(mContext);

            if (tv != null) {
                if (!hfmState) {

                    v.setBackgroundResource(R.drawable.hf_toggle_button);
                    tv.setText(mContext.getResources().getString(R.string.enable_hfm));
                } else {
                    v.setBackgroundResource(R.drawable.hf_toggle_button_on);

                    tv.setText(mContext.getResources().getString(R.string.disable_hfm));
                }
            }

            v.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean hfmState = DriverModeInterface.getHandsFreeModeEnabled(mContext);
                    hfmState = !hfmState ? true : false;
                    DriverModeInterface.setHandsFreeModeEnabled(mContext, hfmState);
                    // Always-listening, message readout and call announcement are written with the
                    // same value as hands-free, so one click turns all four on or off together.
                    DriverModeInterface.setEnableAlwaysListeningMode(mContext, hfmState);
                    DriverModeInterface.setMessageReadoutEnabled(mContext, hfmState);
                    DriverModeInterface.setCallAnnouncementEnabled(mContext, hfmState);

                    if (hfmState) {
                        v.setBackgroundResource(R.drawable.hf_toggle_button_on);

                        tv.setText(mContext.getResources().getString(R.string.disable_hfm));
                    } else {
                        v.setBackgroundResource(R.drawable.hf_toggle_button);
                        tv.setText(mContext.getResources().getString(R.string.enable_hfm));
                    }
                    v.invalidate();
                }
            });
        } catch (NullPointerException | IndexOutOfBoundsException e) {

        }
    }
   @Override
   public void stopDisplay() {

      // Listeners come off before the superclass stops the display, so no record or power
      // callbacks reach this screen afterwards.
      if(mRecord != null) {
         mRecord.removeAudioRecordListener(this);
         mRecord.removeAudioPowerListener(this);
      }
      // Cancelling here keeps a scheduled "working" popup from showing after the screen has left.
      stopProgressPopup();
      super.stopDisplay();
   }

   // Interface Method of AudioPowerListener
   @Override
   public void onAudioPowerUpdate(float power) {
      // Only stored; the equalizer reads it whenever it polls its value provider.
      mAudioPower = power;
   }

    /**
     * Invoked when a new page becomes selected.
     * 
     * @param newScreen
     *            The view displayed on the screen
     * @param newScreenIndex
     *            The index of the new page
     * 
     * @param screenCount
     *            The total number of pages
     */
    @Override
    public void onScreenChanged(View newScreen, int newScreenIndex, int screenCount) {
        // Maps the page index to 0–100. For example, page 2 of 5 gives 2*100/4 = 50; a single page
        // stays at 0 so there is no division by zero.
        int screenIndexScaledByPercentage = 0;

        if (screenCount > 1) {
            screenIndexScaledByPercentage = (newScreenIndex * 100) / (screenCount - 1);
        }

        mScrollView.DisplayAt(screenIndexScaledByPercentage);
    }

    /**
     * Invoked when a new page is being transitioned to from the current page.
     * 
     * @param newScreen
     *            The view displayed on the screen
     * @param newScreenIndex
     *            The index of the new page
     * @param screenCount
     *            The total number of pages
     */
    @Override
    public void onScreenChanging(View newScreen, int newScreenIndex, int screenCount) {
    }

    /**
     * Called when the page is being scrolled.
     * 
     * @param screenFraction
     *            The total delta of the progress for the current page scroll
     * @param totalNumberOfScreens
     *            The total number of pages
     */
    @Override
    public void onScroll(float screenFraction, int totalNumberOfScreens) {
        int scaledPercentage = 0;

        if (totalNumberOfScreens > 1) {
            // Scales the scroll fraction by the last page index. For example, 1.5 over 4 pages
            // gives 150/3 = 50; one page or fewer gives 0.
            scaledPercentage = (int) (100 * screenFraction / (totalNumberOfScreens - 1));
        }

        mScrollView.DisplayAt(scaledPercentage);
    }

   @Override
   protected void redraw() {
      LOGGER.logI("redraw()");
      // A pending popup is cancelled before the screen is rebuilt.
      stopProgressPopup();
      super.redraw();
   }

}
