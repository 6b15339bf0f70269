/*
 * Supplies the per-locale display names for the email location type. Each addText call stores one
 * locale's text in the inherited map, and no synonyms are set.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class EmailLocation extends Location {
    protected EmailLocation(int vsuiteType){
        // The type is whatever the caller passes; createDefaultLocation passes
        // VST_OEM_PBOOK_LOCTYPE_EMAIL.
        super(vsuiteType);
        addText("es_ES", "Correo electrónico");
        addText("fr_CA", "Courriel");
        addText("fr_FR", "Email");
        addText("pt_BR", "Email");
        addText("it_IT", "Email");
        addText("ja_JP", "Eメール");
        addText("en_GB", "Email");
        addText("en_US", "Email");
        addText("en_AU", "Email");
        addText("de_DE", "E-Mail");
        addText("es_MX", "Correo electronico");
        addText("fi_FI", "Sähköposti");
        addText("pt_PT", "Email");
        addText("ko_KR", "이메일");
        addText("ze_CN", "电子邮件");
        addText("zh_CN", "电子邮件");
        addText("zh_HK", "電子郵件");
        addText("ze_TW", "電子郵件");
        addText("zh_TW", "電子郵件");
    }
}
