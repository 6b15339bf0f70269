/*
 * Builds one Android dialog chosen by a numeric popup type, shows it over an activity, and ties
 * its lifetime to optional timers. The constructor only stores the title, body, softkeys and items
 * and decides which timers exist. startDisplay starts those timers, records the activity as
 * mContext, and builds and shows the dialog in showPopup. Cancelling the dialog reports back to
 * GUIMaster as an exit or back event, or finishes the activity, depending on the type. stopDisplay
 * stops the timers and dismisses the dialog.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.ixnotec.android.vsuite.DriverMode.DriverModeSettings;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlSettings;

//
// Dialog based popup
//
public class GridUiPopupScreen {
    /**
     * Popup type codes given to the constructor. showPopup picks the dialog class from them, and
     * the constructor uses them to choose the timer kind.
     */
    public static final int VST_POPUP_TYPE_WAIT = 1;
    public static final int VST_POPUP_TYPE_PROGRESS = 2;
    public static final int VST_POPUP_TYPE_LISTENING = 3;
    public static final int VST_POPUP_TYPE_ALERT = 4;
    public static final int VST_POPUP_TYPE_BUTTON = 5;
    public static final int VST_POPUP_TYPE_SERVICE_SET = 6;
    public static final int VST_POPUP_TYPE_ALERT_TTS = 7;
    public static final int VST_POPUP_TYPE_CONFIRM = 8;
    public static final int VST_POPUP_TYPE_HELP = 9;
    /**
     * Length in milliseconds of the NetworkTimer that only wait popups get.
     */
    private static final int VST_NETWOEK_TIMEOUT = 5000; ///< server operation timeouts(5 sec)
    
    // state of the object
    protected Dialog mDialog;
    protected String mPopupTitle;
    protected String mPopupBody;
    protected int mPopupType;
    protected String[] mItems;

    private static final Logger LOGGER = new Logger("GridUiPopupScreen", 3);
    private static final boolean DEBUG = true;
    protected IdleTimer mIdleTimer;
    protected NetworkTimer mNetworkTimer;
    protected Context mContext;

    protected BitmapFactory mBitmapFactory;
    protected SoftkeyBarInfo mSoftkeys;
    
    protected int mPopupIcon;

    /**
     * Nothing is shown here. The dialog is built later in showPopup, so the title, body and items
     * can be set before any activity exists.
     */
    GridUiPopupScreen(String title, String text, int timeout, SoftkeyBarInfo softkeys, int type, String[] items) {
        mDialog = null;
        mContext = null;
        mNetworkTimer = null;
        mSoftkeys = null;
        mItems = null;
        
        mPopupTitle = title;
        mPopupBody = text;
        mPopupType = type;
        mSoftkeys = softkeys;
        mItems = items;
        
        mDialog = null;
        // A timeout of zero or less leaves mIdleTimer null, and startTimer and stopTimer then skip
        // it. For example, timeout 3000 with type 5 (button) gives an ExitIdleTimer, while type 4
        // (alert) gives a plain IdleTimer.
        if (timeout > 0) {
            if (type == VST_POPUP_TYPE_SERVICE_SET || type == VST_POPUP_TYPE_BUTTON) {
                mIdleTimer = new ExitIdleTimer(timeout);
            } else {
                mIdleTimer = new IdleTimer(timeout);
            }
        }

        // The network timer exists only for wait popups, and only while getEulaStatus() returns 1.
        // Its length is fixed at VST_NETWOEK_TIMEOUT and does not depend on the timeout argument.
        if (DriverModeSettings.getEulaStatus() == 1
                && type == VST_POPUP_TYPE_WAIT) {
            mNetworkTimer = new NetworkTimer(VST_NETWOEK_TIMEOUT);
        }
    }

    /**
     * Decodes a drawable resource through a BitmapFactory that is created on first use. It reads
     * resources from mContext, which is assigned in startDisplay, so it needs to run after that.
     */
    protected BitmapDrawable getBitmapDrawable(int id) {
        if (mBitmapFactory == null) {
            mBitmapFactory = new BitmapFactory();
        }

        Resources res = mContext.getResources();
        Bitmap bitmap = mBitmapFactory.decodeResource(res, id);
        return new BitmapDrawable(res, bitmap);
    }

    /**
     * Timers start before the dialog is built. mContext is set here because the cancel listener
     * later casts it to Activity for TTS alerts.
     */
    public void startDisplay(Activity activity) {
        startTimer();
        mContext = activity;
        showPopup(activity);
    }


    /**
     * The type checks are independent and test distinct values, so at most one branch assigns
     * mDialog. A confirm popup with null mItems, or an unmatched type, leaves mDialog at its
     * current value, and on a first display nothing is shown.
     */
    protected void showPopup(Activity activity) {
        // create dialog
        if (  (mPopupType == VST_POPUP_TYPE_SERVICE_SET)
           || (mPopupType == VST_POPUP_TYPE_HELP)
           || (mPopupType == VST_POPUP_TYPE_PROGRESS)
           || (mPopupType == VST_POPUP_TYPE_LISTENING)
           )  {
            // Service-set, help, progress and listening types all share ListeningDialog with the
            // title bar removed. requestWindowFeature is called right after construction because
            // it has to run before the dialog's content is created.
            ListeningDialog listeningPopup = new ListeningDialog(activity, mSoftkeys);
            if (listeningPopup != null) {
                listeningPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                listeningPopup.setTitle(mPopupTitle);
                listeningPopup.setMessage(mPopupBody);
                mDialog = listeningPopup;
            }
        }
        
        if (mPopupType == VST_POPUP_TYPE_WAIT) {
            ProgressingDialog progressPopup = new ProgressingDialog(activity, mSoftkeys);
            if (progressPopup != null) {
                progressPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressPopup.setTitle(mPopupTitle);
                progressPopup.setMessage(mPopupBody);
                // Only the wait popup ignores touches outside its window.
                progressPopup.setCanceledOnTouchOutside(false);
                mDialog = progressPopup;
            }
        }
        
        if (mPopupType == VST_POPUP_TYPE_CONFIRM) {
            if (mItems != null) {
                // The confirm dialog lists mItems and gets a title, but no body text.
                ResponseDialog responsePopup = new ResponseDialog(activity, mItems, mSoftkeys);
                if (responsePopup != null) {
                    responsePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    responsePopup.setTitle(mPopupTitle);
                    mDialog = responsePopup;
                }
            }
        }
 
        if (mPopupType == VST_POPUP_TYPE_ALERT) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog Popup = builder.create();
            Popup.setIcon(android.R.drawable.ic_dialog_info);
            Popup.setTitle(mPopupTitle);
            Popup.setMessage(mPopupBody);
            mDialog = Popup;
        }
 
        if (mPopupType == VST_POPUP_TYPE_ALERT_TTS) {
            // The prompt mode setting defaults to 0 when it is absent, and any nonzero value is
            // passed as true.
            int promptMode = new VoiceControlSettings().getInt("vst_oem_settings_PromptMode", 0);

            TTSAlertDialog ttsDialog = new TTSAlertDialog(activity,
                    promptMode != 0);
            ttsDialog.setTitle(mPopupTitle);
            ttsDialog.setMessage(mPopupBody);
            // The same body string is both displayed and handed to the dialog for speech.
            ttsDialog.setTTS(mPopupBody);
            ttsDialog.setIcon(android.R.drawable.ic_dialog_info);
            mDialog = ttsDialog;
        }
        
        if (mPopupType == VST_POPUP_TYPE_BUTTON) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog Popup = builder.create();
            Popup.setTitle(mPopupTitle);
            Popup.setMessage(mPopupBody);

            // The left softkey becomes a dialog button only when its placement is 2. Clicking it
            // forwards that key's event code to GUIMaster with a second argument of 0. Button
            // popups need a non-null mSoftkeys, because it is read here without a check.
            if ( mSoftkeys.getLeftSoftkeyInfo().getPlacement() == 2 ) {
                final int event = mSoftkeys.getLeftSoftkeyInfo().getEvent();
                Popup.setButton(mSoftkeys.getLeftSoftkeyInfo().getText(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    GUIMaster.getMaster().sendNativeUiEvent(event, 0);
                                }
                            });
            }
            mDialog = Popup;
        }
        
        // show it!
        if ( mDialog != null ) {
            // Dims the activity behind the dialog to half strength, where 0 is no dimming and 1 is
            // fully dark.
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.dimAmount=0.5f;
            mDialog.getWindow().setAttributes(lp);
            // Cancelling, for example with the back key, is routed by type. Alert and button
            // popups send an exit event, TTS alerts finish the hosting activity, and every other
            // type sends a back event.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LOGGER.logD("GridUiPopupScreen cancelled.");
                    if (mPopupType == VST_POPUP_TYPE_ALERT || mPopupType == VST_POPUP_TYPE_BUTTON) {
                        GUIMaster.getMaster().onUiExitEvent();
                    } else if (mPopupType == VST_POPUP_TYPE_ALERT_TTS) {
                        ((Activity) mContext).finish();
                    } else {
                        GUIMaster.getMaster().onUiBackEvent();
                    }
                }
            });
            
            mDialog.show();
        }
    }

    /**
     * Timers are stopped first so they cannot act after dismissal. The dismiss call is skipped
     * when no dialog was built.
     */
    public void stopDisplay() {
        stopTimer();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Either timer may be null, depending on the constructor arguments. Both are started together
     * here and stopped together in stopTimer.
     */
    public void startTimer() {
        if (mIdleTimer != null) {
            mIdleTimer.start();
        }
        if (mNetworkTimer!= null) {
            mNetworkTimer.start();
        }
    }

    public void stopTimer() {
        if (mIdleTimer != null) {
            mIdleTimer.stop();
        }
        if (mNetworkTimer != null) {
            mNetworkTimer.stop();
        }
    }
}
