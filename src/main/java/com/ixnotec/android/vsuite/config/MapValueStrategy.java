/*
 * Passes the parsed map through unchanged as the item's value, without copying it.
 */
package com.ixnotec.android.vsuite.config;

import java.util.Map;

class MapValueStrategy extends ValueStrategy
{
	@Override
	public Object valueFromMap (Map<String, String> inValue)
	{		
		return inValue;
	}
}
