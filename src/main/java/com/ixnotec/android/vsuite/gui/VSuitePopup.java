/*
 * Shows a text-only dialog on an activity and reports the end of its life to GUIMaster as a
 * timeout event. show builds an untitled Dialog from the popup layout and, for a positive timeout,
 * posts a runnable to the app thread that dismisses it and reports the timeout. Cancelling the
 * dialog reports a timeout too, and dismiss removes a still-pending runnable so no late report
 * follows.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

/**
 * The popup implementation used by default by GUIMaster.
 */
public class VSuitePopup implements Popup {
    private static final Logger LOGGER = new Logger("VSuitePopup");

    /**
     * constructor parameters.
     *
     * mActivity is the activity to use as the container of this popup.
     *
     * mText is the text to be displayed in this popup.
     *
     * mTimeout is the timeout value passed to the constructor for this
     * popup.  If 0, then there is no timeout.
     */
    protected Activity mActivity;
    protected String mText;
    protected int mTimeout;

    /** Popup instance data. */
    protected Dialog mDialog;
    /**
     * Null until show runs with a positive timeout; kept so dismiss can withdraw it from the app
     * thread.
     */
    protected Runnable mRunnable;

    /**
     * Constructor.
     *
     * @param context the context for this screen.
     * @param id the ID used by native code to identify the popup
     * @param pszText the text to be displayed in the popup.
     * @param popupType the type of the popup.
     * @param timeout the length of time the popup will be displayed. Zero
     * means no timeout.
     */
    public VSuitePopup(final Context context, final int id, final String pszText,
            final int popupType, final int timeout) {

        /* Save the activity and text for use by show(). */
        mActivity = (Activity) context;
        mText = pszText;
        mTimeout = timeout;
    }

    /**
     * Show the popup window.
     */
    @Override
    public void show() {

        try {

            mDialog = new Dialog(mActivity);

            final LayoutInflater inflater = mActivity.getLayoutInflater();
            // Inflating with a null parent means the popup layout's root must itself be a TextView
            // for this cast to succeed.
            final TextView tv = (TextView) inflater.inflate(R.layout.popup, null);
            tv.setText(mText);

            // Specify No Title before setting content view.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mDialog.setContentView(tv);
            // A cancel, such as from the back key, reaches onCancel, which reports it as a
            // timeout.
            mDialog.setOnCancelListener(this);
            mDialog.show();

            // If a timeout value is set:
            if (mTimeout > 0) {
                // create a Runnable to handle popup timeout
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // If dismiss or a cancel already cleared mDialog, the runnable does
                        // nothing, so at most one timeout report comes from it.
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                            GUIMaster.getMaster().onUiTimeOutEvent();
                        }
                    }
                };

                GUIMaster.postDelayedToAppThread(mRunnable, mTimeout);
            }
        } catch (NullPointerException npe) {
            // A NullPointerException anywhere above is logged and swallowed, so the popup may be
            // left unshown or without its timeout.
            LOGGER.logE("Showing screen while app is exiting. " + "(npe:" + npe
                + ")");
        }
    }

    /**
     * Dismiss the popup window.
     */
    @Override
    public void dismiss() {
        // The null check makes repeated dismiss calls harmless.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;

            // If the Message hasn't been processed yet, remove it:
            GUIMaster.removeFromAppThread(mRunnable);
        }
    }

    /** OnCancelListener method. */
    @Override
    public void onCancel(final DialogInterface dialog) {

        // The timeout is reported before dismiss, and dismiss then withdraws the pending runnable
        // so the same popup does not report twice.
        GUIMaster.getMaster().onUiTimeOutEvent();

        dismiss();
    }
}
