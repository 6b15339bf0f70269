/*
 * Supplies the per-locale display names for the mobile phone location type. The en_US and es_MX
 * entries also carry a synonym, which getSynonym returns for those locales.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class MobileLocation extends Location {
	protected MobileLocation(int vsuiteType){
    	super(vsuiteType);
    	addText("es_ES", "Móvil");
    	addText("fr_CA", "Mobile");
    	addText("fr_FR", "Mobile");
    	addText("pt_BR", "Celular");
    	addText("it_IT", "Cellulare");
    	addText("ja_JP", "携帯");
    	addText("en_GB", "Mobile");
    	// The third argument is the synonym, stored under the same upper-cased locale key.
    	addText("en_US", "Mobile", "Cell");
    	addText("en_AU", "Mobile");
    	addText("de_DE", "Handy");
    	addText("es_MX", "Celular", "Cel");
    	addText("fi_FI", "Matkapuhelin");
    	addText("pt_PT", "Telemóvel");
    	addText("ko_KR", "휴대폰");
        addText("ze_CN", "手机");
    	addText("zh_CN", "手机");
    	addText("zh_HK", "手機");
    	addText("ze_TW", "手機");
    	addText("zh_TW", "手機");
	}
}
