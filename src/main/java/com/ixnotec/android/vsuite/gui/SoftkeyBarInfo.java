/*
 * Groups the left, center and right softkeys of one screen, built either from three parallel
 * arrays indexed 0 to 2 or by copying another bar, and turns malformed arrays into a
 * VSuiteRuntimeException. getSoftkeyInfoForIndex maps the index constants to the three positions.
 */
package com.ixnotec.android.vsuite.gui;

import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

/**
 * A bar of left, center and right soft keys.
 */
public class SoftkeyBarInfo {

    private SoftkeyInfo leftSoftkey = null;
    private SoftkeyInfo centerSoftkey = null;
    private SoftkeyInfo rightSoftkey = null;

    /**
     * These are the array positions read by the array constructor and the indices accepted by
     * getSoftkeyInfoForIndex.
     */
    public static final int LEFT_SOFTKEY_INDEX = 0;
    public static final int CENTER_SOFTKEY_INDEX = 1;
    public static final int RIGHT_SOFTKEY_INDEX = 2;

    /**
     * Copy constructor.
     *
     * @param toCopy the SoftkeyBarInfo to copy.
     */
    protected SoftkeyBarInfo(final SoftkeyBarInfo toCopy) {
        // Copies the three references, so both bars share the same SoftkeyInfo objects; their
        // fields are final, so the sharing cannot carry changes from one bar to the other.
        leftSoftkey = toCopy.getLeftSoftkeyInfo();
        centerSoftkey = toCopy.getCenterSoftkeyInfo();
        rightSoftkey = toCopy.getRightSoftkeyInfo();
    }

    /**
     * Constructor.
     *
     * @param text The text properties of the softkeys
     * @param event The event properties of the softkeys
     * @param placement The placement properties of the softkeys.
     */
    public SoftkeyBarInfo(final String[] text, final int[] event, final int[] placement) {
        // Index k of each array describes one key, e.g. text[1], event[1] and placement[1] form
        // the center key; entries past index 2 are ignored, and a null element of text is accepted
        // as null text.
        try {
            leftSoftkey = new SoftkeyInfo(text[0], event[0], placement[0]);
            centerSoftkey = new SoftkeyInfo(text[1], event[1], placement[1]);
            rightSoftkey = new SoftkeyInfo(text[2], event[2], placement[2]);
        } catch (NullPointerException e) {
            // A null array for any of the three arguments ends up here.
            String msg = "Null pointer in SoftkeyBarInfo(String[], int[], int[])";
            handleBadConstructorArgs(msg);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An array shorter than three, e.g. event of length 2, fails at index 2 after the left
            // and center keys are already set; the exception still aborts construction.
            String msg =
                "Array index out of bounds in SoftkeyBarInfo(String[], int[], int[])";
            handleBadConstructorArgs(msg);
        }
    }

    /**
     * A common method for handling bad constructor args.
     *
     * @param msg An error message.
     */
    private void handleBadConstructorArgs(String msg) {
        // Always throws, so neither catch block can return a partly built bar.
        throw new VSuiteRuntimeException(msg);
    }

    /**
     * Get the SoftkeyInfo for a given softkey.
     *
     * @param index The index of the softkey.
     * @return The corresponding SoftkeyInfo.
     */
    public SoftkeyInfo getSoftkeyInfoForIndex(final int index) {
        // Any other index, e.g. -1 or 3, leaves result null and the caller gets null.
        SoftkeyInfo result = null;
        if (index == LEFT_SOFTKEY_INDEX) {
            result = getLeftSoftkeyInfo();
        } else if (index == CENTER_SOFTKEY_INDEX) {
            result = getCenterSoftkeyInfo();
        } else if (index == RIGHT_SOFTKEY_INDEX) {
            result = getRightSoftkeyInfo();
        }

        return result;
    }

    /**
     * Get the SoftkeyInfo of the left softkey.
     *
     * @return The corresponding SoftkeyInfo.
     */
    public SoftkeyInfo getLeftSoftkeyInfo() {
        return leftSoftkey;
    }

    /**
     * Get the SoftkeyInfo of the center softkey.
     *
     * @return The corresponding SoftkeyInfo.
     */
    public SoftkeyInfo getCenterSoftkeyInfo() {
        return centerSoftkey;
    }

    /**
     * Get the SoftkeyInfo of the right softkey.
     *
     * @return The corresponding SoftkeyInfo.
     */
    public SoftkeyInfo getRightSoftkeyInfo() {
        return rightSoftkey;
    }

    /**
     * @return a string descriptor of the SoftkeyBarInfo.
     */
    @Override
    public String toString() {
        String str;
        str = "SoftkeyBarInfo: ";
        str += "LEFT - " + leftSoftkey;
        str += "CENTER - " + centerSoftkey;
        str += "RIGHT - " + rightSoftkey;

        return str;
    }

}
