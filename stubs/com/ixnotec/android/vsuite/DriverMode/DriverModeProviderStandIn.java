/*
 * STAND-IN for the driving-mode app's settings provider (content://com.ixnotec.vsuite.dminterface),
 * an outside app that can't be had here. It keeps DriverModeInterface's values as the real one
 * does: an update stores each value under its key, and a query with the key as its one selection
 * argument gives a one-row, one-column cursor with the value, or no row when nothing was stored.
 */
package com.ixnotec.android.vsuite.DriverMode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DriverModeProviderStandIn extends ContentProvider {
    private final Map<String, Object> mValues = new HashMap<String, Object>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[] { "value" });
        if (args != null && args.length == 1 && mValues.containsKey(args[0])) {
            c.addRow(new Object[] { mValues.get(args[0]) });
        }
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        for (String key : values.keySet()) {
            mValues.put(key, values.get(key));
        }
        return values.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
