/*
 * Lays out every derived screen as a vertical stack: an empty title container whose prompt goes to
 * the activity title, a body container, an always-present bottom container, and a soft-key bar
 * built from a shared layout resource. The constructor stores the tip text and runs init();
 * subclasses then add their own views to the body and bottom containers. Soft-key buttons are
 * shown only for keys marked as buttons with text, and each click runs a library command carrying
 * the key's event. Playback failures are counted on the shared GUI master, which sends a repeat
 * event twice and exits on the third failure.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.audio.VSuitePlayback;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.ActivityMonitor;
import com.ixnotec.android.vsuite.vsuiteapp.R;

/**
 * Container of three views
 * @see #mTitleContainer
 * @see #mBodyContainer
 * @see #mBottomContainer
 */
public class BaseScreen extends Screen
{
    /**
     * Padding in pixels on both sides of the body text, and the margin applied by setLeftMargin.
     */
    private final static int LEFT_MARGIN = 10;
    private static final Logger LOGGER =
        new Logger("BaseScreen");
    protected LinearLayout mTitleContainer;
    protected LinearLayout mBodyContainer;
    protected LinearLayout mBottomContainer;
    private VSuitePlayback mVSuitePlayback;
    private static void logD(String s)
    {
        LOGGER.logD(s);
    }
    private static void logV(String s)
    {
        LOGGER.logV(s);
    }
    private void logE(String s)
    {
        LOGGER.logE(s);
    }

    protected final int TITLE_FONT_SIZE = 30;
    /**
     * Height that the bitmap view subtracts from the screen height to get its drawing area;
     * exposed through titleHeight().
     */
    protected final int TITLE_HEIGHT = 40;
    protected final int bodyFontSize = 18;
    protected final int panelBarFontSize = 18;
    protected final int RadioButtonItemFontSize = 18;
    private ActivityMonitor mActivityMonitor = null;

    /**
     * Constructor for a screen with title, body text and soft keys.
     * @param context the context
     * @param grammarId id of this screen
     * @param prompt text that is displayed in the title bar
     * @param text text that is displayed in the screen body
     * @param tipText tip text of the screen
     * @param softkeys the soft key labels to the left, right and center panel
     * @param timeOutToPromptMs timeout passed to the parent screen
     * @param selectedItem the selected item
     */
    public BaseScreen(Context context, int grammarId, String prompt,
            String text, String tipText, SoftkeyBarInfo softkeys,
            int timeOutToPromptMs, int selectedItem)
    {
        super(context, grammarId, prompt, text, softkeys, timeOutToPromptMs, selectedItem);
        logV("BaseScreen(" + context + ", " + grammarId + ", " + prompt
                + ", " + text + ", " + softkeys + ", " + timeOutToPromptMs
                + ", " + selectedItem + ")");

        mTipText = tipText;

        // All initializations in base class
        init();
    }
    /**
     * Although declared after the constructor, this field initializer runs right after the super
     * constructor and before init(), so init() can use it; subclasses also use it when adding to
     * the body container.
     */
    protected LinearLayout.LayoutParams defaultLayout =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    private void init()
    {
        // Set containter orientation
        setOrientation(LinearLayout.VERTICAL);

        // Add title container
        View view;
        view = initTitle(mTitle);
        addView(view, defaultLayout);

        // Add body container
        mBodyContainer = initBodyContainer(mText);
        // Fills the parent and, as the only child given a weight, takes the height left over by
        // the other children.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 8);
        addView(mBodyContainer, layout);

        // If there is anything to put on bottom.  Optional.
        mBottomContainer = new LinearLayout(mContext);
        mBottomContainer.setGravity(Gravity.BOTTOM);
        addView(mBottomContainer);

        // Add soft keys if they exist
        if (mSoftkeys != null) {
            view = initSoftkeys(mSoftkeys);
            addView(view);
        }

        // Put cursor on bodyContainer
        mBodyContainer.requestFocus();
    }

    /**
     * Initializes the title bar view with the grammar prompt string
     * @param grammarPrompt the grammar prompt string
     */
    protected View initTitle(String grammarPrompt)
    {
        logV("initTitle(" + grammarPrompt + ")");
        // The title container is left empty; the prompt goes to the activity's title bar instead,
        // and only when the context is an Activity.
        mTitleContainer = new LinearLayout(mContext);
        // Update title bar if it exists
        if (grammarPrompt != null
                && mContext instanceof Activity) {
            Activity currentActivity = (Activity) mContext;
            // subSequence over the full length passes the whole prompt as a CharSequence.
            currentActivity.setTitle(
                    grammarPrompt.subSequence(0, grammarPrompt.length()));
        }
        return mTitleContainer;
    }

    /**
     * Create a container for body text.
     * Add body text if it exists
     */
    private LinearLayout initBodyContainer(String bodyText)
    {
        logV("initBodyContainer(" + bodyText + ")");
        LinearLayout bodyContainer = new LinearLayout(mContext);
        bodyContainer.setOrientation(LinearLayout.VERTICAL);

        // Add body text if it exists
        if ((bodyText != null) && (bodyText.length() != 0)) {
            View v = initBodyText(bodyText);
            bodyContainer.addView(v);
        }

        return bodyContainer;
    }

    /**
     * initialize the View for the body of the screen
     * @param bodyText the String containing the PrimaryText
     */
    private View initBodyText(String bodyText)
    {
        logV("initBodyText(" + bodyText + ")");
        TextView textView = new TextView(mContext);
        textView.setTextSize(bodyFontSize);
        textView.setPadding(LEFT_MARGIN, 0, LEFT_MARGIN, 0);
        // Append body text
        if (bodyText != null) {
            textView.append(bodyText);
        }

        // Wrapping the text in a ScrollView lets long body text scroll rather than being cut off.
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(textView);

        return scrollView;
    }

    /**
     * Initialize the view containing the soft key labels and buttons
     */
    private View initSoftkeys(SoftkeyBarInfo softKeys)
    {
        logV("initSoftkeys(" + softKeys + ")");
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup group = (ViewGroup) layoutInflater.inflate(
                R.layout.softkey_bar, null);

        // Find Left Button
        int numButtons = 0;
        Button b = (Button) group.findViewById(R.id.btn_left);
        if (b != null) {
            // Set up left button
            if (isSoftkeyButton(b, softKeys.getLeftSoftkeyInfo())) {
                logV("Left Button found.");
                setupSoftkeyButton(b, softKeys.getLeftSoftkeyInfo());
                numButtons++;
            } else {
                logV("Left Button GONE");
                b.setVisibility(View.GONE);
            }
        } else {
            logE("Cannot find left button resource!");
        }

        // Find Center Button
        b = (Button) group.findViewById(R.id.btn_center);
        if (b != null) {
            // Set up center button
            if (isSoftkeyButton(b, softKeys.getCenterSoftkeyInfo())) {
                logV("Center Button found.");
                setupSoftkeyButton(b, softKeys.getCenterSoftkeyInfo());
                numButtons++;
            } else {
                logV("Center Button GONE");
                b.setVisibility(View.GONE);
            }
        } else {
            logE("Cannot find center button resource!");
        }

        b = (Button) group.findViewById(R.id.btn_right);
        if (b != null) {
            // Set up right button
            if (isSoftkeyButton(b, softKeys.getRightSoftkeyInfo())) {
                logV("Right Button found.");
                setupSoftkeyButton(b, softKeys.getRightSoftkeyInfo());
                numButtons++;
            } else {
                logV("Right Button INVISIBLE");
                b.setVisibility(View.GONE);
            }
        } else {
            logE("Cannot find right button resource!");
        }
        // For example, if only the center key qualifies, numButtons is 1 and the spacers become
        // INVISIBLE; with two or three keys they are GONE.
        setSpacerVisibility(group, numButtons);
        logV("numButtons = " + numButtons);
        // With no qualifying key the whole bar is hidden, though it stays in the view tree.
        if (numButtons == 0) {
            group.setVisibility(View.GONE);
        }

        return group;
    }

    /**
     * Returns true only when info is non-null, its placement is 2 and its text is non-null; the
     * Button argument is not read.
     */
    private boolean isSoftkeyButton(Button bt, SoftkeyInfo info)
    {
        boolean s = false;

        if (info != null) {
            // Placement 2 means the softkey is shown as a button
            if (info.getPlacement() == 2) {
                if (info.getText() != null) {
                    logD("Found button " + info.getText());
                    s = true;
                }  else {
                    logV("Softkey text is NULL!");
                }
            } else {
                logV("Softkey placement is not BUTTON.");
            }
        } else {
            logV("Softkey is NULL.");
        }
        return s;
    }

    /**
     * Initializes the softkey and sets up the onClickListener to execute the
     * command with the softkey's event
     *
     * @param button to initialize
     * @param info of the softkey
     */
    private void setupSoftkeyButton(Button button, final SoftkeyInfo info)
    {
        logV("setupSoftkeyButton(" + button + ", " + info + ")");
        button.setVisibility(View.VISIBLE);
        button.setText(info.getText());

        // The event is copied into a final local so the anonymous listener can capture it.
        final int event = info.getEvent();
        button.setOnClickListener(new View.OnClickListener()
        {
            // Built once per button when the listener is created, so every click on this button
            // executes the same command instance, bound to this screen and event.
            private final SoftkeyCommand command =
                    new VSuiteLibraryCommand(BaseScreen.this, event);

            @Override
            public void onClick(View arg0)
            {
                command.execute();
            }
        });
    }

    private void setSpacerVisibility(View v, int numButtons)
    {
        View spcLeft = v.findViewById(R.id.spc_left);
        View spcRight = v.findViewById(R.id.spc_right);
        // INVISIBLE keeps the spacers' layout space while GONE removes it; only the single-button
        // case keeps that space.
        int state = View.GONE;
        if (numButtons == 1) {
            state = View.INVISIBLE;
        }
        spcLeft.setVisibility(state);
        spcRight.setVisibility(state);
    }

    /**
     * Set the left margin on the LayoutParams of a view
     *
     * @param view
     */
    protected void setLeftMargin(View view)
    {
        // Precondition: the view must already carry LinearLayout.LayoutParams, normally from being
        // added to a LinearLayout. Null params fail with NullPointerException at the assignment;
        // any other type fails with ClassCastException.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        LinearLayout.LayoutParams th =
                (LinearLayout.LayoutParams) lp;
        th.leftMargin = LEFT_MARGIN;
        // Setting the params again makes the view request a new layout with the changed margin.
        view.setLayoutParams(th);
    }

    public final int titleHeight()
    {
        return TITLE_HEIGHT;
    }

    /**
     * GUI callback for playback failure
     */
    @Override
    public void onPlaybackFailure()
    {
        logD(": onPlaybackFailure(): Failed to play AudioPlayback");
        // The counter lives on the shared GUI master, so failures add up across screens until it
        // is reset.
        GUIMaster.getMaster().audioPlabackFailureCount++;
        // Example: the first and second failures send a repeat event; the third resets the count
        // to 0 and sends an exit event.
        if (GUIMaster.getMaster().audioPlabackFailureCount == 3) {
            // Give up after the third failure
            GUIMaster.getMaster().audioPlabackFailureCount = 0;
            GUIMaster.getMaster().onUiExitEvent();
        } else {
            // Otherwise repeat
            GUIMaster.getMaster().onUiRepeatEvent();
        }
    }
}
