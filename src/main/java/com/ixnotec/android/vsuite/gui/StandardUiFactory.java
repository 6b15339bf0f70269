/*
 * Supplies the UiFactory implementation used when the reflective lookup in UiFactory.newInstance
 * yields nothing: initialization and cleanup are no-ops, and each creation method passes its
 * arguments unchanged to one concrete screen, popup or menu-handler constructor, returning a new
 * object per call.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;

/**
 * A standard implementation of UiFactory suitable for stock
 * Android devices.
 */
public class StandardUiFactory extends UiFactory {
    @Override
    public void initUi() {
        // Nothing to do, since stock Android does not require
        // any initialization.
    }

    @Override
    public void cleanupUi() {
        // Nothing to do, since stock Android does not require
        // any cleanup.
    }

    /**
     * tipText is forwarded, so BaseScreen receives the body and the tip separately.
     */
    @Override
    public Screen newBaseScreen(final Context context, final int screenId,
            final String title, final String body, final String tipText,
            final SoftkeyBarInfo softkeyInfo, final int timeout,
            final int selectedItem) {
        return new BaseScreen(context, screenId, title, body, tipText,
                softkeyInfo, timeout, selectedItem);
    }

    /**
     * The bitmap arguments go through untouched; count and data are not checked against each other
     * here.
     */
    @Override
    public Screen newBitmapScreen(final Context context, final int screenId,
            final String title, final SoftkeyBarInfo softkeyInfo,
            final int timeout, final int format, final int count,
            final int[] data) {
        return new BitMapScreen(context, screenId, title, softkeyInfo, timeout,
                format, count, data);
    }

    @Override
    public Screen newCheckBoxScreen(final Context context, final int screenId,
            final String title, final String body, final SoftkeyBarInfo softkeyInfo,
            final int timeout, final String[] items, final int selectedItem,
            final byte[] states) {
        return new CheckBoxScreen(context, screenId, title, body, softkeyInfo,
                timeout, items, selectedItem, states);
    }

    /**
     * No screen id is taken or passed, unlike the other screen methods.
     */
    @Override
    public Screen newImageScreen(final Context context, final String title,
            final SoftkeyBarInfo softkeyInfo, final int timeout,
            final int resourceId) {
        return new ImageScreen(context, title, softkeyInfo, timeout, resourceId);
    }

    /**
     * Arguments map to ListenScreen by position; the abstract declaration calls the fifth
     * parameter body, and it arrives here as text.
     */
    @Override
    public Screen newListenScreen(final Context context, final int screenId,
            final String title, final String panelBarText, final String text,
            final String tipText, final SoftkeyBarInfo softkeyInfo,
            final boolean soundShipEnabled, final int timeout,
            final int selectedItem, final String[] grammar) {
        return new ListenScreen(context, screenId, title, panelBarText,
                text, tipText, softkeyInfo,
                soundShipEnabled, timeout, selectedItem, grammar);
    }

    @Override
    public Screen newMenuScreen(final Context context, final int screenId,
            final String title, final String body,
            final SoftkeyBarInfo softkeyInfo, final int timeout,
            final int selectedItem, final String[] grammar) {
        return new MenuScreen(context, screenId, title, body, softkeyInfo,
                timeout, selectedItem, grammar);
    }

    @Override
    public Screen newRadioButtonScreen(final Context context, final int screenId,
            final String title, final String body, final SoftkeyBarInfo softkeyInfo,
            final int timeout, final String[] items, final int selectedItem) {
        return new RadioButtonScreen(context, screenId, title, body, softkeyInfo,
                timeout, items, selectedItem);
    }

    /**
     * Parameters bind by position, so the abstract declaration's label and body arrive here as
     * body and tipText, and its items arrive as choices.
     */
    @Override
    public Screen newConfirmScreen(final Context context, final int screenId,
            final String title, final String body, final String tipText,
            final SoftkeyBarInfo softkeyInfo, final boolean soundShipEnabled,
            final int timeout, final int selectedItem,
            final String[] choices, final String soundShipPrompt,
            final String[] localGrammar) {
        return new ConfirmScreen(context, screenId, title, body, tipText,
                softkeyInfo, soundShipEnabled, timeout, selectedItem,
                choices, soundShipPrompt, localGrammar);
    }

    /**
     * AdaptScreen takes no tip text, unlike ListenScreen, though both receive panel bar text and
     * the grammar.
     */
    @Override
    public Screen newAdaptScreen(final Context context, final int screenId,
            final String title, final String panelBarText, final String text,
            final SoftkeyBarInfo softkeyInfo, final boolean soundShipEnabled,
            final int timeout, final int selectedItem,
            final String[] grammar) {
        return new AdaptScreen(context, screenId, title, panelBarText,
                text, softkeyInfo, soundShipEnabled,
                timeout, selectedItem, grammar);
    }

    /**
     * VSuitePopup casts the context to Activity, so a non-Activity context fails with
     * ClassCastException when the popup is created.
     */
    @Override
    public Popup newPopup(final Context context, final int id, final String text,
            final int type, final int timeout) {
        return new VSuitePopup(context, id, text, type, timeout);
    }

    @Override
    public OptionsMenuHandler newOptionsMenuHandler() {
        // A fresh handler is made on each call; nothing is cached here.
        return new OptionsMenuHandlerImpl();
    }
}
