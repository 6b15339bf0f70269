/*
 * Supplies the per-locale display names for the type createDefaultLocation builds for
 * VST_OEM_PBOOK_LOCTYPE_OEM2, which LocationMap pairs with Android's TYPE_OTHER phone numbers. No
 * synonyms are set.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class OtherLocation extends Location {
	protected OtherLocation(int vsuiteType){
		super(vsuiteType);
		addText("es_ES", "Adicional");
		addText("fr_CA", "Autre");
		addText("fr_FR", "Autre");
		addText("pt_BR", "Outro");
		addText("it_IT", "Altro");
		addText("ja_JP", "その他");
		addText("en_GB", "Other");
		addText("en_US", "Other");
		addText("en_AU", "Other");
		addText("de_DE", "Andere");
		addText("es_MX", "Adicional");
		addText("fi_FI", "Muu");
		addText("pt_PT", "Outro");
		addText("ko_KR", "기타");
        addText("ze_CN", "其它");
		addText("zh_CN", "其它");
		addText("zh_HK", "其它");
		addText("ze_TW", "其它");
		addText("zh_TW", "其它");
	}
}
