/*
 * Reads values by reflection for callers that hold an instance, such as the Bluetooth adapters'
 * static initialisers. A lookup that fails is logged by ReflectionFactory or here, and gives null.
 */
package com.ixnotec.android.vsuite.env;

import java.lang.reflect.Field;

public class Reflection {
    private static final Logger LOGGER = new Logger("Reflection");

    /**
     * Returns the value of the named static field, boxed for primitives, or null when the class or
     * field is missing or cannot be read.
     */
    public Object getStaticFieldValue(String className, String fieldName) {
        Object result = null;
        Field field = ReflectionFactory.getField(className, fieldName);
        if (field != null) {
            try {
                result = field.get(null);
            } catch (IllegalAccessException e) {
                LOGGER.logException("getStaticFieldValue", e);
            }
        }
        return result;
    }
}
