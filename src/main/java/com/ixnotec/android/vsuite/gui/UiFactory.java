/*
 * Declares the abstract factory through which screens, popups and the options menu handler are
 * obtained without naming concrete classes. newInstance chooses the implementation at run time: it
 * asks ReflectionFactory to build the class named by UI_FACTORY_CLASS and falls back to
 * StandardUiFactory when that yields null. initUi and cleanupUi are setup and teardown hooks that
 * each subclass must implement, even as no-ops. The screen methods share a pattern of context, id,
 * title, softkey bar and idle timeout followed by type-specific data, except newImageScreen, which
 * takes no id; implementations receive arguments by position, so parameter names may differ
 * between declaration and implementation.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;

/**
 * A UiFactory specializes in creating dynamically typed elements
 * of a GUI, to provide insulation between the GUIMaster and these
 * elements.
 */
public abstract class UiFactory {
    /**
     * Logs at info level which factory class is attempted and which one is finally used.
     */
    private static final Logger LOGGER = new Logger("UiFactory");

    /** Name of the UiFactory class that is tried first. */
    private static final String UI_FACTORY_CLASS = "com.ixnotec.android.vsuite.gui.MotUiFactory";

    /**
     * Creates an instance of a UiFactory.
     *
     * @return the created UiFactory.
     */
    public static UiFactory newInstance() {
        // Stays null unless the reflective attempt returns an object, which decides whether the
        // fallback below runs.
        UiFactory f = null;

        LOGGER.logI("UiFactory.newInstance(), VSuiteConstants.UI_FACTORY_CLASS = "
                + UI_FACTORY_CLASS);

        // Reflection is attempted only when a class name is configured.
        if (!UI_FACTORY_CLASS.equals("")) {
            // A null result passes the cast and triggers the fallback, while an object that is not
            // a UiFactory makes the cast throw ClassCastException, which this method does not
            // catch.
            f = (UiFactory) ReflectionFactory.newObject(
                    UI_FACTORY_CLASS);
        }

        // If unsuccessful, use the standard version...
        if (f == null) {
            // StandardUiFactory has empty setup and cleanup, so it serves as the default when the
            // configured class yields nothing.
            f = new StandardUiFactory();
        }

        // Concatenating f uses its toString, which for a class without an override includes the
        // class name, so the log shows which factory was chosen.
        LOGGER.logI("Created UiFactory, " + f);

        // Each call builds a new factory; nothing is cached, so callers wanting one shared factory
        // must keep the result.
        return f;
    }

    /**
     * A method for initialization of this UiFactory that should
     * be overridden by derived classes if necessary.
     */
    public abstract void initUi();

    /**
     * A method for cleanup of this UiFactory that should
     * be overridden by derived classes if necessary.
     */
    public abstract void cleanupUi();

    // Methods for creating different types of screen...

    /**
     * Creates a Screen for Labels.
     *
     * @param context the context for this screen.
     * @param screenId The screen id to use.
     * @param title The title of the screen.
     * @param body The body of the screen.
     * @param tipText The tip text.
     * @param softkeyInfo the soft key info.
     * @param timeout the idle time out.
     * @param selectedItem the index of the selected item.
     * @return Screen with the label prompt.
     */
    public abstract Screen newBaseScreen(final Context context, final int screenId,
            final String title, final String body, final String tipText,
            final SoftkeyBarInfo softkeyInfo, final int timeout,
            final int selectedItem);

    /**
     * Creates a Screen for bitmaps.
     *
     * @param context the context for this screen.
     * @param displayId The screen id to use.
     * @param title The title of the screen.
     * @param softkeyInfo the soft key info.
     * @param timeout the idle time out.
     * @param format the image format.
     * @param count the number of bytes.
     * @param data the image data.
     * @return Screen with the bitmap data.
     */
    public abstract Screen newBitmapScreen(final Context context, final int displayId,
            final String title, final SoftkeyBarInfo softkeyInfo, final int timeout,
            final int format, final int count, final int[] data);

    /**
     * Creates a Screen for CheckBoxes.
     *
     * @param context the context for this screen.
     * @param displayId The screen id to use.
     * @param title The title of the screen.
     * @param body The body of the screen.
     * @param softkeyInfo the soft key info.
     * @param timeout the idle time out.
     * @param items the GUI items for this screen.
     * @param selectedItem the index of the selected item.
     * @param states the states for the GUI item checkboxes.
     * @return Screen with the checkbox prompt.
     */
    public abstract Screen newCheckBoxScreen(final Context context, final int displayId,
            final String title, final String body, final SoftkeyBarInfo softkeyInfo,
            final int timeout, final String[] items, final int selectedItem,
            final byte[] states);

    /**
     * Creates a Screen for an Image.
     *
     * @param context the context for this screen.
     * @param title The title of the screen.
     * @param softkeyInfo the soft key info.
     * @param timeout the idle time out.
     * @param resourceId the id representing the resource pointing to the image.
     * @return Screen with the image.
     */
    public abstract Screen newImageScreen(final Context context, final String title,
            final SoftkeyBarInfo softkeyInfo, final int timeout, final int resourceId);

    /**
     * Creates a Screen for a List.
     *
     * @param context the context for this screen.
     * @param screenId The screen id to use.
     * @param title The title of the screen.
     * @param panelBarText The panel bar text.
     * @param body The body of the screen.
     * @param tipText The tip text.
     * @param softkeyInfo the soft key info.
     * @param enableSoundship the sound ship enable status.
     * @param timeout the idle time out.
     * @param selectItem the item to select.
     * @param localGrammar the hypotheses grammar.
     * @return Screen with the List.
     */
    public abstract Screen newListenScreen(final Context context, final int screenId,
            final String title, final String panelBarText, final String body,
            final String tipText, final SoftkeyBarInfo softkeyInfo,
            final boolean enableSoundship, final int timeout,
            final int selectItem, final String[] localGrammar);

    /**
     * Creates a Screen for a Menu.
     *
     * @param context the context for this screen.
     * @param screenId The screen id to use.
     * @param title The title of the screen.
     * @param body The body of the screen.
     * @param softkeyInfo the soft key info.
     * @param timeout the idle time out.
     * @param selectItem the item to select.
     * @param items the menu items.
     * @return Screen with the menu.
     */
    public abstract Screen newMenuScreen(final Context context, final int screenId,
            final String title, final String body, final SoftkeyBarInfo softkeyInfo,
            final int timeout, final int selectItem, final String[] items);

    /**
     * Creates a Screen for RadioButtons.
     *
     * @param context the context for this screen.
     * @param displayId The screen id to use.
     * @param title The title of the screen.
     * @param body The body of the screen.
     * @param softkeyInfo the soft key info.
     * @param timeout the idle time out.
     * @param items the GUI items for this screen.
     * @param selectItem the item to select.
     * @return Screen with the radio botton prompt.
     */
    public abstract Screen newRadioButtonScreen(final Context context, final int displayId,
            final String title, final String body, final SoftkeyBarInfo softkeyInfo,
            final int timeout, final String[] items, final int selectItem);

   /**
     * Creates a Screen for a Confirmation Prompt.
     *
     * @param context the context for this screen.
     * @param screenId The screen id to use.
     * @param title a string to be displayed in the title bar.
     * @param label a string to be spoken in the listen range before the item list plays.
     * @param body The body of the screen.
     * @param softkeyInfo the soft key info.
     * @param enableSoundship the sound ship enable status.
     * @param timeout the timeout for this screen.
     * @param selectedItem the item selected.
     * @param items the items for this screen.
     * @param soundshipPrompt the soundship prompt text.
     * @param localGrammar the hypotheses grammar.
     * @return Screen with the Confirmation Prompt.
     */
    public abstract Screen newConfirmScreen(final Context context, final int screenId,
            final String title, final String label, final String body,
            final SoftkeyBarInfo softkeyInfo, final boolean enableSoundship,
            final int timeout, final int selectedItem,
            final String[] items, final String soundshipPrompt,
            final String[] localGrammar);

    /**
     * Creates a Screen for an Adapt Screen.
     *
     * @param context the context for this screen.
     * @param screenId The screen id to use.
     * @param title The title of the screen.
     * @param panelBarText The panel bar text.
     * @param body The body of the screen.
     * @param softkeyInfo the soft key info.
     * @param enableSoundship the sound ship enable status.
     * @param timeout the idle time out.
     * @param selectItem the item to select.
     * @param localGrammar the hypotheses grammar.
     * @return Screen with the Adapt Screen.
     */
    public abstract Screen newAdaptScreen(final Context context, final int screenId,
            final String title, final String panelBarText, final String body,
            final SoftkeyBarInfo softkeyInfo, final boolean enableSoundship,
            final int timeout, final int selectItem, final String[] localGrammar);

    /**
     * Creates a Popup.
     *
     * @param context the context for this popup.
     *
     * @param id the ID of the popup..
     * @param pszText the text to display in the popup.
     * @param type the type of the popup.
     * @param timeout the timeout for the popup.
     * @return the created popup.
     */
    public abstract Popup newPopup(final Context context, final int id,
            final String pszText, final int type, final int timeout);

    /**
     * Creates an instance of OptionsMenuHandler.
     *
     * @return the created OptionsMenuHandler.
     */
    public abstract OptionsMenuHandler newOptionsMenuHandler();
}
