/*
 * Keeps one shared UI controller that turns requests from the native voice session into Android
 * screens and sends the user's UI events back to that session. Each public display method posts a
 * runnable to the app thread through a static Handler, and the matching do-method there stops the
 * current screen, builds a new one through UiFactory and makes it current. The expected order is
 * createAppHandler on the thread that owns the views, then activityInit or enableBasicRendering,
 * then init; until then posts are dropped or display requests are ignored. Rotation state is
 * static and kept apart from the instance state.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.JNI_C_APIs;
import com.ixnotec.android.vsuite.jni.JniVSuiteSession;
import com.ixnotec.android.vsuite.misc.About;
import com.ixnotec.android.vsuite.misc.AboutImpl;
import com.ixnotec.android.vsuite.network.ServerSession;
import com.ixnotec.android.vsuite.network.ServerSessionListener;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class GUIMaster implements ServerSessionListener {
    private static final Logger LOGGER = new Logger("GUIMaster");

    private static final boolean LOG_KPI = false;
    private static final boolean LOG_QA = true;

    private static final boolean LOG_VERBOSE = false;

    public final static int INVALID_ROTATION = -1;
    private static int mRotation = INVALID_ROTATION; // never set

    /**
     * Maps a sensor angle to a rotation index and reports whether it differs from the stored one.
     * For example, 270 gives 1, and 90 gives 3 on a tablet or 1 otherwise. Java's % keeps the
     * sign, so a negative angle such as -90 falls into the first branch and gives 0. After
     * resetRotation, the first call always returns true, because -1 never equals 0 to 3.
     */
    public static boolean fromDeviceOrientation(int deviceOrientation, boolean isTablet) {
        boolean changed = false;
        int lastRotation = mRotation;
        int degrees = deviceOrientation % 360;
        if (degrees <= 45 || degrees > 315) { // Portrait
            mRotation = 0;
        } else if (degrees > 225) {
            mRotation = 1;
        } else if (degrees > 135) { // Flipped portrait only when inverse is supported
            mRotation = isTablet ? 2 : 0;
        } else { // Flipped landscape only when inverse is supported
            mRotation = isTablet ? 3 : 1;
        }
        LOGGER.logD("fromDeviceOrientation,mRotation=" + mRotation + ",lastRotation=" + lastRotation);
        // True only when the quadrant changes; repeated readings in the same quadrant return
        // false.
        if (lastRotation != mRotation) {
            changed = true;
            LOGGER.logD("fromDeviceOrientation,SetRotation() to  = " + mRotation);
        }
        return changed;
    }

    public static void resetRotation() {
        mRotation = INVALID_ROTATION;
    }

    public static int getRotation() {
        return mRotation;
    }

    // SINGLETON
    private static GUIMaster guiMaster = new GUIMaster();

    /**
     * Stores the activity before init, so that init can set initialized. It also subscribes to
     * server session callbacks, which are forwarded to mScreen.
     */
    public void activityInit(Activity activityRef) {
        activity = activityRef;
        ServerSession.getInstance().addListener(this);
    }

    /**
     * Acts only when the given activity is the stored one, so cleanup from an old activity does
     * not tear down a newer one. After this, display requests are ignored until activityInit and
     * init run again.
     */
    public void activityCleanup(Activity activityRef) {
        if (activity == activityRef) {
            dismissPopup();
            initialized = false;
            basicRenderingEnabled = false;
            if (mScreen != null) {
                mScreen.stopDisplay();
            }
            mScreen = null;
            activity = null;
        }
    }

    /**
     * Created during the singleton's construction; mOptionsHandler depends on it, so this line
     * must stay above the next one.
     */
    private UiFactory mUiFactory = UiFactory.newInstance();
    private OptionsMenuHandler mOptionsHandler = mUiFactory.newOptionsMenuHandler();

    /**
     * Current screen; it is replaced only by handleNewScreen and cleared by activityCleanup or
     * cleanup.
     */
    private Screen mScreen = null;
    private Popup mPopup = null;

    /**
     * Gates every display path except doDisplayText, which also accepts basicRenderingEnabled.
     */
    private boolean initialized = false;
    private boolean basicRenderingEnabled = false;
    private Activity activity = null;

    // Passed in via init
    private JNI_C_APIs cAPIs = null;

    private JniVSuiteSession mJniSession = null;

    public static GUIMaster getMaster() {
        return guiMaster;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Sets initialized only if an activity is already stored. Calling it before activityInit or
     * enableBasicRendering leaves display requests ignored.
     */
    public void init(JNI_C_APIs c_cAPIs, JniVSuiteSession jniSession) {
        cAPIs = c_cAPIs;
        mJniSession = jniSession;
        if (activity != null) {
            initialized = true;
        }

        mUiFactory.initUi();
    }

    /**
     * Stores the activity but neither sets initialized nor subscribes to the server session. Only
     * text screens can be shown in this mode.
     */
    public void enableBasicRendering(Activity act) {
        activity = act;
        basicRenderingEnabled = true;
    }

    private GUIMaster() {

    }

    private static Handler appHdr = null;

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so this must run on a
     * thread with a Looper, normally the UI thread. Every later post runs there.
     */
    public void createAppHandler() {
        // Handler used to post GUI related work to the thread
        // that calls this method.
        appHdr = new Handler() {
            public void handleMessage(Message m) {
                super.handleMessage(m);
            }
        };

        LOGGER.logD("createAppHandler() Exit appHdr = " + appHdr);

        if (appHdr == null)
            LOGGER.logD("Error!!! appHdr == null !!!");
    }

    public WindowManager getWindowManager() {
        WindowManager windowManager = null;
        if (activity != null) {
            windowManager = activity.getWindowManager();
        }
        return windowManager;
    }

    /**
     * Clears the native references at once, so UI events sent after this point are dropped. View
     * work is posted to the app thread, and if no handler exists that part never runs.
     */
    public void cleanup() {
        LOGGER.logD("cleanup");
        ServerSession.getInstance().removeListener(this);
        cAPIs = null;
        mJniSession = null;
        mUiFactory.cleanupUi();
        postToAppThread(new Runnable() {
            @Override
            public void run() {
                // Reads the activity when the runnable runs, not when it was posted, so an
                // activityCleanup in between leaves nothing to reset.
                Activity act = activity;
                if (act != null) {
                    if (mScreen != null) {
                        mScreen.stopDisplay();
                        mScreen = null;
                    }

                    dismissPopup();
                    // The activity is not finished; it is left showing an
                    // empty screen.
                    EmptyScreen blankScreen = new EmptyScreen(act.getApplicationContext());
                    act.setContentView(blankScreen);
                }
            }
        });
    }

    /**
     * Each onUi method forwards to the native session and does nothing when init has not run or
     * cleanup has cleared the session.
     */
    public void onUiExitEvent() {

        LOGGER.logD("onUiExitEvent()");
        if (mJniSession != null) {
            mJniSession.onUiExitEvent();
        }
    }

    public void onUiBackEvent() {
        LOGGER.logD("onUiBackEvent()");
        if (mJniSession != null) {
            mJniSession.onUiBackEvent();
        }
    }

    public void onUiBargeInEvent() {
        LOGGER.logD("onUiBargeInEvent()");
        if (mJniSession != null) {
            mJniSession.onUiBargeInEvent();
        }
    }

    public void onUiTimeOutEvent() {
        LOGGER.logD("onUiTimeOutEvent()");
        if (mJniSession != null) {
            mJniSession.onUiTimeOutEvent();
        }
    }

    public void onUiSelectEvent(int bufferid) {
        LOGGER.logD("onUiSelectEvent(" + bufferid + ")");
        if (mJniSession != null) {
            mJniSession.onUiSelectEvent(bufferid);
        }
    }

    public void onUiHelpEvent(int bufferid) {
        LOGGER.logD("onUiHelpEvent(" + bufferid + ")");
        if (mJniSession != null) {
            mJniSession.onUiHelpEvent(bufferid);
        }
    }

    public void onUiFocusEvent(int bufferid) {
        LOGGER.logD("onUiFocusEvent(" + bufferid + ")");
        if (mJniSession != null) {
            mJniSession.onUiFocusEvent(bufferid);
        }
    }

    public void onUiRepeatEvent() {
        if (mJniSession != null) {
            mJniSession.onUiRepeatEvent();
        }
    }

    public void onUiNoEvent() {
        if (mJniSession != null) {
            mJniSession.onUiNoEvent();
        }
    }

    public void onUiSettingsEvent() {

        if (mJniSession != null) {
            mJniSession.onUiSettingsEvent();
        }
    }

    /**
     * Server session notifications reach only the screen current at that moment and are dropped
     * when none is shown.
     */
    @Override
    public void onServerSessionStart() {
        if (null != mScreen) {
            mScreen.onServerSessionStart();
        }
    }

    @Override
    public void onServerSessionTimeout() {
        if (null != mScreen) {
            mScreen.onServerSessionTimeout();
        }
    }

    @Override
    public void onServerSessionStop() {
        if (null != mScreen) {
            mScreen.onServerSessionStop();
        }
    }

    public void sendNativeUiEvent(int ev, int bufferid) {
        LOGGER.logD("sendNativeUiEvent(" + ev + ", " + bufferid + ")");
        if (mJniSession != null) {
            mJniSession.sendNativeUiEvent(ev, bufferid);
        }
    }

    public Screen getCurrentScreen() {
        return mScreen;
    }

    /**
     * Defaults to portrait when no activity or display is available. The comparison is strict, so
     * a square screen counts as landscape; 1080 wide and 1920 high gives true.
     */
    public boolean isScreenPortrait() {
        boolean portrait = true;
        WindowManager windowManager = GUIMaster.getMaster().getWindowManager();
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                portrait = dm.heightPixels > dm.widthPixels;
            }
        }
        return portrait;
    }

    /**
     * Returns 0 when init has not supplied the native APIs; getProgressBarMax does the same.
     */
    public int getProgressBarCurrent() {
        int val = 0;
        if (cAPIs != null) {
            val = cAPIs.vst_app_getProgressBarCurrent();
        }
        return val;
    }

    public int getProgressBarMax() {
        int val = 0;
        if (cAPIs != null) {
            val = cAPIs.vst_app_getProgressBarMax();
        }
        return val;
    }

    /**
     * The native call returns an int, and any nonzero value means true.
     */
    public boolean getVocalizerIncluded() {
        int val = 0;
        if (cAPIs != null) {
            val = cAPIs.vst_app_getVocalizerIncluded();
        }
        return val != 0;
    }

    ///
    //////////////////////////////////////////////
    //////////////////////////////////////////////
    /// BEGIN SECTION RUNS ON APP THREAD
    //////////////////////////////////////////////
    /////////////////////////////////////////////
    ///

    public void stopCurrentScreen() {
        dismissPopup();
        if (mScreen != null) {
            mScreen.stopDisplay();
        }
    }

    /**
     * The screen is started before it becomes current, so mScreen still holds the previous screen
     * while startDisplay runs.
     */
    public void handleNewScreen(Screen screen) {
        screen.startDisplay(activity);
        mScreen = screen;
    }

    /**
     * Parameters are captured by the posted runnable; the data array is the caller's own
     * reference, so changing it before the runnable runs changes what is drawn.
     */
    public void displayBitmap(final int screenId, final String titleText, final int width, final int height,
            final int[] data, final SoftkeyBarInfo skBar, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayBitmap(screenId, titleText, width, height, data, skBar, defaultTimeout);
            }
        });
    }

    /**
     * Runs on the app thread. Like the other do-methods, it stops the current screen and popup
     * before creating the replacement, so only one is shown at a time.
     */
    private void doDisplayBitmap(int screenId,String titleText, int width, int height, int[] data, SoftkeyBarInfo skBar, int defaultTimeout) {
        LOGGER.logD("Displayed Bitmap:" + screenId + ", activity = " + activity);

        if (initialized) {
            stopCurrentScreen();
            Screen bm = mUiFactory.newBitmapScreen(activity, screenId, titleText, skBar, defaultTimeout, width, height,
                    data);
            handleNewScreen(bm);
        }
    }

    public void displayAbout(final int screenId, final String titleText, final SoftkeyBarInfo skBar,
            final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayAbout(screenId, titleText, skBar, defaultTimeout);
            }
        });
    }

    /**
     * The body text comes from AboutImpl, not from the caller; the last factory argument is 0, as
     * in the other base and list screens.
     */
    private void doDisplayAbout(int screenId, String title, SoftkeyBarInfo softkeys, int timeout) {
        LOGGER.logD("doDisplayAbout(" + screenId + ", " + title + ")");
        if (initialized) {
            stopCurrentScreen();
            About about = new AboutImpl();
            String aboutText = about.getAboutText();
            Screen txt = mUiFactory.newBaseScreen(activity, screenId, title, aboutText, "", softkeys, timeout, 0);
            handleNewScreen(txt);
        } else {
            LOGGER.logD("@doDisplayAbout: Not initialized!");
        }
    }

    public void displaySplash(final String titleText, final SoftkeyBarInfo skBar, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplaySplash(titleText, skBar, defaultTimeout);
            }
        });
    }

    /**
     * Splash and tutorial screens differ only in the drawable passed to the image screen factory.
     */
    private void doDisplaySplash(String title, SoftkeyBarInfo softkeys, int timeout) {
        LOGGER.logD("doDisplaySplash(" + title + ")");
        if (initialized) {
            stopCurrentScreen();
            Screen screen = mUiFactory.newImageScreen(activity, title, softkeys, timeout, R.drawable.splash);
            handleNewScreen(screen);
        } else {
            LOGGER.logD("@doDisplaySplash: Not initialized!");
        }
    }

    public void displayTutorial(final String titleText, final SoftkeyBarInfo skBar, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayTutorial(titleText, skBar, defaultTimeout);
            }
        });
    }

    private void doDisplayTutorial(String title, SoftkeyBarInfo softkeys, int timeout) {
        LOGGER.logD("doDisplayTutorial(" + title + ")");
        if (initialized) {
            stopCurrentScreen();
            Screen screen = mUiFactory.newImageScreen(activity, title, softkeys, timeout, R.drawable.tutorial);
            handleNewScreen(screen);
        } else {
            LOGGER.logD("@doDisplayTutorial: Not initialized!");
        }
    }

    public void displayText(final int screenId, final String titleText, final String bodyText, final String tipText,
            final SoftkeyBarInfo skBar, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayText(screenId, titleText, bodyText, tipText, skBar, defaultTimeout);
            }
        });
    }

    private void doDisplayText(int screenId, String titleText, String bodyText, String tipText, SoftkeyBarInfo skBar,
            int defaultTimeout) {
        LOGGER.logD("Displayed Text:" + screenId);
        // Text screens are the only kind shown when enableBasicRendering was used without init.
        if (basicRenderingEnabled || initialized) {
            stopCurrentScreen();
            Screen txt = mUiFactory.newBaseScreen(activity, screenId, titleText, bodyText, tipText, skBar,
                    defaultTimeout, 0);
            handleNewScreen(txt);
        }
    }

    public void displayCommand(final int screenId, final String titleText, final String bodyText,
            final String panelBarText, final String[] commands, final int[] iconHints, final String tipText,
            final SoftkeyBarInfo skBar, final boolean startTimeout, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayCommand(screenId, titleText, bodyText, panelBarText, commands, iconHints, tipText, skBar,
                        startTimeout, defaultTimeout);
            }
        });
    }

    private void doDisplayCommand(int screenId, String titleText, String bodyText, String panelBarText,
            String[] commands, int[] iconHints, String tipText, SoftkeyBarInfo skBar, boolean startTimeout,
            int defaultTimeout) {
        LOGGER.logD("Displayed Command:" + screenId);
        if (initialized) {
            stopCurrentScreen();
            // Command screens reuse the listen screen factory, with the command strings in place
            // of phrases.
            Screen cmd = mUiFactory.newListenScreen(activity, screenId, titleText, panelBarText, bodyText, tipText,
                    skBar, startTimeout, defaultTimeout, 0, commands);
            handleNewScreen(cmd);
        }
    }

    public void displayListen(final int screenId, final String titleText, final String bodyText,
            final String panelBarText, final String[] phrases, final String tipText, final SoftkeyBarInfo skBar,
            final boolean startTimeout, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayListen(screenId, titleText, bodyText, panelBarText, phrases, tipText, skBar, startTimeout,
                        defaultTimeout);
            }
        });
    }

    private void doDisplayListen(int screenId, String titleText, String bodyText, String panelBarText, String[] phrases,
            String tipText, SoftkeyBarInfo skBar, boolean startTimeout, int defaultTimeout) {

        if (initialized) {
            stopCurrentScreen();
            Screen listen = mUiFactory.newListenScreen(activity, screenId, titleText, panelBarText, bodyText, tipText,
                    skBar, startTimeout, defaultTimeout, 0, phrases);
            handleNewScreen(listen);
        }
    }

    public void displayAdapt(final int screenId, final String titleText, final String bodyText,
            final String panelBarText, final String phrase, final SoftkeyBarInfo skBar, final boolean startTimeout,
            final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayAdapt(screenId, titleText, bodyText, panelBarText, phrase, skBar, startTimeout, defaultTimeout);
            }
        });
    }

    private void doDisplayAdapt(int screenId, String titleText, String bodyText, String panelBarText, String phrase,
            SoftkeyBarInfo skBar, boolean startTimeout, int defaultTimeout) {
        LOGGER.logD("Displayed Adapt:" + screenId);
        if (initialized) {
            stopCurrentScreen();
            // The adapt screen factory takes an array, so the single phrase is wrapped in a
            // one-element array.
            String[] phrases = { phrase };
            Screen adapt = mUiFactory.newAdaptScreen(activity, screenId, titleText, panelBarText, bodyText, skBar,
                    startTimeout,

                    defaultTimeout, 0, phrases);
            handleNewScreen(adapt);
        }
    }

    public void displayConfirm(final int screenId, final String titleText, final String bodyText,
            final String panelBarText, final String[] items, final int selectedItem, final String[] phrases,
            final String tipText, final SoftkeyBarInfo skBar, final boolean startTimeout, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayConfirm(screenId, titleText, bodyText, panelBarText, items, selectedItem, phrases, tipText,
                        skBar, startTimeout, defaultTimeout);
            }
        });
    }

    private void doDisplayConfirm(int screenId, String titleText, String bodyText, String panelBarText, String[] items,
            int selectedItem, String[] phrases, String tipText, SoftkeyBarInfo skBar, boolean startTimeout,
            int defaultTimeout) {

        LOGGER.logD("Displayed Confirm:" + screenId);
        if (initialized) {
            stopCurrentScreen();
            Screen confirm = mUiFactory.newConfirmScreen(activity, screenId, titleText, bodyText, tipText, skBar,
                    startTimeout, defaultTimeout, selectedItem, items, panelBarText, phrases);
            handleNewScreen(confirm);
            // Logged after the screen is installed; entries must not be null, because its length
            // is read.
            logQaChoiceList(titleText, items);
        }
    }

    /**
     * logs the new choice list to the QA log for testing analysis purposes
     */
    private void logQaChoiceList(String title, String[] entries) {
        if (LOG_QA) {
            // Writes a header with the entry count, one line for each entry, then an end marker,
            // so the log reader can pair the block.
            LOGGER.logQa("New choicelist: title=" + title + "; entries=" + entries.length);
            // then outputs the entries on separate lines
            for (String entry : entries) {
                LOGGER.logQa(entry);
            }
            LOGGER.logQa("End choice list");
        }
    }

    public void displayMenu(final int screenId, final String titleText, final String bodyText, final String[] menuItems,
            final int selectedItem, final String[][] subMenuItems, final SoftkeyBarInfo skBar, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayMenu(screenId, titleText, bodyText, menuItems, selectedItem, subMenuItems, skBar, defaultTimeout);
            }
        });
    }

    private void doDisplayMenu(int screenId, String titleText, String bodyText, String[] menuItems, int selectedItem,
            String[][] subMenuItems, SoftkeyBarInfo skBar, int defaultTimeout) {
        LOGGER.logD("Displayed Menu:" + screenId);
        if (initialized) {
            stopCurrentScreen();
            // The factory receives menuItems and selectedItem only.
            Screen menu = mUiFactory.newMenuScreen(activity, screenId, titleText, bodyText, skBar, defaultTimeout,
                    selectedItem, menuItems);
            handleNewScreen(menu);
        }
    }

    public void displayCheckBox(final int screenId, final String titleText, final String bodyText,
            final String[] items, final byte[] itemFlags, final int highlightedItem, final SoftkeyBarInfo skBar,
            final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                LOGGER.logI("calling doDisplayCheckbox()");
                doDisplayCheckBox(screenId, titleText, bodyText, items, itemFlags, highlightedItem, skBar, defaultTimeout);
            }
        });
    }

    private void doDisplayCheckBox(int screenId, String titleText, String bodyText, String[] items, byte[] itemFlags,
            int highlightedItem, SoftkeyBarInfo skBar, int defaultTimeout) {
        LOGGER.logI("doDisplayCheckbox()");
        if (initialized) {
            LOGGER.logI("doDisplayCheckBox, screenId=" + screenId);
            stopCurrentScreen();
            // The factory receives items together with itemFlags, which is the parallel byte
            // array, and highlightedItem.
            Screen check = mUiFactory.newCheckBoxScreen(activity, screenId, titleText, bodyText, skBar, defaultTimeout,
                    items, highlightedItem, itemFlags);
            
            handleNewScreen(check);
        }
    }

    public void displayRadioButton(final int screenId, final String titleText, final String bodyText,
            final String[] items, final int selectedItem, final SoftkeyBarInfo skBar, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayRadioButton(screenId, titleText, bodyText, items, selectedItem, skBar, defaultTimeout);
            }
        });
    }

    private void doDisplayRadioButton(int screenId, String titleText, String bodyText, String[] items,
            int selectedItem, SoftkeyBarInfo skBar, int defaultTimeout) {
        LOGGER.logD("Displayed RadioButton:" + screenId);
        if (initialized) {
            stopCurrentScreen();
            Screen radio = mUiFactory.newRadioButtonScreen(activity, screenId, titleText, bodyText, skBar,
                    defaultTimeout, items, selectedItem);
            handleNewScreen(radio);
        }
    }

    /**
     * Clears mPopup after dismissing it, so a second call or a later stopCurrentScreen does
     * nothing.
     */
    private void dismissPopup() {
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }

    public void displayPopup(final int screenId, final String bodyText, final int popupType, final int defaultTimeout) {
        postToAppThread(new Runnable() {
            public void run() {
                doDisplayPopup(screenId, bodyText, popupType, defaultTimeout);
            }
        });
    }

    /**
     * stopCurrentScreen also dismisses any earlier popup, so at most one popup is referenced. The
     * stopped screen stays in mScreen under the popup.
     */
    private void doDisplayPopup(int screenId, String bodyText, int popupType, int defaultTimeout) {
        LOGGER.logD("Displayed Popup:" + screenId);
        if (initialized) {
            stopCurrentScreen();
            mPopup = mUiFactory.newPopup(activity, screenId, bodyText, popupType, defaultTimeout);
            mPopup.show();
        }
    }

    /**
     * Uses the stored activity, while the other menu hooks take the activity as a parameter.
     */
    public void closeOptionsMenu() {
        mOptionsHandler.closeOptionsMenu(activity);
    }

    public boolean onCreateOptionsMenu(Activity activity, Menu menu) {
        return mOptionsHandler.onCreateOptionsMenu(activity, menu);
    }

    /**
     * Passes the current screen so the handler can shape the menu for it; mScreen may be null
     * after cleanup.
     */
    public boolean onPrepareOptionsMenu(Activity activity, Menu menu) {
        return mOptionsHandler.onPrepareOptionsMenu(activity, menu, mScreen);
    }

    public boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        return mOptionsHandler.onOptionsItemSelected(activity, item, mScreen);
    }

    /**
     * Posted so that the toast is built on the app thread, using the application context rather
     * than the activity.
     */
    public void displayToast(final String text, final int duration) {
        postToAppThread(new Runnable(){
            public void run() {
                final Context context = VSuiteEnv.getApplication();
                displayToast(context, text, duration);
            }
        });
    }
    private Toast toast = null;

    /**
     * Cancels the previous toast first, so a burst of calls shows only the latest text. The toast
     * field is not synchronized, so calls belong on the app thread.
     */
    public void displayToast(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
    
    /**
     * Silently drops the runnable when createAppHandler has not run; callers get no error.
     */
    public static void postToAppThread(Runnable run) {
        if (appHdr != null) {
            appHdr.post(run);
        }
    }

    public static void postDelayedToAppThread(Runnable run, long delayMillis) {
        if (appHdr != null) {
            appHdr.postDelayed(run, delayMillis);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance, so callers must keep the
     * reference they posted.
     */
    public static void removeFromAppThread(Runnable runnable) {
        if (appHdr != null) {
            appHdr.removeCallbacks(runnable);
        }
    }
    ///
    //////////////////////////////////////////////
    //////////////////////////////////////////////
    /// END SECTION RUNS ON APP THREAD
    //////////////////////////////////////////////
    /////////////////////////////////////////////
    ///

    public int audioRecordFailureCount = 0;
    public int audioPlabackFailureCount = 0;
}
