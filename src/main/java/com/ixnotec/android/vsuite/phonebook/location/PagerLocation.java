/*
 * Supplies the per-locale display names for the type built for VST_OEM_PBOOK_LOCTYPE_OEM1, which
 * LocationMap's init pairs with Android's TYPE_PAGER phone numbers. Each locale has text only,
 * with no synonym.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class PagerLocation extends Location {
	protected PagerLocation(int vsuiteType){
		super(vsuiteType);
		addText("es_ES", "Pager");
		addText("fr_CA", "Téléavertisseur");
		addText("fr_FR", "Alphapage");
		addText("pt_BR", "Pager");
		addText("it_IT", "Cercapersone");
		addText("ja_JP", "ポケベル");
		addText("en_GB", "Pager");
		addText("en_US", "Pager");
		addText("en_AU", "Pager");
		addText("de_DE", "Pager");
		addText("es_MX", "Pager");
		addText("fi_FI", "Kaukohaku");
		addText("pt_PT", "Pager");
		addText("ko_KR", "호출기");
        addText("ze_CN", "寻呼机");
	    addText("zh_CN", "寻呼机");
		addText("zh_HK", "傳呼機");
		addText("ze_TW", "傳呼機");
		addText("zh_TW", "傳呼機");
	}
}
