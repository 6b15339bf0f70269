/*
 * Supplies the project-specific settings that the base configuration requests through its
 * overridden hooks. These are a preference holding binary file prefixes, phonebook location types
 * with per-locale labels, and a table mapping device locales onto supported ones. It also provides
 * factories for the missed-calls command, the security lock and the signal strength level. The
 * factories pick their class at call time, from a configuration flag, a system property read by
 * reflection, or the platform API level.
 */
package com.ixnotec.android.vsuite.mot_vs45_embedded;

import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.ixnotec.android.vsuite.env.LocaleMap;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ProjectConfigBase;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.env.VSuitePreferences;
import com.ixnotec.android.vsuite.jni.MissedCallsCommand;
import com.ixnotec.android.vsuite.phonebook.location.HomeLocation;
import com.ixnotec.android.vsuite.phonebook.location.LocationMap;
import com.ixnotec.android.vsuite.phonebook.location.MobileLocation;
import com.ixnotec.android.vsuite.phonebook.location.OtherLocation;
import com.ixnotec.android.vsuite.phonebook.location.PagerLocation;
import com.ixnotec.android.vsuite.phonebook.location.WorkLocation;
import com.ixnotec.android.vsuite.status.IceCreamSandwichSignalStrengthLevel;
import com.ixnotec.android.vsuite.status.SignalStrengthLevel;
import com.ixnotec.android.vsuite.status.SignalStrengthMotorolaLevel;
import com.ixnotec.android.vsuite.status.SignalStrengthSunfireKDDILevel;
import com.ixnotec.android.vsuite.vsuiteapp.SecurityLock;

import java.lang.reflect.Method;

public class ProjectConfig extends ProjectConfigBase{

    private static final Logger logger = new Logger("ProjectConfig");

    /**
     * Prefixes stored as the VSuiteBinFilesPrefix preference when loadPrefs runs.
     */
    public static final String[] VSUITE_BIN_FILES_PREFIX = { "str", "img", "prm" };

    /**
     * Protected, so instances come from this package or from subclasses, as
     * VSuiteApplicationMotVs45Embedded does.
     */
    protected ProjectConfig() { }

    @Override
    protected void loadPrefs(final VSuitePreferences prefs) {
    	prefs.setPref("VSuiteBinFilesPrefix", VSUITE_BIN_FILES_PREFIX);
    }
    
    @Override
    protected void loadLocationMap(final LocationMap map) {
        // Registers one instance of each location subclass below; each passes a numeric id to its
        // base class and adds labels only for the locales it names.
        map.addLocation(new MovilLocation());
        map.addLocation(new OtroLocation());
        map.addLocation(new BureauLocation());
        map.addLocation(new ResidenciaLocation());
        map.addLocation(new LocalizadorLocation());
    }

    @Override
    protected void loadLocales(final LocaleMap localeMap) {
        // Keys are device locales, either a bare language or language_region, and values are the
        // locale the project uses. A bare language picks a default region: "es" and "es_US" both
        // resolve to "es_MX", while "es_ES" keeps its own entry.
        localeMap.put("es", "es_MX");
        localeMap.put("es_US", "es_MX");
        localeMap.put("es_ES", "es_ES");
        localeMap.put("es_MX", "es_MX");
        localeMap.put("de", "de_DE");
        localeMap.put("de_DE", "de_DE");
        localeMap.put("it", "it_IT");
        localeMap.put("it_IT", "it_IT");
        localeMap.put("fr_CA", "fr_CA");
        localeMap.put("fr_FR", "fr_FR");
        localeMap.put("pt_BR", "pt_BR");
        localeMap.put("pt_PT", "pt_PT");
        localeMap.put("en", "en_US");
        localeMap.put("en_US", "en_US");
        localeMap.put("en_AU", "en_AU");
        localeMap.put("en_GB", "en_GB");
        localeMap.put("ja_JP", "ja_JP");
        localeMap.put("ja", "ja_JP");
        localeMap.put("fi", "fi_FI");
        localeMap.put("fi_FI", "fi_FI");
        localeMap.put("ru", "ru_RU");
        localeMap.put("ru_RU", "ru_RU");
        // The bare "zh" key resolves to the same value as "zh_TW", and "zh_CT" resolves to the
        // same value as "zh_HK".
        localeMap.put("zh", "ze_TW");
        localeMap.put("zh_CN", "ze_CN");
        localeMap.put("zh_TW", "ze_TW");
        localeMap.put("zh_HK", "ze_HK");
        localeMap.put("zh_CT", "ze_HK");
        localeMap.put("ko_KR", "ko_KR");
        localeMap.put("ko", "ko_KR");
    }

    /**
     * Mobile location labelled for German, Mexican Spanish and both French locales; Mexican
     * Spanish is given two words.
     */
    private class MovilLocation extends MobileLocation {
        protected MovilLocation() {
            super(1);

            addText("de_DE", "Mobil");
            addText("es_MX", "Movil", "Celular");
            addText("fr_FR", "Portable");
            addText("fr_CA", "Portable");
        }
    }

    /**
     * Other location labelled for both Spanish locales and German.
     */
    private class OtroLocation extends OtherLocation {
        protected OtroLocation() {
            super(7);

            addText("es_MX", "Otro");
            addText("es_ES", "Otro");
            addText("de_DE", "Sonstiege");
        }
    }

    /**
     * Work location labelled for both French locales and Italian.
     */
    private class BureauLocation extends WorkLocation {
        protected BureauLocation() {
            super(3);

            addText("fr_FR", "Bureau");
            addText("fr_CA", "Bureau");
            addText("it_IT", "Ufficio");
        }
    }

    /**
     * Home location labelled only for European Portuguese.
     */
    private class ResidenciaLocation extends HomeLocation {
        protected ResidenciaLocation() {
            super(2);

            addText("pt_PT", "Residência");
        }
    }

    /**
     * Pager location labelled only for Mexican Spanish.
     */
    private class LocalizadorLocation extends PagerLocation {
        protected LocalizadorLocation() {
            super(6);

            addText("es_MX", "Localizador");
        }
    }
    
    /**
     * Reads the ro.product.brand system property by reflection on android.os.SystemProperties,
     * which the public SDK does not expose, and returns true only when it equals one specific
     * brand string. An unset property yields the default "0", which does not match. Any reflection
     * or invocation failure is logged and yields false, so newSignalStrengthLevel falls through to
     * its other branches.
     */
    private boolean isKDDISignalBar(){
    	boolean returnValue = false;
        Class<?> c = null;    	
        try  
        {  
            c = Class.forName("android.os.SystemProperties");  
            final Method systemPropertiesGet = c.getDeclaredMethod("get", String.class, String.class);
            
            logger.logD(systemPropertiesGet.toString()); 
            // The method is static, so the receiver passed to invoke is null; the second argument
            // is the value returned when the property is unset.
            final String stringObj = (String)systemPropertiesGet.invoke(null, "ro.product.brand", "0");
            logger.logI("systemPropertiesGet() = "+stringObj); 
            if(stringObj.equals("KDDI"))
            {
            	returnValue = true;
            }
            
        }  
        catch (Exception e)  
        {  
        	logger.logD("isKDDISignalBar: EXCEPTION");
        	e.printStackTrace();
        }
		return returnValue;
    }
    
    @Override
    protected MissedCallsCommand newMissedCallsCommand() {
        // The configuration flag is read on every call, so the command class follows the current
        // setting rather than one fixed at startup.
        return (VSuiteEnv.getVSuiteConfiguration().isCheckMissedCallsCustomEnabled())
                ? new MotMissedCallsCommand()
                : new MissedCallsCommand();
    }

    @Override
    protected SecurityLock newSecurityLock() {
        return new MotSecurityLock();
    }
    
    /**
     * Calls TelephonyManager.getSignalStrength by reflection and returns its result. It returns
     * null when the manager argument is null, or when the lookup or the call throws, for example
     * when getDeclaredMethod finds no such method.
     */
    @Override
    protected SignalStrength getCustomSignalStrength(final TelephonyManager telephonyManager){
    	SignalStrength returnValue = null;
        Class<?> c = null;    	
        try  
        {  
            c = Class.forName("android.telephony.TelephonyManager");  
            final Method getSignalStrengthMethod = c.getDeclaredMethod("getSignalStrength");
            logger.logD("getCustomSignalStrength() = "+getSignalStrengthMethod);
            if(getSignalStrengthMethod != null && telephonyManager != null) {
            	returnValue = (SignalStrength) getSignalStrengthMethod.invoke(telephonyManager);
            	logger.logD("getCustomSignalStrength() = "+returnValue);
            }
            
        }  
        catch (Exception e)  
        {  
        	logger.logD("getCustomSignalStrength: EXCEPTION");
        	e.printStackTrace();  
        }
		return returnValue;
    }	
    
    @Override
    protected SignalStrengthLevel newSignalStrengthLevel() {
    	SignalStrengthLevel returnValue = null;
    	// The brand check runs first, so a matching brand gets its own level class whatever the
    	// API level. Otherwise API level 14 (Ice Cream Sandwich) or above, for example 16, gets
    	// the Ice Cream Sandwich class, and level 13 or lower gets the remaining one.
    	if(isKDDISignalBar()){
            // Must be KDDI Sunfire - Needs special Signal Strength Meter
    		returnValue = new SignalStrengthSunfireKDDILevel();
    	} else if(Build.VERSION.SDK_INT >= 14) {
    		returnValue = new IceCreamSandwichSignalStrengthLevel();
    	} else {
    		returnValue = new SignalStrengthMotorolaLevel();
    	}
    	return returnValue;
    }    
}
