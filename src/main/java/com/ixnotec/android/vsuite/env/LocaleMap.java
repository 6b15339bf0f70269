/*
 * Maps a locale code to another locale string, matching keys without regard to case: put and get
 * both upper-case the key with Locale.ENGLISH, so "en_us" and "EN_US" reach the same entry, while
 * values are stored as given. The constructor is protected, and ProjectConfigBase.loadLocales
 * receives an instance to fill.
 */
package com.ixnotec.android.vsuite.env;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A class that maps one locale into another (e.g., greek into the 
 * default Nuance code.
 *
 */
public class LocaleMap {
    Map<String, String> map = new HashMap<String, String>();
    
    protected LocaleMap() {}
    
    public void put(String oldLocale, String newLocale) {
        if ((map != null) && (oldLocale != null) && (newLocale != null)) {
            oldLocale = oldLocale.toUpperCase(Locale.ENGLISH);
            // A second put for the same key, whatever its case, replaces the earlier value.
            map.put(oldLocale, newLocale);
        }
    }
    
    public String get(String oldLocale) {
        // Returns null when no mapping exists; a null argument throws NullPointerException here,
        // whereas put quietly ignores nulls.
        return map.get(oldLocale.toUpperCase(Locale.ENGLISH));
    }
    
    /**
     * Get all supported locales.
     * @return Collection containing all languages supported
     */
    public Collection<String> getSupportedLocales() {
        Collection<String> result = null;
        if (map != null) {
            // HashMap.values() is a live view of the map, not a copy, so later puts show up in it,
            // and it holds one entry per key, so duplicate values repeat.
            result = map.values();
        }
        return result;
    }
}
