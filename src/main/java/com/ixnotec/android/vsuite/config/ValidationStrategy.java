package com.ixnotec.android.vsuite.config;

/**
 * This is a pluggable strategy to allow users to validate if a given
 * {@link Configuration} variable is valid, for a particular
 * xml setting of that variable.  The strategy allows
 * the value check with delegation to a context object,
 * since that data may not be static.
 *
 */
interface ValidationStrategy {
    /**
     * A validation strategy is
     * directly concerned with checking that a value fits
     * within the constraints for that value, as determined
     * by the context object.
     *
     * @param value the value of the java object transformed
     * via it's @{@link ValueStrategy}
     * @return true if this object value passes inspection
     */
    boolean validate(Object value);

    /**
     * Provides a way of examining the data that we run against
     * so that a developer does <b>not</b> have to be consulted
     * to look at the code to find out what the allowed values
     * for a validation are.
     * @return the range
     */
    Object[] getAllowedValues();
}
