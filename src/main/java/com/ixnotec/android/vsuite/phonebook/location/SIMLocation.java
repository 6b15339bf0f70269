/*
 * Supplies the same "SIM" label for every listed locale, with no synonyms. It has no ze_CN or
 * ze_TW keys, so getText for those falls back to the default locale's text.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class SIMLocation extends Location {
    protected SIMLocation(int vsuiteType){
        super(vsuiteType);
        addText("es_ES", "SIM");
        addText("fr_CA", "SIM");
        addText("fr_FR", "SIM");
        addText("pt_BR", "SIM");
        addText("it_IT", "SIM");
        addText("ja_JP", "SIM");
        addText("en_GB", "SIM");
        addText("en_US", "SIM");
        addText("en_AU", "SIM");
        addText("de_DE", "SIM");
        addText("es_MX", "SIM");
        addText("fi_FI", "SIM");
        addText("pt_PT", "SIM");
        addText("ko_KR", "SIM");
        addText("zh_CN", "SIM");
        addText("zh_HK", "SIM");
        addText("zh_TW", "SIM");
    }
}
