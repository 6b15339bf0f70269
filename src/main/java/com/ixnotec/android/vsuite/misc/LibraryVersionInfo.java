/*
 * Registers one localized About entry per supported locale, taking each locale from the
 * LibraryLanguageInfo iterator, so the nth call is paired with the nth language. There are eleven
 * calls and eleven languages. If the list gets shorter, a call's next() throws
 * NoSuchElementException; if it gets longer, the extra locales get no entry.
 */
package com.ixnotec.android.vsuite.misc;

import java.util.Iterator;

public class LibraryVersionInfo {

	public void init(About about) {
		Iterator<String> info = new LibraryLanguageInfo().iterator();
		// The first call is stored under en_US, the locale getAboutText falls back to.
		about.addAboutInfo(info.next(), "About Nuance", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Device mot_vs40_cmb");
		about.addAboutInfo(info.next(), "Acerca de Nuance", "VSuite 4.0", "Versión 4.0.36",
				"LVR: Fork10.0082.3", "Compilación", "Modelo mot_vs40_cmb");
		about.addAboutInfo(info.next(), "About Nuance", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Device mot_vs40_cmb");
		about.addAboutInfo(info.next(), "À propos de Nuance", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Téléphone mot_vs40_cmb");
		// As the fifth call, this is stored under de_DE, the fifth code in the language list.
		about.addAboutInfo(info.next(), "Info Nuance", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Gerät mot_vs40_cmb");
		about.addAboutInfo(info.next(), "Acerca de Nuance", "VSuite 4.0", "Versión 4.0.36",
				"LVR: Fork10.0082.3", "Compilación", "Modelo mot_vs40_cmb");
		about.addAboutInfo(info.next(), "Sobre Nuance", "VSuite 4.0", "Versão 4.0.36",
				"LVR: Fork10.0082.3", "Compilação", "Dispositivo mot_vs40_cmb");
		about.addAboutInfo(info.next(), "Info Nuance", "VSuite 4.0", "Versione 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Modello mot_vs40_cmb");
		about.addAboutInfo(info.next(), "À propos de Nuance", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Device mot_vs40_cmb");
		about.addAboutInfo(info.next(), "Acerca de Nuance", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Device mot_vs40_cmb");
		about.addAboutInfo(info.next(), "Nuance について", "VSuite 4.0", "Version 4.0.36",
				"LVR: Fork10.0082.3", "Build", "Device mot_vs40_cmb");

	}
}
