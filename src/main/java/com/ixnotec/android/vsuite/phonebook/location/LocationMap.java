/*
 * Maps contact data descriptors to location types, and those types to the Location objects that
 * carry display text. Two maps are chained: vsuiteTypes turns a descriptor into a type int, and
 * locations turns that int into a Location; getLocation(LocationDescriptor) walks both. The
 * constructor seeds both maps through init, and the add methods refuse any Location whose text
 * lacks the configured default locale. Lookups that miss return a new InvalidLocation rather than
 * null.
 */
package com.ixnotec.android.vsuite.phonebook.location;

import android.provider.ContactsContract.CommonDataKinds;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

import java.util.HashMap;
import java.util.Map;

public class LocationMap {

    private final Logger LOGGER = new Logger(LocationMap.class.getSimpleName());
    /**
     * Several descriptors may share one type, so replacing the Location for a type changes what
     * all of them resolve to.
     */
    Map<LocationDescriptor, Integer> vsuiteTypes = new HashMap<LocationDescriptor, Integer>();
    Map<Integer, Location> locations = new HashMap<Integer, Location>();

    public LocationMap(){
        init();
        LOGGER.logD("LocationMap() vsuiteTypes = " + vsuiteTypes + "\n\t\t locations = " + locations);
    }

    /**
     * Runs from the constructor, so an override in a subclass executes before that subclass's own
     * fields are initialised.
     */
    protected void init() {
        // Default map between Android phone types and VSuite location types.
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_PHONE, CommonDataKinds.Phone.TYPE_MOBILE), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_MOBILE));
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_PHONE, CommonDataKinds.Phone.TYPE_WORK), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_WORK));
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_PHONE, CommonDataKinds.Phone.TYPE_HOME), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_HOME));
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_PHONE, CommonDataKinds.Phone.TYPE_PAGER), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_OEM1));
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_PHONE, CommonDataKinds.Phone.TYPE_OTHER), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_OEM2));
        // If kind is SIM Card don't set a type
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_SIM), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_SIM));
        // If kind is EMAIL don't set a type
        addLocation(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_EMAIL), Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_EMAIL));
    }

    /**
     * Replaces the location stored under its type without touching vsuiteTypes. A null argument is
     * ignored, while type NONE or an unsupported default locale throws.
     */
    public void addLocation(Location l){
        LOGGER.logD("addLocation() l = "+l);
        if(l != null){
        	int type = l.getType();
        	if(l.supportsDefaultLocale() && type != Location.VST_OEM_PBOOK_LOCTYPE_NONE){
        		locations.put(type, l);
        	}
        	else{
        		throw new LocationDoesNotSupportDefaultLocaleException();
        	}
        }
    }
    
    /**
     * Adds or replaces a descriptor mapping without checking that a Location exists for t; until
     * one does, getLocation(d) yields an InvalidLocation.
     */
    public void addType(LocationDescriptor d, int t){
        if(d != null){
            vsuiteTypes.put(d, t);
        }
    }
    
    public void addLocation(LocationDescriptor d, Location l){
        LOGGER.logD("addLocation() d = {" + d + "} l = {" + l + "}");
        if(d != null && l != null){
        	int type = l.getType();
        	// An InvalidDescriptor or a NONE-typed location is dropped silently, unlike the
        	// exception thrown for a missing default locale.
        	if(!d.equals(LocationDescriptor.getDescriptor(LocationDescriptor.KIND_INVALID)) && type != Location.VST_OEM_PBOOK_LOCTYPE_NONE){
        		if(l.supportsDefaultLocale()){
        			vsuiteTypes.put(d, type);
        			locations.put(type, l);
        		}
        		else{
        			throw new LocationDoesNotSupportDefaultLocaleException();
        		}

        	}
        }
    }

    /**
     * Removes only the locations entry; descriptors still map to t and resolve to an
     * InvalidLocation afterwards.
     */
    public void removeLocation(int t){
        LOGGER.logD("removeLocation() type = " + t);
        if(t != Location.VST_OEM_PBOOK_LOCTYPE_NONE){
            locations.remove(t);
        }
    }
    
    public int getVSuiteType(LocationDescriptor d){
    	int result = Location.VST_OEM_PBOOK_LOCTYPE_NONE;
    	if(d != null){
    		Integer tmpResult = vsuiteTypes.get(d);
    		LOGGER.logD("vsuiteTypes.get(d) = " + tmpResult);
    		if(tmpResult != null){
    			result = tmpResult;
    		}
    	}
    	LOGGER.logD("getVSuiteType() d = " + d + " result = " + result + " vsuiteTypes = " + vsuiteTypes);
    	return result;
    }

    /**
     * Copies the stored type keys into a primitive array, in HashMap iteration order rather than
     * sorted order.
     */
    public int[] getTypes(){
    	Integer[] tmpArray = new Integer[locations.size()];
    	Integer[] tmpArray1 =  locations.keySet().toArray(tmpArray);

    	int[] result = new int[tmpArray1.length];
    	for(int i=0; i < result.length; i++){
    		result[i] = tmpArray1[i];
    	}
    	
    	return result;
    }
    /**
     * Never returns null: a missing type gives a fresh InvalidLocation.
     */
    public Location getLocation(int t){
        Location result = locations.get(t);
        if(result == null){
        	result = Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_NONE);
        }
        return result;
    }

    public Location getLocation(LocationDescriptor d){
        Location result = Location.createDefaultLocation(Location.VST_OEM_PBOOK_LOCTYPE_NONE);
        if(d != null){
        	int tmpType = getVSuiteType(d);
            Location tmpResult = getLocation(tmpType);
            if(tmpResult != null){
            	result = tmpResult;
            }
        }
        return result;
    }

    /**
     * The add methods declare no throws clause for this exception, so callers are not made to
     * catch it.
     */
    private static class LocationDoesNotSupportDefaultLocaleException extends VSuiteRuntimeException {
		private static final long serialVersionUID = 1L;
		public LocationDoesNotSupportDefaultLocaleException(){
            super("Location does not support default locale.");
        }
    }
}
