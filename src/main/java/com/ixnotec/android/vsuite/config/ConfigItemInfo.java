/*
 * Pairs a config item name with its validation rule and its text-to-value converter, forwarding
 * each call to whichever is present.
 */
package com.ixnotec.android.vsuite.config;

import java.util.Map;

/**
 * Holds information about each Configuration item. May contain a null Validation Rule.
 */
class ConfigItemInfo
{
	private String name = null;
	private ValidationStrategy checker = null;
	private ValueStrategy converter = null;

	ConfigItemInfo (String inName, ValidationStrategy inValidator,
	    ValueStrategy inValueConverter)
	{
		name = inName;
		checker = inValidator;
		converter = inValueConverter;
	}

	/**
	 * A missing rule rejects every value, so an item built with a null validator can never be
	 * stored.
	 */
	public boolean validate (Object inValue)
	{
		boolean result = false;

		if (checker != null) {
			result = checker.validate (inValue);
		}

		return (result);
	}

	public Object [] getValidValues ()
	{
		Object [] result = null;

		if (checker != null) {
			result = checker.getAllowedValues ();
		}

		return (result);
	}

	public String getName ()
	{
		return (name);
	}

	/**
	 * Returns null when there is no converter, and null then fails every validation rule in this
	 * package.
	 */
	public Object convert (String inValue)
	{
		Object result = null;

		if (converter != null) {
			result = converter.valueFromString (inValue);
		}

		return (result);
	}
	
	public Object convert (Map<String, String> inValue)
	{
		Object result = null;
		
		if (converter != null) {
			result = converter.valueFromMap (inValue);
		}
			
		return (result);
	}	
}
