package com.ixnotec.android.vsuite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;
import com.ixnotec.android.vsuite.DriverMode.DriverModeProviderStandIn;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's contacts, groups and media, which Robolectric has no provider for (rows the host adds), and
 * the driving-mode app's provider stand-in.
 */
public final class HostProviders {
    /** contact id, name, number, phone type (ContactsContract's Phone.TYPE_*): a row a number. */
    static final List<Object[]> CONTACTS = new ArrayList<Object[]>();
    /** id, title, artist, album. */
    static final List<Object[]> SONGS = new ArrayList<Object[]>();
    /** id, title of a contacts group. */
    static final List<Object[]> GROUPS = new ArrayList<Object[]>();

    private HostProviders() {
    }

    /**
     * The lists are static, so clearing them first drops rows left by an earlier install. Rows
     * added after this call are seen by later queries, because each query reads the lists again.
     */
    static void install() {
        CONTACTS.clear();
        SONGS.clear();
        GROUPS.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(DriverModeProviderStandIn.class, DriverModeInterface.CONTENT_URI.getAuthority());
    }

    /** A number for the contact of that name, who is added if new. */
    public static void addContact(String name, String number, int type) {
        // A new name gets the row count plus one as its id, so ids count rows, not contacts. If an
        // earlier row has the same name, its id is reused, and the last such row wins. Example:
        // Bob Day gets 1 and Ann Lee gets 2. A second Ann Lee number gets 2 again, not 3, and the
        // next new name gets 4.
        int id = CONTACTS.size() + 1;
        for (Object[] r : CONTACTS) {
            if (r[1].equals(name)) {
                id = (Integer) r[0];
            }
        }
        // The fifth element is the row's own 1-based position, which the Contacts provider uses as
        // the data row's _id.
        CONTACTS.add(new Object[] { id, name, number, type, CONTACTS.size() + 1 });
    }

    public static void addGroup(long id, String title) {
        GROUPS.add(new Object[] { id, title });
    }

    public static void addSong(String title, String artist, String album) {
        SONGS.add(new Object[] { SONGS.size() + 1, title, artist, album });
    }

    /** The contact id that a query's selection names, as "= 3" or "=?" with its argument. */
    private static long contactId(String selection, String[] args) {
        // A literal number in the selection takes priority. "contact_id = 3" gives 3.
        // "contact_id=?" doesn't match the digits pattern, so args[0] is parsed instead. A null
        // selection is matched as "", and if there are no args either, the result is -1, which
        // matches no row.
        Matcher m = Pattern.compile("contact_id\\s*=\\s*(\\d+)").matcher(selection == null ? "" : selection);
        return m.find() ? Long.parseLong(m.group(1)) : (args != null && args.length > 0 ? Long.parseLong(args[0]) : -1);
    }

    public static class Contacts extends Base {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            MatrixCursor c;
            // Rows of one contact share r[0], so seen keeps only the first row of each id. The id
            // also serves as the lookup key.
            if (path.equals("/contacts")) {
                c = new MatrixCursor(new String[] { "_id", "lookup", "display_name" });
                List<Object> seen = new ArrayList<Object>();
                for (Object[] r : CONTACTS) {
                    if (!seen.contains(r[0])) {
                        seen.add(r[0]);
                        c.addRow(new Object[] { r[0], r[0], r[1] });
                    }
                }
            } else if (path.equals("/data/phones") || path.equals("/data")) {
                c = new MatrixCursor(new String[] { "_id", "contact_id", "data1", "data2", "is_primary", "mimetype" });
                long id = contactId(selection, args);
                // Only phone rows exist, so a /data query whose selection doesn't mention phone_v2
                // returns an empty cursor.
                boolean phones = path.equals("/data/phones") || (selection != null && selection.contains("phone_v2"));
                for (Object[] r : CONTACTS) {
                    // The Integer id is widened to long for the comparison, and is_primary is
                    // always 0.
                    if (phones && ((Integer) r[0]) == id) {
                        c.addRow(new Object[] { r[4], r[0], r[2], r[3], 0, "vnd.android.cursor.item/phone_v2" });
                    }
                }
            } else if (path.equals("/groups")) {
                c = new MatrixCursor(new String[] { "_id", "title" });
                for (Object[] r : GROUPS) {
                    // With no args, every group is returned. Otherwise only titles equal to
                    // args[0] are returned, compared exactly, so "family" doesn't match "Family".
                    if (args == null || r[1].equals(args[0])) {
                        c.addRow(r);
                    }
                }
            } else {
                // Any other path gets an empty cursor, so callers can iterate it without a null
                // check.
                c = new MatrixCursor(new String[] { "_id", "contact_id", "data1", "data2" });
            }
            return c;
        }
    }

    public static class Media extends Base {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c;
            // The _id is the song's 1-based add order, which the media URI a play intent carries
            // ends with.
            if (uri.getPath().endsWith("/audio/media")) {
                c = new MatrixCursor(new String[] { "title", "artist", "album", "_id" });
                for (Object[] r : SONGS) {
                    c.addRow(new Object[] { r[1], r[2], r[3], r[0] });
                }
            } else {
                c = new MatrixCursor(new String[] { "_id", "name" });
            }
            return c;
        }
    }

    /**
     * onCreate returns true so the provider counts as started. Inserts return null, and deletes
     * and updates report 0 rows, with nothing stored.
     */
    abstract static class Base extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
