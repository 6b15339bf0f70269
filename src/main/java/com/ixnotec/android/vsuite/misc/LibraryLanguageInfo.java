/*
 * Supplies the supported locale codes in a fixed order, and LibraryVersionInfo relies on that
 * order.
 */
package com.ixnotec.android.vsuite.misc;

import java.util.Iterator;

public class LibraryLanguageInfo implements Iterable<String> {

	private final String[] languages = new String[] { "en_US", "es_MX", "en_GB", "fr_FR", "de_DE",
			"es_ES", "pt_BR", "it_IT", "fr_CA", "pt_PT", "ja_JP" };

	public Iterator<String> iterator() {
		return new StringArrayIterator(languages);
	}

}
