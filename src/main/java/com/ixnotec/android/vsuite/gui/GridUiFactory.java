/*
 * Builds the grid-style screens that the StandardUiFactory overrides ask for, turning a numeric
 * screen ID into either a popup over a background listening-items screen or a dedicated text,
 * tutorial or listening screen. Most factory methods write a type label into the static
 * sScreenType and rebuild mLayouts first, and the LayoutIds instance is passed into each screen so
 * it inflates the gridui layouts. Popups go through CreatePopupScreen, which builds the background
 * with CreateBkgScreen and attaches a GridUiPopupScreen tagged with a numeric popup type. Command
 * names given to a command screen are cached in mItems, so backgrounds built later reuse the last
 * list until cleanupUi clears it.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class GridUiFactory extends StandardUiFactory {
	private static final Logger LOGGER = new Logger("GridUiFactory");

	// Custom VSuite Screen IDs
	static final int CUSTOM_WAIT_SCREEN = 1;
	static final int CUSTOM_PROGRESS_SCREEN = 2;
	static final int CUSTOM_LISTENING_SCREEN = 3;
	static final int CUSTOM_EULA_SCREEN = 4;
	static final int CUSTOM_HELP_SCREEN = 5;
	static final int CUSTOM_ABOUT_SCREEN = 6;
	static final int CUSTOM_RESET_PROFILE_SCREEN = 7;
	static final int CUSTOM_NETWORK_UNAVAILABLE_SCREEN = 8;
	static final int CUSTOM_COMMAND_SCREEN = 9;
	static final int CUSTOM_SERVICE_SET_SCREEN = 10;
	static final int CUSTOM_NO_RECENT_CALL_SCREEN = 11;
	static final int CUSTOM_WHICH_LOCATION_SCREEN = 12;
	static final int CUSTOM_HELP_LIST_SCREEN = 13;

	/**
	 * Static, so one label is shared by every factory instance; newAdaptScreen and newMenuScreen
	 * do not set it and leave the previous label in place.
	 */
	public static String sScreenType = null;
	/**
	 * Initialised here so that newAdaptScreen and newMenuScreen, which never call setLayoutIds,
	 * still hand screens a usable set.
	 */
	LayoutIds mLayouts = new LayoutIds();

	GridUiListeningItemsScreen cmdScreen = null;

	/**
	 * Copy of the last non-null item list passed to getCommandNames; null until one arrives and
	 * again after cleanupUi.
	 */
	private String[] mItems = null;

	/**
	 * Replaces mLayouts with a new default set; the values are the same on each call because the
	 * no-argument constructor always reads the same R.layout constants.
	 */
	private void setLayoutIds(Context context) {
		mLayouts = new LayoutIds();
	}

	/**
	 * Layout resource IDs handed to every screen; the fields are final, so a set cannot change
	 * once a screen holds it.
	 */
	protected class LayoutIds {
		public final int TEXT;
		public final int MENU;
		public final int LISTENING;
		public final int SOFTKEY_BAR;
		public final int LISTENING_ITEM;
		public final int LISTENING_ITEM_BUTTON;
		public final int LISTENING_PAGE;
		public final int IMAGE;
		public final int LISTENING_BODY_ONLY;
		public final int TUTORIAL;

		public LayoutIds() {
			TEXT = R.layout.gridui_text;
			MENU = R.layout.gridui_menu;
			LISTENING = R.layout.gridui_listening;
			SOFTKEY_BAR = R.layout.gridui_button_bar;
			LISTENING_ITEM = R.layout.gridui_listening_item;
			LISTENING_ITEM_BUTTON = R.layout.gridui_listening_item_button;
			LISTENING_PAGE = R.layout.gridui_listening_page;
			IMAGE = R.layout.gridui_image;
			LISTENING_BODY_ONLY = R.layout.gridui_listening_body;
			TUTORIAL = R.layout.gridui_tutorial;
		}

		/**
		 * Maps arguments by position, so for example buttonbar becomes SOFTKEY_BAR and
		 * listening_body becomes LISTENING_BODY_ONLY.
		 */
		protected LayoutIds(int text, int menu, int listening, int buttonbar, int listening_item,
				int listening_item_button, int listening_page, int image, int listening_body, int tutorial) {
			TEXT = text;
			MENU = menu;
			LISTENING = listening;
			SOFTKEY_BAR = buttonbar;
			LISTENING_ITEM = listening_item;
			LISTENING_ITEM_BUTTON = listening_item_button;
			LISTENING_PAGE = listening_page;
			IMAGE = image;
			LISTENING_BODY_ONLY = listening_body;
			TUTORIAL = tutorial;
		}

		/**
		 * Sets the activity window to fill its parent in both width and height.
		 */
		public void initLayout(Activity activity) {
			LOGGER.logI("Setting up full screen ui");
			activity.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
	}

	/**
	 * Builds the screen that sits behind a popup: its own title and body are empty or null, the
	 * panel bar shows the given title, and false is passed in the startTimeout position.
	 */
	private GridUiListeningItemsScreen CreateBkgScreen(Context context, String title, SoftkeyBarInfo softkeyBarInfo,
			int timeout) {
		boolean keepVisible = false;
		String t = "";

		// Default to an empty panel bar
		String pb = "";
		// A null title gives an empty panel bar string instead of null.
		if (title != null) {
			pb = title;
		}

		// Carries the current screen's selected index into the new background so the selection
		// stays put; 0 when GUIMaster has no current screen.
		int idx = (GUIMaster.getMaster().getCurrentScreen() != null) ? GUIMaster.getMaster().getCurrentScreen()
				.getSelectedIndex() : 0;

		// getCommandNames(null) only reads the cache, so the background shows the last cached
		// command list, or none if nothing was cached.
		GridUiListeningItemsScreen bkgScreen = new GridUiListeningItemsScreen(context, t,
				pb, null, softkeyBarInfo, keepVisible, timeout, idx, getCommandNames(null),
				mLayouts);

		return bkgScreen;
	}

	/**
	 * The panel-bar text goes to the background, while title, body, timeout, popup type and
	 * listening keys go to the popup.
	 */
	private GridUiListeningItemsScreen CreatePopupScreen(Context context, String title, String body, String panelBarText,
			SoftkeyBarInfo softkeyBarInfo, int timeout, int popupScreen, String[] listeningKey) {
		// create the background first
		GridUiListeningItemsScreen bkgScreen = CreateBkgScreen(context, panelBarText, softkeyBarInfo, timeout);

		// set the proper popup screen type
		GridUiPopupScreen popupScrn = new GridUiPopupScreen(title, body, timeout, softkeyBarInfo, popupScreen,
				listeningKey);
		// The caller gets the background screen, with the popup attached to it.
		bkgScreen.setPopupSceen(popupScrn);

		return bkgScreen;
	}

	public int getCustomPleaseWaitScreenId() {
		return CUSTOM_WAIT_SCREEN;
	}

	@Override
	public Screen newBaseScreen(Context context, int screen, String title, String text, String panelBarText,
			SoftkeyBarInfo softkeyBarInfo, int timeout, int selectedIndex) {
		sScreenType = "Base";
		setLayoutIds(context);

		LOGGER.logI("newBaseScreen: id=" + screen + "title=" + title);

		// Popup types by ID: wait 1, progress 2, help 9, network unavailable 4, reset profile 5,
		// service set 6, no recent call 7; EULA and About get a plain text screen instead.
		if (screen == CUSTOM_WAIT_SCREEN) {
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 1,
					null);
		} else if (screen == CUSTOM_PROGRESS_SCREEN) {
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 2,
					null);
		} else if (screen == CUSTOM_EULA_SCREEN || screen == CUSTOM_ABOUT_SCREEN) {
			return new GridUiVSuiteTextScreen(context, title, text, softkeyBarInfo, true, timeout, selectedIndex, mLayouts);

		} else if (screen == CUSTOM_HELP_SCREEN) {
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 9,
					null);
		} else if (screen == CUSTOM_NETWORK_UNAVAILABLE_SCREEN) {
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 4,
					null);
		} else if (screen == CUSTOM_RESET_PROFILE_SCREEN) {
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 5,
					null);

		} else if (screen == CUSTOM_SERVICE_SET_SCREEN) {
			// The timeout is fixed at 2000 here, so the caller's timeout is not used for this
			// screen.
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, 2000, 6, null);
		} else if (screen == CUSTOM_NO_RECENT_CALL_SCREEN) {
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 7,
					null);
		} else if (screen == CUSTOM_HELP_LIST_SCREEN) {
			// Starts the help list activity first, then still returns a type 5 popup.
			gotoHelpListView(context);
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 5,
					null);
		} else {
			// Any ID not matched above gets a type 5 popup; CUSTOM_LISTENING_SCREEN (3) and
			// CUSTOM_COMMAND_SCREEN (9) land here.
			return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo, timeout, 5,
					null);
		}
	}

	@Override
	public Screen newBitmapScreen(Context context, int screen, String title, SoftkeyBarInfo softkeyBarInfo,
			int timeout, int width, int height, int[] pixels) {
		sScreenType = "Bitmap";
		setLayoutIds(context);
		// Shows the title with an empty body in a text screen, selection 0, startTimeout true.
		return new GridUiTextScreen(context, title, "", softkeyBarInfo, true, timeout, 0, mLayouts);
	}

	@Override
	public Screen newConfirmScreen(Context context, int screen, String title, String text, String panelBarText,
			SoftkeyBarInfo softkeyBarInfo, boolean startTimeout, int timeout, int selectedIndex,
			String[] items, String speakText, String[] promptText) {
		sScreenType = "Confirm";
		setLayoutIds(context);

		LOGGER.logI("title = " + title + " text = " + text + " items = " + items + " listenPhrases = " + promptText);
		// speakText is passed in createListeningScreen's panelBarText slot, so the speak text is
		// what the panel bar shows.
		return createListeningScreen(context, screen, title, speakText, text, softkeyBarInfo, startTimeout,
				timeout, selectedIndex, items);
	}

	@Override
	public Screen newImageScreen(Context context, String title, SoftkeyBarInfo softkeyBarInfo,
			int timeout, int resourceId) {
		sScreenType = "Tutorial";
		setLayoutIds(context);
		// Labelled "Tutorial" and builds a GridUiTutorialScreen that shows the given resource ID.
		return new GridUiTutorialScreen(context, title, softkeyBarInfo, timeout, resourceId, mLayouts);
	}

	@Override
	public Screen newListenScreen(Context context, int screen, String title, String panelBarText, String text,
			String speakText, SoftkeyBarInfo softkeyBarInfo, boolean startTimeout, int timeout,
			int selectedIndex, String[] items) {
		sScreenType = "Listen";
		LOGGER.logI("ListenScreen(" + screen + ", " + title + ", " + text + ", " + softkeyBarInfo + ", " + timeout
				+ ")");

		LOGGER.logI("newListenScreen() items = " + items);

		// The null check is needed before the loop, since items may be absent.
		if (items != null) {
			for (String s : items) {
				LOGGER.logV("newListenScreen(), item = " + s);
			}
		}

		context.getResources();
		setLayoutIds(context);

		Screen screenX;

		if (screen == CUSTOM_COMMAND_SCREEN) {
			LOGGER.logI("newListenScreen() CUSTOM_COMMAND_SCREEN  creating GridUiListeningItemsScreen");
			// Passing items through getCommandNames caches a copy; with null items the screen
			// reuses the last cached list.
			screenX = new GridUiListeningItemsScreen(context, title, panelBarText, text, softkeyBarInfo,
					startTimeout, timeout, selectedIndex, getCommandNames(items), mLayouts);
		} else {
			screenX = createListeningScreen(context, screen, title, panelBarText, text, softkeyBarInfo, startTimeout,
					timeout, selectedIndex, items);
		}

		return screenX;
	}

	/**
	 * Non-empty items take priority over the ID: screen 3 with {"a"} gives a type 8 popup with
	 * those items, not type 3. Both popup branches pass timeout 0.
	 */
	private Screen createListeningScreen(Context context, int screen, String title, String panelBarText, String text,
			SoftkeyBarInfo softkeyBarInfo, boolean startTimeout, int timeout, int selectedIndex,
			String[] items) {
		setLayoutIds(context);

		Screen listeningScreen = null;

		if (items != null && items.length != 0) {
			listeningScreen = CreatePopupScreen(context, title, text, panelBarText, softkeyBarInfo, 0, 8,
					items);
		} else if (screen == CUSTOM_LISTENING_SCREEN) {
			listeningScreen = CreatePopupScreen(context, title, text, panelBarText, softkeyBarInfo, 0, 3,
					null);
		} else {
			// Anything else shows only title, panel bar and body text, with no items.
			listeningScreen = new GridUiListeningBodyTextOnlyScreen(context, title, panelBarText, text, softkeyBarInfo,
					startTimeout, timeout, selectedIndex, mLayouts);

			if (listeningScreen == null) {
				listeningScreen = new GridUiListeningItemsScreen(context, title, panelBarText, text, softkeyBarInfo,
						startTimeout, timeout, selectedIndex, items, mLayouts);
			}
		}
		return listeningScreen;
	}

	@Override
	public Screen newAdaptScreen(Context context, int screen, String title, String panelBarText, String text,
			SoftkeyBarInfo softkeyBarInfo, boolean startTimeout, int timeout, int selectedIndex,
			String[] items) {
		// Same result as the item branch of createListeningScreen (type 8, timeout 0), but it
		// skips sScreenType and setLayoutIds and uses the current mLayouts.
		return CreatePopupScreen(context, title, text, panelBarText, softkeyBarInfo, 0, 8, items);
	}

	@Override
	public Screen newMenuScreen(Context context, int screen, String title, String text, SoftkeyBarInfo softkeyBarInfo,
			int timeout, int selectedIndex, String[] items) {
		// A type 8 popup with no panel bar; unlike newAdaptScreen it keeps the caller's timeout.
		return CreatePopupScreen(context, title, text, /* panelBarText */null, softkeyBarInfo,

		timeout, 8, items);
	}

	@Override
	public void initUi() {
	}

	/**
	 * Non-null input is cloned, stored and returned, e.g. {"call","dial"} replaces the cache; null
	 * input returns the cache unchanged. The clone is a new array holding the same strings.
	 */
	private String[] getCommandNames(String[] items) {

		if (items != null) {
			mItems = items.clone();
		}
		return mItems;
	}

	@Override
	public void cleanupUi() {
		// Clears the cache so later background screens get no command list, and resets the static
		// tutorial flag on GridUiTextScreen.
		mItems = null;
		GridUiTextScreen.userInvokedTurotial = false;
	}

	private void gotoHelpListView(Context ctx) {
		// Uses an explicit intent naming HelpmeListActivity and starts it from the given context.
		Intent intent = new Intent();
		intent.setClass(ctx, HelpmeListActivity.class);
		ctx.startActivity(intent);

	}

	@Override
	public OptionsMenuHandler newOptionsMenuHandler() {
		return new GridUiOptionsMenuHandlerImpl();
	}
}
