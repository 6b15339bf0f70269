/*
 * Shows a listening screen whose command items are laid out in pages of up to six buttons, three
 * rows of two, inside a Workspace pager. drawBody finds the Workspace, drawPages fills it page by
 * page, and addItem turns each item string into a button with a label, an optional icon, an on/off
 * background for the Bluetooth, Wi-Fi and hands-free commands, and a click handler that reports
 * the item index to GUIMaster. The current page and first-page flag are static, so they are shared
 * by every instance. setSoftKey wires the first soft key to help or a native event, and the second
 * to back or a "more options" selection depending on whether the items fit on one page.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.gui.widget.Workspace;
import com.ixnotec.android.vsuite.status.StatusMaster;
import com.ixnotec.common.resources.R;

import java.util.HashMap;
import java.util.Map;

public class GridUiListeningItemsScreen extends GridUiListeningScreen{
	
    private static final boolean DEBUG = true; 
    /**
     * VERBOSE follows DEBUG, so every logV call guarded by it runs whenever DEBUG is true.
     */
    private static final boolean VERBOSE = DEBUG ? (true) : (false);
    /**
     * Six per page in rows of two gives the three rows, linearLayout1 to linearLayout3, that
     * drawPages fills.
     */
    protected final static int ITEMS_PER_PAGE = 6;
    protected final static int ITEMS_PER_ROW = 2;
    private static final String ICON_KEY = "Icon";
    private static final String COMMAND_KEY = "Command";
    
    private static final Logger LOGGER = new Logger(GridUiListeningItemsScreen.class.getSimpleName());
    
    /**
     * Item index sent with the select event when the second soft key acts as "next" because the
     * items span more than one page.
     */
    final int MORE_OPTIONS_INDEX = 4;
	protected Workspace mWorkspace;
	String[] mItems;
	/**
	 * Static, so the page remembered in drawBody is shared across all instances of this screen
	 * rather than kept per screen.
	 */
	private static int mCurrentPage = 0;
	/**
	 * Also static; the constructor sets it whenever items are given, and setCurrentPage uses it to
	 * jump to page zero once and then clears it.
	 */
	private static boolean mFirstPage;
	String mPanelBarText;
	private static boolean mCallStartDisplay = false; 
	
	/**
	 * The items are cloned, so later changes to the caller's array do not alter the buttons; with
	 * null items mItems stays null and the static flags keep their earlier values.
	 */
	GridUiListeningItemsScreen(Context context, String title, String text, String body,
								SoftkeyBarInfo softKeys, boolean listening, int displayDuration, 
								int duration, String[] items, GridUiFactory.LayoutIds ids) {
		
		super(context, title, text, body, softKeys, listening, displayDuration, duration, items, ids);

		if (VERBOSE) LOGGER.logV("GridUiListeningItemsScreen(): " + title + " " + body + " items " + items);
		if (VERBOSE) LOGGER.logV("GridUiListeningItemsScreen(): " + text);
		if (items != null) {
			mFirstPage = true;
			mCallStartDisplay = true;
			mItems = items.clone();
			mContext.getResources();
		}
	
		
		mPanelBarText = text;
	}
	
	/**
	 * Does nothing if the inflater or container is null, or if index is past the items. When
	 * getAdditionalResources matches a known command, the label becomes that command's resource
	 * string and its icon is shown; otherwise the raw item text is used. The click listener
	 * captures the index and the text.
	 */
	protected void addItem(LayoutInflater inflater, ViewGroup vg, int layoutId, int textViewId, final int index) {
		
		if (inflater != null && vg != null) {
			ViewGroup iv = (ViewGroup) inflater.inflate(layoutId, vg, false);
			if (VERBOSE) LOGGER.logV("addItem(): iv" + iv);
			if (iv != null && mItems != null && index < mItems.length) {
				if (VERBOSE) LOGGER.logV("addItem(): calling addView() iv = " + iv);
				vg.addView(iv);
				
				// The map is never null, only empty when nothing matched, so the lookups below
				// simply return null.
				Map<String,Integer> map = getAdditionalResources(mItems[index]);
				if (VERBOSE) LOGGER.logV("addItem(): map = " + map);
				
				TextView tView = (TextView) iv.findViewById(textViewId);
				
				
				Integer commandId = map.get(COMMAND_KEY);
				String text = mItems[index];
				LOGGER.logI ("addItem(): text " + text);
				if (commandId != null) {
					text = mContext.getResources().getString(commandId.intValue());
				} 
				
				setText(iv, textViewId, text);
				if (VERBOSE) LOGGER.logV("addItem(): item text = " + text);
				
				Integer imageId = map.get(ICON_KEY);
				if (VERBOSE) LOGGER.logV("addItem(): imageId" + imageId);
				if (imageId != null) {
					ImageView image = (ImageView) iv.findViewById(R.id.icon);
					if (VERBOSE) LOGGER.logV("addItem(): image = " + image);
					if (image != null) {
						if (VERBOSE) LOGGER.logV("addItem(): calling setImageDrawable()");
						image.setImageDrawable(getBitmapDrawable(imageId));
					}
				}
				// The background is decided from the original item string, not from the replaced
				// label.
				toggleState(mItems[index], iv);
				iv.setOnClickListener(new View.OnClickListener() {
					
					private final int mIndex = index;
					private final Screen mScreen = GridUiListeningItemsScreen.this;
					private final String itemText = mItems[mIndex];
					private final ViewGroup internalIv = iv;
					
					public void onClick(View v) {
						// Re-reads the status on click, so the background shows the state at that
						// moment rather than the state when the page was drawn.
						toggleState(itemText, internalIv);
						mScreen.setSelectedIndex(mIndex);
						GUIMaster.getMaster().onUiSelectEvent(mIndex);
						if (VERBOSE) LOGGER.logV("onClick() v = " + v);

					}
				});
			}
		}
	}
	/**
	 * Only an item whose text equals the Bluetooth, Wi-Fi or hands-free command string, ignoring
	 * case, gets a background. The on or off drawable is chosen from the live status, and any
	 * other item leaves vg unchanged.
	 */
	private void toggleState(String text, ViewGroup vg) {
		
		Resources r = mContext.getResources();
		
		String btText = r.getString(R.string.is_bt_command_text);
		String wifiText = r.getString(R.string.wifi_command_text);
		String hfmText = r.getString(R.string.hfm_command_text);

		if (text.compareToIgnoreCase(btText) == 0) {
			if (StatusMaster.getMaster().isBT_On()) {
				vg.setBackgroundResource(R.drawable.button_on);
			} else  {
				vg.setBackgroundResource(R.drawable.button_off);
			}
		}
		
		if (text.compareToIgnoreCase(wifiText) == 0) {
			if (StatusMaster.getMaster().isWIFI_On()) {
				vg.setBackgroundResource(R.drawable.button_on);
			} else  {
				vg.setBackgroundResource(R.drawable.button_off);			
			}
		}
		
		if (text.compareToIgnoreCase(hfmText) == 0) {
			boolean hfmState = DriverModeInterface.getHandsFreeModeEnabled(mContext);
			if (hfmState) {
				vg.setBackgroundResource(R.drawable.button_on);
			} else  {
				vg.setBackgroundResource(R.drawable.button_off);			
			}
		}
		
	}
	/**
	 * Putting the TextView in the selected state is what lets a marquee TextView scroll. The
	 * method does nothing when the id is absent.
	 */
	private void setMarqueeAni(ViewGroup vg, int resId) {
		TextView tv = (TextView) vg.findViewById(resId);
		if (tv != null)
		{
			LOGGER.logI("setMarqueeAni()");
			tv.setSelected(true);
		}
	}
	/**
	 * On a redraw, mWorkspace is still set from the previous draw, so the page the user is on is
	 * kept. On the first draw the page comes from the selected index; for example, index 7 gives 7
	 * / 6 = page 1. The Workspace is then looked up again in the new view tree, refilled and
	 * positioned.
	 */
	@Override
	protected void drawBody(LayoutInflater inflater, ViewGroup vg) {

		if (VERBOSE) LOGGER.logV("drawBody() " + vg + " " + mItems);

		if (vg != null) {
			if (mWorkspace != null) {
				mCurrentPage = mWorkspace.getCurrentScreen();
				LOGGER.logI("drawBody() mCurrentPage " + mCurrentPage);
			} else {
				mCurrentPage = getSelectedIndex() / ITEMS_PER_PAGE;
				// Clearing the flag here means the first draw positions the pager by the selected
				// index instead of forcing page zero.
				mFirstPage = false;
			}

			mWorkspace = (Workspace) vg.findViewById(R.id.page_container);
			if (VERBOSE) LOGGER.logV("drawBody() mWorkspace = " + mWorkspace);

			if (mWorkspace != null) {
				drawPages(inflater, mWorkspace);
				setScrollBarListener(mWorkspace);
				setCurrentPage();
			}

			if (mText != null) {
				TextView tView = (TextView) vg.findViewById(R.id.body_text);
				if (tView != null) {
					tView.setText(mText);
					tView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	
	@Override
	protected void setBackground(Activity activity) {
		activity.getWindow().setBackgroundDrawable(
				getBitmapDrawable(R.drawable.mot_microphone_background));
	}
	
	/**
	 * Returns the text of the first R.id.text view inside the Workspace's focused child. It
	 * returns an empty string when there is no Workspace, focused child, text view or text.
	 */
	protected String getFirstItemText() {
		String result = "";
		if (mWorkspace != null) {
			ViewGroup vg = (ViewGroup) mWorkspace.getFocusedChild();
			if (vg != null) {
				TextView tv = (TextView) vg.findViewById(R.id.text);
				if (tv != null) {
					CharSequence textViewText = tv.getText();
					if (textViewText != null) {
						result = textViewText.toString();
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Requires mWorkspace to be non-null; drawBody calls this only after finding it. The
	 * first-page path shows page 0 with flag false, and later calls restore mCurrentPage with flag
	 * true.
	 */
	protected void setCurrentPage() {
		if (mFirstPage) {
			mWorkspace.setCurrentScreenNow(0, false);
			mFirstPage = false;
		} else {
			mWorkspace.setCurrentScreenNow(mCurrentPage, true);
		}
	}
	/**
	 * The padding count comes from the total number of items, while item, the number of items on
	 * the last page, only picks the row. With 9 items: invisible = 6 - 9 % 6 = 3, and item 3 >= 3
	 * picks linearLayout2; 3 % 2 = 1 hidden item is added there. With 8 items, invisible = 4 and 4
	 * % 2 = 0, so nothing is added.
	 */
	private void addInvisiableItems(LayoutInflater inflater, ViewGroup currentPage, int item){
		int invisible = ITEMS_PER_PAGE - mItems.length % ITEMS_PER_PAGE;
		LOGGER.logV("addDummyItems() dummyItems = " + invisible);
		if (currentPage != null) {
			// Pad the last row with invisible items so that it stays aligned.
		    ViewGroup iv = (ViewGroup) currentPage.findViewById(R.id.linearLayout1);
	        ViewGroup iv2 = (ViewGroup) currentPage.findViewById(R.id.linearLayout2);
	        if(iv2 != null){
	        	if(item>= invisible){
	        		iv = iv2;
	        	}
	        	invisible %= ITEMS_PER_ROW;
	        	for(int i=0; i < invisible; i++){
	        		ViewGroup itemView = (ViewGroup) inflater.inflate(mLayouts.LISTENING_ITEM, iv, false);  
	        		if (itemView != null) {
	        			// INVISIBLE rather than GONE, so the placeholder still takes up its space
	        			// in the row.
	        			itemView.setVisibility(View.INVISIBLE);
	        			iv.addView(itemView);
	        		}
	        	}
	        }	
		}
	}
	
	/**
	 * True once the last page holds at least a full row, that is, two or more items.
	 */
	private boolean isAlignmentNeeded(int item){
		return (item/ITEMS_PER_ROW)>0;
	}
	
	/**
	 * index is the item's slot on the current page, 0 to 5: slots 0-1 go to row one, 2-3 to row
	 * two and 4-5 to row three. An even slot inflates a new two-button row item and uses its
	 * mot_button1. The next odd slot reuses that same row item through iv and reveals mot_button2,
	 * so these two steps must stay in this order.
	 */
	protected void drawPages(LayoutInflater inflater, Workspace ws) {
		
		if (VERBOSE) LOGGER.logV("drawPages() " + ws);
		if (ws != null) {
	
			if (VERBOSE) if (VERBOSE) LOGGER.logV("drawPages() mItems = " + mItems);
			if (mItems != null) {
				if (VERBOSE) if (VERBOSE) LOGGER.logV("drawPages() mItems.length = " + mItems.length);
			}
			// With no items the whole pager is hidden.
			if (mItems == null || mItems.length == 0) {
				ws.setVisibility(View.GONE);
			} else {
				int index = 0;
				ViewGroup iv = null;
				
				ViewGroup page = (ViewGroup) inflater.inflate(mLayouts.LISTENING_PAGE, ws, false);
				
				for (int item=0; item < mItems.length; item++) {
					
					if (VERBOSE) LOGGER.logV("drawPages() i = " + item + " mitems[i] = " + mItems[item]);
					
					if (page != null) {
						
                        ViewGroup iv1 = (ViewGroup) page.findViewById(R.id.linearLayout1);
                        ViewGroup iv2 = (ViewGroup) page.findViewById(R.id.linearLayout2);
						ViewGroup iv3 = (ViewGroup) page.findViewById(R.id.linearLayout3);
						
						if(index >=ITEMS_PER_ROW && index<(ITEMS_PER_ROW*2)){
						    if(iv2 != null)	{
						    	iv1 = iv2;
							}
						}else if(index >= ITEMS_PER_ROW*2 && iv3 != null){
						    	iv1 = iv3;
							
						}
                        if( (index +1) % ITEMS_PER_ROW != 0 ){
                        	iv = (ViewGroup) inflater.inflate(mLayouts.LISTENING_ITEM, iv1, false);
                        	iv1.addView(iv);
                        	iv1 = (ViewGroup) iv.findViewById(R.id.mot_button1);
                        }else{
                        	// iv still points at the row item inflated for the previous even slot.
                        	iv1 = (ViewGroup) iv.findViewById(R.id.mot_button2);
                        	iv1.setVisibility(View.VISIBLE);
                        }
						addItem(inflater, iv1, mLayouts.LISTENING_ITEM_BUTTON, R.id.text, item);
						
						// After the sixth item, index wraps from 5 to 0, which adds the full page
						// and starts a fresh one.
						index = (index+1) % ITEMS_PER_PAGE;
						if (index == 0) {
							ws.addView(page);
							page = (ViewGroup) inflater.inflate(mLayouts.LISTENING_PAGE, ws, false);
						}
					} else {
						// If a page fails to inflate, the remaining items are not drawn.
						break;
					}
				}
				
				// index is now the number of items on the unfinished last page; 0 means nothing is
				// left to add.
				if (index != 0 && page != null) {
					if (isAlignmentNeeded(index)) {
						addInvisiableItems(inflater,page,index);
					}
					ws.addView(page);
				}
			}
		}	
	}

	/**
	 * The icon, visibility and click handlers are applied only when items exist. An index with no
	 * entry in mSoftKeyResourceList throws IndexOutOfBoundsException, which is caught, leaving the
	 * base setup in place.
	 */
	@Override
	protected void setSoftKey(View view, int index) {
		super.setSoftKey(view, index);
		LOGGER.logD("setSoftKey() "+ view + "index = " + index);
		if (null != view && mItems != null) {
			try {
				SoftKeyResource sk = mSoftKeyResourceList.get(index);
				ImageView iv = (ImageView) view.findViewById(sk.mIconId);

				if (iv != null) {
					iv.setVisibility(View.VISIBLE);
				}

				view.setVisibility(View.VISIBLE);

				if (index == 0) {
					final SoftKeyResource softkeyResource = sk;
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// When the key's info carries event 18, the flag is set and that event
							// is passed to the native side; any other event opens help.
							if(softkeyResource.mInfo.getEvent() == 18){
								GridUiTextScreen.userInvokedTurotial	 = true;		
								GUIMaster.getMaster().sendNativeUiEvent(18,0);
							}
							else
								GUIMaster.getMaster().onUiHelpEvent(0);
							
							LOGGER.logI("sk1 clicked");
						}
					});
				}

				if (index == 1) {					
					// For example, 6 items fit on one page, so the key goes back; 7 or more make
					// it select MORE_OPTIONS_INDEX instead.
					if (mItems.length <= ITEMS_PER_PAGE) {
						view.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								GUIMaster.getMaster().onUiBackEvent();
								LOGGER.logI("sk2 back clicked");
							}
						});
					} else {
						view.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								GUIMaster.getMaster().onUiSelectEvent(MORE_OPTIONS_INDEX);
								LOGGER.logI("sk2 next clicked");
							}
						});
					}
				}
			} catch (IndexOutOfBoundsException e) {
				// don't care
			}
		}
	}

	@Override
	protected void redraw() {
		LOGGER.logI("GridUiListeningItemsScreen.redraw()");
		super.redraw();
	}

	/**
	 * With attachToRoot true, the layout is added to this screen and LayoutInflater returns the
	 * root, so v is this screen itself. It is null when there is no inflater.
	 */
	@Override
	protected ViewGroup inflateMainView(LayoutInflater inflater) {
		
		if (VERBOSE) LOGGER.logV("inflateMainView() " + inflater);
		ViewGroup v = null;
		if (inflater != null) {
			if (VERBOSE) LOGGER.logV("inflateMainView() " + inflater);
			v = (ViewGroup) inflater.inflate(mLayouts.LISTENING, this, true);
		}
		
		return v;
	}
	
	/**
	 * Matches by substring: the first command whose resource text appears inside item,
	 * case-sensitively, wins, so earlier entries take priority. Returns an empty map for a null or
	 * unmatched item.
	 */
	private Map<String,Integer> getAdditionalResources(String item) {
		Map<String,Integer> result = new HashMap<String,Integer>();
		int[] commands = {R.string.wifi_command_text,
				  		  R.string.is_bt_command_text,
				  		  R.string.call_command_text,
				  		  R.string.send_text_command_text,
				  		  R.string.send_email_command_text,
				  		  R.string.goto_command_text,
				  		  R.string.play_command_text,
				  		  R.string.lookup_command_text,
				  		  R.string.redial_command_text,
				  		  R.string.check_msg_command_text,
				  		  R.string.what_can_i_say_command_text};
		
		// Must stay the same length and order as commands, because icons[i] is the icon for
		// commands[i].
		int[] icons = {R.drawable.mot_icon_wifi,
	  				   R.drawable.mot_icon_bluetooth,
	  				   R.drawable.mot_call_cmd_icon,
	  				   R.drawable.mot_text_cmd_icon,
	  				   R.drawable.mot_icon_send_email,
	  				   R.drawable.mot_goto_icon,
	  				   R.drawable.mot_icon_playmedia,
	  				   R.drawable.mot_icon_lookup_name,
	  				   R.drawable.mot_redial_cmd_icon,
	  				   R.drawable.mot_icon_check,
	  				   R.drawable.color_icon_whatcanisay};
		
		if (item != null) {
			for(int i =0;  i<commands.length; i++) {
				String s = mContext.getResources().getString(commands[i]);
				if (item.contains(s)) {
					result.put(ICON_KEY, icons[i]);
					result.put(COMMAND_KEY, commands[i]);
					break;
				}
			}
			
		}
		
		return result;
	}
}
