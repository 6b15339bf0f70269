/*
 * Base class for turning XML configuration text into Java values. A subclass overrides
 * valueFromString for a single text value, or valueFromMap to build an object from several named
 * leaf values. Calling whichever method a subclass did not override throws VSuiteRuntimeException,
 * so each strategy is only usable through the form it implements. The class is package-private, so
 * only code in the config package can extend it.
 */
package com.ixnotec.android.vsuite.config;

import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

import java.util.Map;

/**
 * A POJO strategy class that knows how to instantiate a Java object from
 * an xml snippet.  Subclasses override the method matching the form of
 * data they read.
 *
 */
class ValueStrategy {

    /**
     * Subclasses returning non-parsed "string" values should override
     * this method.
     *
     * @param textValue - the string form of data from the xml
     * @exception VSuiteRuntimeException if the method is not overridden
     * by the subclass that needs it.
     * @return the Java object instance
     */
    public Object valueFromString(String textValue) {
        // An unconditional throw, so the base class cannot convert anything itself and any
        // string-form strategy must override this method.
        throw new VSuiteRuntimeException(
                "ValueStrategy.valueFromString() Illegal argument -- String");
    }

    /**
     * Subclasses returning the bean from a Map of element of an xml leaf
     * to build the strategy instance should override
     * this method.
     *
     * @param map - a map containing the values to set into
     * the instance.
     * @exception VSuiteRuntimeException if the method is not overridden
     * by the subclass that needs it.
     * @return the Java object instance
     */
    public Object valueFromMap(Map<String, String> map) {
        // Also throws unconditionally; strategies that build one object from several element
        // values override this method instead of the string one.
        throw new VSuiteRuntimeException(
                "ValueStrategy.valueFromString() Illegal argument -- "
                        + "Map<String, String>");
    }
}
