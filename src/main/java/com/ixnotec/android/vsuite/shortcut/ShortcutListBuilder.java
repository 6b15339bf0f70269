/*
 * Rebuilds the list of app shortcuts on a background thread and hands the result back through
 * listeners. run asks the PackageManager for every launcher activity and wraps each usable one as
 * an AppShortcut. It then posts a Runnable to the app thread of ShortcutListSync, which passes the
 * list to each registered listener. The listener list is static, so every builder instance shares
 * it, and registration from any thread goes through its lock.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShortcutListBuilder  extends Thread {
    private static final boolean DEBUG = false;
    private static final boolean LOCAL_DEBUG = false || DEBUG;

    private static final boolean LOG_KPI = false;

    private static final Logger LOGGER =
        new Logger("ShortcutListBuilder");

    // Performs the building, but not the saving, of the list of App shortcuts that
    // will form part of the main shortlist.

    private ShortcutListSync mList=null;

    public ShortcutListBuilder(ShortcutListSync list) {
        mList = list;
    }

    /**
     * This is the main method of the {@link ShortcutListBuilder} and runs in its own thread.
     */
    @Override
    public void run() {
        rebuildAppList();
    }

    private void rebuildAppList() {

        // Final so the anonymous Runnable can capture it.
        final ArrayList<AppShortcut> appList;
        try {
            appList = queryActivitiesByIntent();
            // Listeners are called from the posted Runnable on whatever thread postToAppThread
            // runs it on, not on this builder thread.
            mList.postToAppThread(
                new Runnable() {
                    @Override
                    public void run() {
                        fireOnShortcutListBuildComplete(appList);
                    }
                }
            );
        } catch(Exception e){
            // If the query or the post throws, the failure is logged and no listener is called for
            // this rebuild.
            LOGGER.logE("Error rebuilding appList in rebuildAppList()");
        }

    }

    /**
     * Build the list of App shortcuts using the query method.
     */
    private ArrayList<AppShortcut> queryActivitiesByIntent() {

        ArrayList<AppShortcut> appList = new ArrayList<AppShortcut>() ;

        String appNameForVSuite = VSuiteEnv.getApplication().getResources().getString(R.string.app_name);

        // Start with the Intent that creates the query list
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // MAIN plus LAUNCHER selects the activities a launcher would list; the query below also
        // asks for each result's resolved filter.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Retrieve package manager
        PackageManager pkgMgr = VSuiteEnv.getApplication().getPackageManager();

        // Use package manager to amass the list of activities
        List<ResolveInfo> rInfoList = pkgMgr.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RESOLVED_FILTER);
        // Loop over the list of activities
        appList.clear() ;

        for(ResolveInfo rInfo:rInfoList) {
            if ( rInfo != null && rInfo.activityInfo != null ) {

                String appLabel = rInfo.activityInfo.loadLabel(pkgMgr).toString();
                String pckgName = rInfo.activityInfo.packageName ;
                String activityName = rInfo.activityInfo.name;

                // Matching is on the visible label, so any activity whose label equals this app's
                // name is left out as well.
                if(appLabel!=null && pckgName != null && activityName != null &&
                		(!appNameForVSuite.equals(appLabel))) { // Leave out this app itself
                    AppShortcut entry = new AppShortcut(appLabel, pckgName, activityName) ;
                    appList.add(entry);
                }
            }
        }

        // Trace the AppShortcut list
        ShortcutListSync.logShortcutList("queryActivitiesByIntent() produced: ", appList);

        return appList;
    }

    private static List<ShortcutListBuildListener> mShortcutListBuildListeners = new LinkedList<ShortcutListBuildListener>();

    public void addShortcutListBuildListener(ShortcutListBuildListener listener) {
        synchronized (mShortcutListBuildListeners) {
            mShortcutListBuildListeners.add(listener);
        }
    }

    public void removeShortcutListBuildListener(ShortcutListBuildListener listener) {
        synchronized (mShortcutListBuildListeners) {
            mShortcutListBuildListeners.remove(listener);
        }
    }

    private static void fireOnShortcutListBuildComplete(ArrayList<AppShortcut> appList) {

        List<ShortcutListBuildListener> listeners;
        // The listeners are copied under the lock and called outside it, so a listener can add or
        // remove listeners during its callback without a ConcurrentModificationException and
        // without holding the lock.
        synchronized (mShortcutListBuildListeners) {
            listeners = new LinkedList<ShortcutListBuildListener>(mShortcutListBuildListeners);
        }
        for (ShortcutListBuildListener listener : listeners) {
            listener.onBuildComplete(appList);
        }
    }
}
