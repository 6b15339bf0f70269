/*
 * Supplies the per-locale display names for the home location type, one addText call per locale
 * and no synonyms. Keys are upper-cased when stored, so later lookups ignore case.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class HomeLocation extends Location {
    protected HomeLocation(int vsuiteType){
        // createDefaultLocation builds this with VST_OEM_PBOOK_LOCTYPE_HOME.
        super(vsuiteType);
        addText("es_ES", "Casa");
        addText("fr_CA", "Domicile");
        addText("fr_FR", "Domicile");
        addText("pt_BR", "Casa");
        addText("it_IT", "Casa");
        addText("ja_JP", "自宅");
        addText("en_GB", "Home");
        addText("en_US", "Home");
        addText("en_AU", "Home");
        addText("de_DE", "Privat");
        addText("es_MX", "Casa");
        addText("fi_FI", "Koti");
        addText("pt_PT", "Casa");
        addText("ko_KR", "집");
        addText("ze_CN", "家");
        addText("zh_CN", "家");
        addText("zh_HK", "屋企");
        addText("ze_TW", "家");
        addText("zh_TW", "家");
    }
}
