/*
 * Maps locale strings to a server host and port, and answers getHost and getPort for whatever
 * locale VSuiteEnv reports at the time of each call.
 */
package com.ixnotec.android.vsuite.network;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * NVC Host table, mapping locale strings to server addresses.
 * Subclass and add entries in populateAddressTable().
 */
public class NvcHostTable {

    private Map<String, ServerAddress> mServerAddressTable = new HashMap<String, ServerAddress>();

    public NvcHostTable() {
        // Runs from the base constructor, before any subclass field initializers, so subclass
        // entries must not rely on subclass fields.
        populateAddressTable();
    }

    protected void populateAddressTable() {
    }

    protected final void addEntry(String locale, String host, int port) {
        // An existing entry for the same locale is replaced.
        mServerAddressTable.put(locale, new ServerAddress(host, port));
    }

    public String getHost() {
        return getAddress().host;
    }

    public int getPort() {
        return getAddress().port;
    }

    /**
     * A locale with no entry gives null, making getHost and getPort throw NullPointerException.
     */
    private ServerAddress getAddress() {
        String locale = VSuiteEnv.getVSuiteLocale().getString();
        return mServerAddressTable.get(locale);
    }


    private class ServerAddress {
        public String host;
        public int port;

        public ServerAddress(String host, int port) {
            this.host = host;
            this.port = port;
        }
    };
}
