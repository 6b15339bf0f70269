/*
 * Redials the most recently dialed number when the shortcut runs. It asks the phonebook for the
 * last dialed call and checks its number. An empty number shows a screen saying there is no recent
 * call. Any other number becomes a tel URI that is passed to the inherited makeCall. Any exception
 * is logged and reported to the caller as a false result.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.net.Uri;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.gui.NoRecentCallActivity;
import com.ixnotec.android.vsuite.gui.SoftkeyBarInfo;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;
import com.ixnotec.android.vsuite.phonebook.RecentCall;

/**
 * 
 * This class represents a shortcut to redial last number.
 *
 */
public class CustomRedialShortcut extends 
	RedialShortcut {

	private static final Logger LOGGER = new Logger("CustomRedialShortcut");
	
	
	public CustomRedialShortcut(String name, String id) {
		// Without a pronunciation argument, an empty pronunciation text is passed to the
		// superclass.
		super(name, "", id);
	}

	/** 
	 * This constructor accepts a pronunciation text.
	 */
	public CustomRedialShortcut(String name, String pronunciation, String id) {
		super(name, pronunciation, id);
	}
	
	@Override
	public boolean execute() {

		boolean result = true;
		
		try {
			
			PhonebookMaster phonebook = PhonebookMaster.getMaster();
			RecentCall lastDialedCall = phonebook.getLastDialedNumber();
			
			// An empty number counts as an empty call log, and the result stays true. A null call
			// or null number throws here, and the catch below reports false.
			if(lastDialedCall.getNumber().equals("")){
			    	LOGGER.logD("execute() empty call log");
			    	
			    	VSuiteEnv.getApplication().startActivity(NoRecentCallActivity.getLaunchIntent());

			}
			else{
				// Uri.fromParts puts the number in the scheme-specific part with no fragment, so
				// 5551234 becomes tel:5551234.
				final Uri uri = Uri.fromParts("tel", lastDialedCall.getNumber(), null);

				LOGGER.logD("execute() for Redial shortcut - launching " + uri.toString());
				
				makeCall(uri);
			}
		}
		catch (Exception e) {
			// Any failure here, including one thrown by the phonebook lookup or by makeCall, turns
			// into a false result rather than propagating.
			result = false;
			LOGGER.logE("Failed to execute shortcut command: " + getName() + ", exception message = " + e.getMessage());
		}
		
		return result;
	}
	
	private SoftkeyBarInfo newEmptySoftkeyBarInfo() {
		
		String[] text = {"","",""};
		int[] event = {0,0,0};
		int[] icon = {3,3,3};
		SoftkeyBarInfo softkeyBarInfo = new SoftkeyBarInfo(text,event,icon);
		return softkeyBarInfo;
	}
}
