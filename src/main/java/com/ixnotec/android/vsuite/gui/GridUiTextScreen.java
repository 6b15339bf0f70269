/*
 * Draws a screen with a title, body text and a bar of up to two touchable softkeys, optionally
 * with a popup layered on top. The constructor filters the softkey bar into mSoftkeyList.
 * startDisplay runs drawScreen, which inflates the layout from mLayouts and calls drawTitle,
 * drawListeningBar, drawBody and drawSoftkeys in that order; subclasses override these steps.
 * Softkey looks are held in SoftKeyResource entries at fixed indexes, 0 for left and 1 for right,
 * and a click on a key runs a VSuiteLibraryCommand for that key's event code. A configuration
 * change rebuilds all views through redraw, and stopDisplay stops the popup before the base
 * screen.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

import java.util.ArrayList;

public class GridUiTextScreen extends Screen {
    /**
     * Indexes into mSoftKeyResourceList, and also the index argument of setSoftKey: left is 0 and
     * right is 1.
     */
    protected final int VST_SOFTKEY_LEFT = 0;
    protected final int VST_SOFTKEY_RIGHT = 1;

    private static final Logger LOGGER = new Logger("GridUiTextScreen", 3);
    private static final boolean DEBUG = true;

    /**
     * Event codes compared with SoftkeyInfo.getEvent(). Codes 14 and 18 make a key's icon visible,
     * 18 also sets userInvokedTurotial, and 16 opens settings from the menu.
     */
    protected static final int VST_UI_EVENT_HELP = 14;
    protected static final int VST_UI_EVENT_SETTINGS = 16;
    protected static final int VST_UI_EVENT_TUTORIAL = 18;

    /**
     * Static, so it is shared by every screen instance and outlives redraws. It is set to true
     * when a tutorial key is clicked, and nothing in this class resets it.
     */
    protected static boolean userInvokedTurotial = false;
    protected BitmapFactory mBitmapFactory;

    /**
     * Holds the bar's keys that have non-empty text, in left, center, right order, and is built
     * once in the constructor. This class only checks it for emptiness.
     */
    protected ArrayList<SoftkeyInfo> mSoftkeyList;
    protected GridUiFactory.LayoutIds mLayouts;

    /**
     * Stays null until the first drawSoftkeys. After that the same list is passed back in, so the
     * left and right entries created the first time are reused on every redraw.
     */
    protected ArrayList<SoftKeyResource> mSoftKeyResourceList = null;

    /**
     * Optional popup. It is started after this screen in startDisplay and stopped before it in
     * stopDisplay.
     */
    GridUiPopupScreen mPopupScreen;

    /**
     * The softkey bar is filtered once here. mSoftkeyList therefore reflects only the keys that
     * had text at construction time.
     */
    GridUiTextScreen(Context context, String title, String text, SoftkeyBarInfo softkeys, boolean startTimeout,
            int timeout, int itemSelected, GridUiFactory.LayoutIds ids) {
        super(context, 0, title, text, softkeys, timeout, itemSelected);
        mPopupScreen = null;
        mStartTimeout = startTimeout;
        mSoftkeyList = convertSoftkeyBar(softkeys);
        mLayouts = ids;
        mPopupScreen = null;
        LOGGER.logI("GridUiTextScreen(): " + title + " " + text);
    }

    /**
     * Adds info only when it is non-null and its text is neither null nor empty; for example, a
     * key with text "" is dropped. The list is logged before it is checked, so callers pass a
     * non-null list.
     */
    private static void addSoftkeyInfoIf(ArrayList<SoftkeyInfo> list, SoftkeyInfo info) {
        LOGGER.logI("addSoftkeyInfoIf() list.size() = " + list.size() + " info = " + info);
        boolean validTitle = (info != null) && (info.getText() != null) && "".equals(info.getText()) == false;
        if (list != null && validTitle) {
            list.add(info);
        }
    }

    /**
     * Never returns null. A null bar yields an empty list, and drawSoftkeys then draws no bar.
     */
    private ArrayList<SoftkeyInfo> convertSoftkeyBar(SoftkeyBarInfo bar) {
        ArrayList<SoftkeyInfo> result = new ArrayList<SoftkeyInfo>();
        if (bar != null) {
            addSoftkeyInfoIf(result, bar.getLeftSoftkeyInfo());
            addSoftkeyInfoIf(result, bar.getCenterSoftkeyInfo());
            addSoftkeyInfoIf(result, bar.getRightSoftkeyInfo());
        }
        return result;
    }

    /**
     * The popup set here appears only if it is set before startDisplay, since it is started there.
     */
    public void setPopupSceen(GridUiPopupScreen popupScreen) {
        mPopupScreen = popupScreen;
    }

    /**
     * Creates the BitmapFactory on first use and decodes the resource with mContext's resources.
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
     * Does nothing when the group or the text is null, or when no view has textId.
     */
    protected void setText(ViewGroup vg, int textId, String text) {
        if (vg != null && text != null) {
            TextView tv = (TextView) vg.findViewById(textId);
            LOGGER.logI("setText()() tv = " + tv);
            if (tv != null) {
                LOGGER.logI("setText() " + text);
                tv.setText(text);
            }
        }
    }

    /**
     * Views are drawn before Screen starts its display, and the popup is started last so it opens
     * over the finished screen.
     */
    @Override
    public void startDisplay(Activity activity) {
        LOGGER.logI("GridUiTextScreen.startDisplay()");

        drawScreen(activity);
        super.startDisplay(activity);

        mLayouts.initLayout(activity);

        if (mPopupScreen != null) {
            mPopupScreen.startDisplay(activity);
        }

        // Hide User Interface for SETTINGS event.
        Intent intent = activity.getIntent();
        // When the activity was launched with the SETTINGS action, the main layout is inflated
        // again, the window background is made transparent, and the returned group is hidden. With
        // the base inflateMainView that group is this screen itself, so only the popup stays
        // visible.
        if (intent != null) {
            String intentAction = intent.getAction();
            if (intentAction != null
                    && intentAction.equals("com.ixnotec.android.intent.action.SETTINGS")) {
                // clear background
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                ViewGroup vg = inflateMainView(inflater);
                activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // hide parent
                vg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Leaves the layout's title text unchanged when mTitle is null.
     */
    protected void drawTitle(LayoutInflater inflater, ViewGroup vg) {
        LOGGER.logI("GridUiTextScreen.drawTitle() " + vg);
        if (vg != null) {
            TextView tv = (TextView) vg.findViewById(R.id.title);
            if (tv != null && mTitle != null) {
                tv.setText(mTitle);
            }
        }
    }

    /**
     * Empty hook that drawScreen calls between drawTitle and drawBody.
     */
    protected void drawListeningBar(LayoutInflater inflater, ViewGroup vg) {
    }

    /**
     * A null mText keeps whatever text the layout defines for body_text.
     */
    protected void drawBody(LayoutInflater inflater, ViewGroup vg) {
        LOGGER.logI("GridUiTextScreen.drawBody() " + vg);
        if (vg != null) {
            TextView tv = (TextView) vg.findViewById(R.id.body_text);
            if (tv != null) {
                if (mText != null) {
                    tv.setText(mText);
                }
            }
        }
    }

    /**
     * Holds how one softkey looks and what it sends: the view ids for its icon and text, two icons
     * and two text colors, and the SoftkeyInfo that supplies its event and placement. setSoftKey
     * shows the N drawable and color at rest and after release, and the P ones while the key is
     * pressed.
     */
    protected class SoftKeyResource {
        public int mIconId;
        public Drawable mIconImageN;
        public Drawable mIconImageP;
        public int mTextId;
        public String mText;
        public int mTextColorN;
        public int mTextColorP;
        public SoftkeyInfo mInfo;

        public SoftKeyResource(int iconId, Drawable iconImageN, Drawable iconImageP, int textId, String text,
                int textColorN, int textColorP, SoftkeyInfo info) {
            mIconId = iconId;
            mIconImageN = iconImageN;
            mIconImageP = iconImageP;
            mTextId = textId;
            mText = text;
            mTextColorN = textColorN;
            mTextColorP = textColorP;
            mInfo = info;
        }

        /**
         * Replaces every field except mInfo, so the key keeps its event and placement.
         */
        public void update(int iconId, Drawable iconImageN, Drawable iconImageP, int textId, String text,
                int textColorN, int textColorP) {
            mIconId = iconId;
            mIconImageN = iconImageN;
            mIconImageP = iconImageP;
            mTextId = textId;
            mText = text;
            mTextColorN = textColorN;
            mTextColorP = textColorP;
        }
    }

    /**
     * Returns the entry at index 0, or creates a default left key with the help icons, text colors
     * -1 at rest and 0xFF02EDEA pressed, and the text and info of the bar's left softkey. On an
     * empty list, get throws IndexOutOfBoundsException, which is treated as a missing entry.
     */
    protected SoftKeyResource setLeftSoftKeyResource(ArrayList<SoftKeyResource> list) {
        SoftKeyResource softKeyResource = null;
        try {
            softKeyResource = list.get(VST_SOFTKEY_LEFT);
        } catch (IndexOutOfBoundsException e) {
        }

        if (softKeyResource == null) {
            softKeyResource = new SoftKeyResource(R.id.button1_icon,
                    mContext.getResources().getDrawable(R.drawable.help_n),
                    mContext.getResources().getDrawable(R.drawable.help_p), R.id.button1_text,
                    mSoftkeys.getLeftSoftkeyInfo() == null ? null : mSoftkeys.getLeftSoftkeyInfo().getText(),
                    -1, 0xFF02EDEA, mSoftkeys.getLeftSoftkeyInfo());

            list.add(VST_SOFTKEY_LEFT, softKeyResource);
        }
        return softKeyResource;
    }

    /**
     * With only the left entry present, get(1) is out of range, so a new right entry is appended
     * at index 1. add at index 1 would throw on an empty list, which is why setSoftKeyResource
     * builds the left entry first. A null right softkey leaves the entry's text and info null.
     */
    protected SoftKeyResource setRightSoftKeyResource(ArrayList<SoftKeyResource> list) {
        SoftKeyResource softKeyResource = null;
        try {
            softKeyResource = list.get(VST_SOFTKEY_RIGHT);
        } catch (IndexOutOfBoundsException e) {
        }

        if (softKeyResource == null) {
            softKeyResource = new SoftKeyResource(R.id.button2_icon,
                    mContext.getResources().getDrawable(R.drawable.arrow_left_n),
                    mContext.getResources().getDrawable(R.drawable.arrow_left_p), R.id.button2_text,
                    mSoftkeys.getRightSoftkeyInfo() == null ? null : mSoftkeys.getRightSoftkeyInfo().getText(),
                    -1, 0xFF02EDEA, mSoftkeys.getRightSoftkeyInfo());

            list.add(VST_SOFTKEY_RIGHT, softKeyResource);
        }
        return softKeyResource;
    }

    /**
     * A null list is replaced with a new one. On an existing list both entries are found and left
     * as they are.
     */
    protected ArrayList<SoftKeyResource> setSoftKeyResource(ArrayList<SoftKeyResource> list) {
        if (list == null) {
            list = new ArrayList<SoftKeyResource>();
        }

        setLeftSoftKeyResource(list);
        setRightSoftKeyResource(list);
        return list;
    }

    /**
     * Binds view v to the entry at index. It sets the text and rest color, shows the icon only for
     * events 14 and 18, hides the whole key unless placement is 2, and installs click and touch
     * listeners. A missing entry or a null mInfo throws an exception that is caught, leaving the
     * key as the layout defines it.
     */
    protected void setSoftKey(View v, int index) {
        try {
            SoftKeyResource softKeyResource = mSoftKeyResourceList.get(index);

            TextView tv = (TextView) v.findViewById(softKeyResource.mTextId);
            final ImageView iv = (ImageView) v.findViewById(softKeyResource.mIconId);
            final int event = softKeyResource.mInfo.getEvent();

            if (tv != null) {
                tv.setText(softKeyResource.mText);
                tv.setTextColor(softKeyResource.mTextColorN);
            }

            if (iv != null) {
                iv.setImageDrawable(softKeyResource.mIconImageN);
                switch (softKeyResource.mInfo.getEvent()) {
                case VST_UI_EVENT_HELP:
                    // fall through.
                case VST_UI_EVENT_TUTORIAL:
                    iv.setVisibility(View.VISIBLE);
                    break;
                default:
                    iv.setVisibility(View.INVISIBLE);
                    break;
                }
            }

            // Placement 2 is the only value that keeps the key visible. A key with any other
            // placement becomes invisible but still gets its listeners.
            if (softKeyResource.mInfo.getPlacement() != 2) {
                v.setVisibility(View.INVISIBLE);
            }

            final ImageView finalIv = iv;
            final TextView finalTv = tv;

            final SoftKeyResource finalSoftKeyResource = softKeyResource;
            final GridUiTextScreen screen = this;

            v.setOnClickListener(new View.OnClickListener() {
                // The command is built once per listener, using the event read when the key was
                // bound.
                private final SoftkeyCommand command = new VSuiteLibraryCommand(screen, event);

                @Override
                public void onClick(View v) {
                    // Remember that the user opened the tutorial.
                    if (finalSoftKeyResource.mInfo.getEvent() == VST_UI_EVENT_TUTORIAL) {
                        userInvokedTurotial = true;
                    }

                    command.execute();

                    LOGGER.logI("sk clicked " + v);
                }
            });

            // Switches to the pressed icon and color on ACTION_DOWN and back to the rest ones on
            // ACTION_UP. Returning false leaves the touch unconsumed, so the click listener still
            // fires.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    LOGGER.logI("onTouch action " + action);
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (finalIv != null) {
                            finalIv.setImageDrawable(finalSoftKeyResource.mIconImageP);
                        }
                        if (finalTv != null) {
                            finalTv.setTextColor(finalSoftKeyResource.mTextColorP);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (finalIv != null) {
                            finalIv.setImageDrawable(finalSoftKeyResource.mIconImageN);
                        }
                        if (finalTv != null) {
                            finalTv.setTextColor(finalSoftKeyResource.mTextColorN);
                        }
                    }
                    return false;
                }
            });
        } catch (NullPointerException e) {
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Draws nothing when mSoftkeyList is empty, that is, when every key in the bar had empty text.
     * The bar layout is inflated unattached, its hfm button is hidden, the left and right keys are
     * bound, and the bar is then added to softkey_area. A center key with text keeps the bar
     * drawn, but the center key itself is never bound.
     */
    protected void drawSoftkeys(LayoutInflater inflater, ViewGroup vg) {
        LOGGER.logI("drawSoftkeys() " + vg);
        if (vg != null && inflater != null && !mSoftkeyList.isEmpty()) {
            mSoftKeyResourceList = setSoftKeyResource(mSoftKeyResourceList);

            ViewGroup svg = (ViewGroup) vg.findViewById(R.id.softkey_area);
            if (svg != null) {
                ViewGroup buttons = (ViewGroup) inflater.inflate(mLayouts.SOFTKEY_BAR, vg, false);
                if (buttons != null) {
                    // hide hfm button
                    View hfm = buttons.findViewById(R.id.hfm_button);
                    if (hfm != null) {
                        hfm.setVisibility(View.INVISIBLE);
                    }

                    // Left Softkey
                    View sk1 = buttons.findViewById(R.id.button1);
                    if (sk1 != null) {
                        setSoftKey(sk1, VST_SOFTKEY_LEFT);
                    }

                    // Right Softkey
                    View sk2 = buttons.findViewById(R.id.button2);
                    if (sk2 != null) {
                        setSoftKey(sk2, VST_SOFTKEY_RIGHT);
                    }

                    svg.addView(buttons);
                }
            }
        }
    }

    /**
     * Inflates mLayouts.TEXT straight into this screen. Because attachToRoot is true, the returned
     * group is this screen itself, so the draw methods search the whole screen. Returns null when
     * inflater is null.
     */
    protected ViewGroup inflateMainView(LayoutInflater inflater) {
        LOGGER.logI("GridUiTextScreen.inflateMainView() " + inflater);
        ViewGroup vg = null;
        if (inflater != null) {
            LOGGER.logI("GridUiTextScreen.inflateMainView() " + inflater);
            vg = (ViewGroup) inflater.inflate(mLayouts.TEXT, this, true);
        }

        return vg;
    }

    /**
     * Hook that drawScreen calls before the title is drawn.
     */
    protected void setBackground(Activity activity) {
        // no-op
    }

    /**
     * Makes the window background transparent. Nothing in this class calls it.
     */
    protected void clearBackground(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Each step looks views up in the group returned by inflateMainView, so the inflation has to
     * come first. A null group makes the draw steps skip their work.
     */
    protected void drawScreen(Activity activity) {
        LOGGER.logI("GridUiTextScreen.drawScreen()");

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewGroup vg = inflateMainView(inflater);

        setBackground(activity);
        drawTitle(inflater, vg);
        drawListeningBar(inflater, vg);
        drawBody(inflater, vg);
        drawSoftkeys(inflater, vg);
    }

    /**
     * All children are removed first because inflateMainView adds to this screen, and drawing
     * again without removing them would stack the layouts. mContext is cast to Activity, so the
     * screen needs an Activity context.
     */
    protected void redraw() {
        LOGGER.logI("GridUiTextScreen.redraw()");

        removeAllViews();
        drawScreen((Activity) mContext);
    }

    @Override
    public SoftkeyBarInfo getSoftkeys() {
        LOGGER.logI("GridUiTextScreen.getSoftkeys()");

        return super.getSoftkeys();
    }

    /**
     * Rebuilds the views so the layouts are inflated again under the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LOGGER.logI("GridUiTextScreen.onConfigurationChanged()");
        redraw();
    }

    /**
     * The popup is stopped before the base screen.
     */
    @Override
    public void stopDisplay() {
        if (mPopupScreen != null) {
            mPopupScreen.stopDisplay();
        }
        super.stopDisplay();
    }

    /**
     * Uses the menu item's id as an index into the softkey bar. The event is handled, and settings
     * launched, only when that key's event is 16; otherwise the method returns false.
     */
    @Override
    public boolean onVstUiEventSelect(MenuItem item) {
        LOGGER.logD("onVstUiEventSelect()");
        boolean handled = false;

        // Use option menu to launch Settings UI
        SoftkeyBarInfo softkeys = getSoftkeys();
        if (softkeys != null) {
            SoftkeyInfo key = softkeys.getSoftkeyInfoForIndex(item.getItemId());
            if (key != null && key.getEvent() == VST_UI_EVENT_SETTINGS) {
                LOGGER.logD("onVstUiEventSelect, starting settings");
                mContext.startActivity(SettingsActivity.getLaunchIntent());
                handled = true;
            }
        }
        return handled;
    }

}
