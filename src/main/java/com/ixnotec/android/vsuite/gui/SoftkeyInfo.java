/*
 * Holds one softkey's label, event code and placement in final fields, so each instance is
 * immutable; toString renders the placement as a readable name.
 */
package com.ixnotec.android.vsuite.gui;

/**
 * A soft key.
 */
public class SoftkeyInfo {
    /**
     * The softkey is an Options Menu item.
     */
    public static final int OPTIONS_MENU = 0;

    /**
     * The softkey is a ContextMenu item.
     */
    public static final int CONTEXT_MENU = 1;

    /**
     * The softkey is a button.
     */
    public static final int BUTTON = 2;

    /**
	 * The softkey is not visible.  This is used instead of removing a
	 * button to ensure that the order of the buttons does not change.
	 */
	public static final int GONE = 3;

	/**
     * The text.
     */
    private final String mText;

    /**
     * The soft key.
     */
    private final int mEvent;

    /**
     * The placement of the soft key
     */
    private final int mPlacement;

    /**
     * Constructor.
     *
     * @param text
     *            The text of the soft key.
     * @param event
     *            The event of the soft key.
     * @param placement
     *            The placement of the soft key.
     */
    public SoftkeyInfo(final String text, final int event, final int placement) {
        // No checks are made: null text and placements outside 0 to 3 are stored as given.
        mText = text;
        mEvent = event;
        mPlacement = placement;
    }

    /**
     * @return The text of this SoftkeyInfo object.
     */
    public String getText() {
        return mText;
    }

    /**
     * @return The event of this SoftkeyInfo object.
     */
    public int getEvent() {
        return mEvent;
    }

    /**
     * @return The placement of this SoftkeyInfo object.
     */
    public int getPlacement() {
        return mPlacement;
    }

    /**
     * @return the string representation of the contained placement ordinal value.
     */
    private String getPlacementString(int placement) {
        // Starting from "GONE" means both GONE (3) and any value with no case, e.g. 7, print as
        // GONE.
        String result = "GONE";
        switch (placement) {
            case OPTIONS_MENU: {
                result = "OPTIONS MENU";
            }
            // Each break ends its case so a match does not fall through and overwrite the result.
            break;
            case CONTEXT_MENU: {
                result = "CONTEXT MENU";
            }
            break;
            case BUTTON: {
                result = "BUTTON";
            }
            break;
            default: {
                // Just return default of placement = GONE.
            }
            break;
        }
        return result;
    }

    /**
     * @return a string descriptor of the SoftkeyInfo
     */
    @Override
    public String toString() {
        // Used by the log lines in Screen and SoftkeyBarInfo, which concatenate SoftkeyInfo
        // objects into their messages.
        return "Softkey: text = " + mText + ", event =" + mEvent + ", placement = "
            + getPlacementString(mPlacement);
    }
}
