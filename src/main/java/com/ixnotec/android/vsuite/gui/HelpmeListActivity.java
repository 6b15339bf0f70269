/*
 * Shows a fixed help list in a ListView, with the action bar's up button enabled. getData builds
 * the rows, and a SimpleAdapter maps each row's "ItemIcon" and "ItemText" keys onto the icon and
 * text views of the item layout. While the screen is visible it holds the shared audio focus
 * reservation. The back key is reported to the GUI master. The up button starts the session launch
 * intent and closes this screen.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteActivity;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteStartSession;
import com.ixnotec.common.resources.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpmeListActivity extends VSuiteActivity{
    private static final Logger LOGGER = new Logger("HelpmeListActivity", 3);
    /**
     * Set in onCreate to the latest instance and cleared when that instance is destroyed.
     */
    private static Activity mActivity;
    
    private ListView listView;
    /**
     * Uses the application context so the intent can be built without an Activity at hand.
     */
    public static Intent getLaunchIntent()
    {
        Intent intent = new Intent (VSuiteEnv.getApplication().getApplicationContext(), HelpmeListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);    // No data specified.
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpmelist_screen);
        mActivity = this;
        // getActionBar returns null when the theme has no action bar, so this line needs a theme
        // that provides one.
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView)this.findViewById(R.id.helpmelist_listview);
        // The key and view-id arrays are parallel: "ItemIcon" fills helpmelist_item_icon and
        // "ItemText" fills helpmelist_item_text. Integer icon values are bound as drawable
        // resource ids.
        SimpleAdapter mSchedule = new SimpleAdapter(
            this, 
            getData(), 
            R.layout.helpme_list_item, 
            new String[]{"ItemIcon", "ItemText"},
            new int[]{R.id.helpmelist_item_icon, R.id.helpmelist_item_text});
        listView.setAdapter(mSchedule);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        	}
        });
    }

	@Override
	protected void onResume() {
		// Reserving here and releasing in onPause pairs each reserve with exactly one release.
		AudioMaster.getAudioFocusReserver().reserve();
		super.onResume();
	}
    
	@Override
	protected void onPause() {
		AudioMaster.getAudioFocusReserver().release();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}
    
    /**
     * The back key is first reported to the GUI master and then still passed to the default
     * handling, so normal back behaviour is kept.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {    
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
            GUIMaster.getMaster().onUiBackEvent();
    	}
    	return super.onKeyDown(keyCode, event);    
    }
    
    /**
     * Builds 18 rows in display order. The first eleven pair a drawable id with a string resource.
     * The last seven carry text only.
     */
    private ArrayList<HashMap<String, Object>> getData(){
    	ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.phone_icon      );
    	map.put("ItemText",            getResources().getString(R.string.helplist_call    )   );
    	mylist.add(map);

    	// Each row needs a fresh map. Putting into the previous one would change the row already
    	// added to the list.
    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",      R.drawable.phone_icon      );
    	map.put("ItemText",      getResources().getString(R.string.helplist_call_num     )   );
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.send_text       );
    	map.put("ItemText",            getResources().getString(R.string.helplist_sendtext	   ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.email_icon      );
    	map.put("ItemText",            getResources().getString(R.string.helplist_sendemail	   ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.look_up         );
    	map.put("ItemText",            getResources().getString(R.string.helplist_lookup	   ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.voicemail       );
    	map.put("ItemText",            getResources().getString(R.string.helplist_check_msg	   ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.show_me         );
    	map.put("ItemText",            getResources().getString(R.string.helplist_showme	   ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.music_icon      );
    	map.put("ItemText",            getResources().getString(R.string.helplist_play	      ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.phone_icon      );
    	map.put("ItemText",            getResources().getString(R.string.helplist_redial	   ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.bluetooth             );
    	map.put("ItemText", getResources().getString(R.string.helplist_bt  ));
    	mylist.add(map);

    	map = new HashMap<String, Object>();
    	map.put("ItemIcon",            R.drawable.wifi        );
    	map.put("ItemText",            getResources().getString(R.string.helplist_wifi  ));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	// From this row on there is no "ItemIcon" key, so the adapter has no icon value to bind
    	// for these rows.
    	map.put("ItemText",      getResources().getString(R.string.helplist_always_available_commands));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	map.put("ItemText",      getResources().getString(R.string.helplist_back));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	map.put("ItemText",      getResources().getString(R.string.helplist_repeat));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	map.put("ItemText",      getResources().getString(R.string.helplist_cancel));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	map.put("ItemText",      getResources().getString(R.string.helplist_restart));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	map.put("ItemText",      getResources().getString(R.string.helplist_exit));
    	mylist.add(map);
    	
    	map = new HashMap<String, Object>();
    	map.put("ItemText",      getResources().getString(R.string.helplist_help));
    	mylist.add(map);
        return mylist;
    }

	/**
	 * The home/up item starts the session launch intent and finishes this activity, then returns
	 * true to mark the event handled. Any other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		LOGGER.logI("onOptionsItemSelected: ");
		boolean result;

		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = VSuiteStartSession.getLaunchIntent();
				startActivity(intent);
				finish();
				result = true;
				break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
