/*
 * Supplies the per-locale display names for the work location type. Only ja_JP also sets a
 * synonym, so getSynonym returns "" for every other listed locale.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class WorkLocation extends Location {
    protected WorkLocation(int vsuiteType){
        super(vsuiteType);
        addText("es_ES", "Trabajo");
        addText("fr_CA", "Travail");
        addText("fr_FR", "Travail");
        addText("pt_BR", "Trabalho");
        addText("it_IT", "Lavoro");
        // The second string is the synonym that getSynonym returns for ja_JP.
        addText("ja_JP", "勤務先", "会社");
        addText("en_GB", "Work");
        addText("en_US", "Work");
        addText("en_AU", "Work");
        addText("de_DE", "Arbeit");
        addText("es_MX", "Trabajo");
        addText("fi_FI", "Työ");
        addText("pt_PT", "Trabalho");
        addText("ko_KR", "회사");
        addText("ze_CN", "工作");
        addText("zh_CN", "工作");
        addText("zh_HK", "公司");
        addText("ze_TW", "公司");
        addText("zh_TW", "公司");
    }
}
