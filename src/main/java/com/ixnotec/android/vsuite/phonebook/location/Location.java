/*
 * Holds the localized display names and optional synonyms of one phonebook location type, keyed by
 * locale. Subclass constructors fill both maps through addText, and getText and getSynonym read
 * them, falling back to the configured default locale. createDefaultLocation turns a type constant
 * into a new instance of the matching subclass.
 */
package com.ixnotec.android.vsuite.phonebook.location;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Location {
    public static final int VST_OEM_PBOOK_LOCTYPE_NONE  = 0;
    public static final int VST_OEM_PBOOK_LOCTYPE_MOBILE  = 1;
    public static final int VST_OEM_PBOOK_LOCTYPE_HOME   = 2;
    public static final int VST_OEM_PBOOK_LOCTYPE_WORK  = 3;
    public static final int VST_OEM_PBOOK_LOCTYPE_SIM  = 4;
    public static final int VST_OEM_PBOOK_LOCTYPE_EMAIL  = 5;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM1  = 6;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM2  = 7;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM3  = 8;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM4  = 9;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM5  = 10;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM6  = 11;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM7  = 12;
    public static final int VST_OEM_PBOOK_LOCTYPE_OEM8  = 13;
    public static final int VST_OEM_PBOOK_LOCTYPE_MAX  = 14;
    /**
     * LocationMap uses this as the key that stores and finds the location.
     */
    private int vsuiteType = VST_OEM_PBOOK_LOCTYPE_NONE;
    /**
     * Keys are upper-cased with Locale.ENGLISH, so "en_US" and "EN_us" reach one entry whatever
     * the device locale is; supportsLocale tests for a key's presence here.
     */
    private Map<String, String> textMap = new HashMap<String, String>();
    private Map<String, String> synonymMap = new HashMap<String, String>();
    /**
     * Read once per instance, before the subclass constructor's addText calls run; LocationMap
     * rejects any location that has no text for this locale.
     */
    private String defaultLocale = VSuiteEnv.getVSuiteConfiguration().getDefaultLocale();

    protected Location(int vsuiteType){
        this.vsuiteType = vsuiteType;
    }

    public String toString(){
        return this.getClass().toString() + " textMap = " + textMap +" synonymMap = " + synonymMap;
    }
    
    public int getType(){
    	return vsuiteType;
    }

    protected boolean supportsDefaultLocale(){
    	return supportsLocale(defaultLocale);
    }

    protected boolean supportsLocale(String locale){
    	boolean result = false;
    	if (locale != null) {
    		result  = (null != textMap.get(locale.toUpperCase(Locale.ENGLISH)));
    	}
    	return result;
    }
    /**
     * A null locale or text makes the call do nothing. Otherwise the text replaces any earlier
     * one, and a null synonym deletes the stored synonym, so text and synonym change together.
     */
    protected void addText(String locale, String text, String synonym){
        if(locale != null && text != null){
            textMap.put(locale.toUpperCase(Locale.ENGLISH), text);
            if (null != synonym){
            	synonymMap.put(locale.toUpperCase(Locale.ENGLISH), synonym);
            }
            else{
            	synonymMap.remove(locale.toUpperCase(Locale.ENGLISH));
            }
        }
    }
    
    protected void addText(String locale, String text){
    	addText(locale, text, null);
    }

    /**
     * Returns "" for a null locale. An unknown locale gets the default locale's text, and null if
     * that is missing too.
     */
    public String getText(String locale){
    	String result = "";
    	if (locale != null) {
    		result = textMap.get(locale.toUpperCase(Locale.ENGLISH));
    		if (null == result){
    			result = textMap.get(defaultLocale.toUpperCase(Locale.ENGLISH));
    		}
    	}
        return result;
    }

    /**
     * Falls back to the default locale only when the asked locale has no text. For example,
     * MobileLocation gives "Cell" for "en_us" but "" for "en_GB", which has text but no synonym.
     */
    public String getSynonym(String locale){
    	String result = "";
    	if (locale != null) {
    		String tmpResult = null;
    		if (supportsLocale(locale)) {
    			tmpResult = synonymMap.get(locale.toUpperCase(Locale.ENGLISH));
    		}
    		else {
    			tmpResult = synonymMap.get(defaultLocale.toUpperCase(Locale.ENGLISH));
    		}
    		if (null != tmpResult){
    			result = tmpResult;
    		}
    	}
        return result  ;
    }
    
    /**
     * OEM1 builds a PagerLocation and OEM2 an OtherLocation. Any other unmatched value, NONE or
     * out of range included, yields an InvalidLocation of type NONE, never null.
     */
    protected static  Location createDefaultLocation(int t){
    	Location result = null;
    	if (t == VST_OEM_PBOOK_LOCTYPE_MOBILE){
    		result = new MobileLocation(t);
    	}
    	else
    		if (t == VST_OEM_PBOOK_LOCTYPE_HOME){
    			result = new HomeLocation(t);
    		}
    		else
    			if (t == VST_OEM_PBOOK_LOCTYPE_WORK){
    				result = new WorkLocation(t);
    			}
    			else
    				if (t == VST_OEM_PBOOK_LOCTYPE_EMAIL){
    					result = new EmailLocation(t);
    				}
	    			else
	    				if (t == VST_OEM_PBOOK_LOCTYPE_SIM){
	    					result = new SIMLocation(t);
	    				}
	    				else
	    					if (t == VST_OEM_PBOOK_LOCTYPE_OEM1){
	    						result = new PagerLocation(t);
	    					}
	        				else
	        					if (t == VST_OEM_PBOOK_LOCTYPE_OEM2){
	        						result = new OtherLocation(t);
	        					}
	        					else
        							{
	                                    result = new InvalidLocation(VST_OEM_PBOOK_LOCTYPE_NONE);
        							}

    	return result;
    }
}
