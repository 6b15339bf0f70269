/*
 * Shows a help screen whose OK button closes it. The shared audio focus reservation is held only
 * while the screen is in the foreground.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteActivity;
import com.ixnotec.common.resources.R;

public class HelpActivity extends VSuiteActivity {
    private static final Logger LOGGER = new Logger("HelpActivity", 3);

    private static Activity mActivity;
    /**
     * Builds an explicit intent from the application context, so a caller does not need an
     * Activity to get it.
     */
    public static Intent getLaunchIntent() {
        Intent intent = new Intent (VSuiteEnv.getApplication().getApplicationContext(), HelpActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_screen);
        // Stored in a static field holding the instance most recently created.
        mActivity = this;
        Button b = (Button) findViewById(R.id.ok_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            	LOGGER.logD("onClick");
                HelpActivity.this.finish();
            }
        });
    }

	@Override
	protected void onResume() {
		// A reserve in onResume paired with a release in onPause keeps the reservation to exactly
		// the foreground period.
		AudioMaster.getAudioFocusReserver().reserve();
		super.onResume();
	}

	@Override
	protected void onPause() {
		AudioMaster.getAudioFocusReserver().release();
		super.onPause();
	}
}
