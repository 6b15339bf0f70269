/*
 * Checks that building a configuration picks up the file shipped with the device instead of the
 * defaults. Also checks that the factory's add method rejects an item name it doesn't know and a
 * value outside an item's allowed set, each with its own exception type.
 */
package com.ixnotec.android.vsuite.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The configuration file shipped for the device, and the rules each item is checked by. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    @Test
    public void shippedFileOverridesTheDefaults() {
        VSuiteConfiguration config = new VSuiteConfigurationFactory().newConfig();
        assertTrue(config.isCheckMissedCallsCustomEnabled());
        assertEquals("North American", config.getDialingRegion());
    }

    @Test
    public void unknownItemsAndInvalidValuesAreRefused() {
        VSuiteConfigurationFactory factory = new VSuiteConfigurationFactory();
        // Each bad add must throw its specific exception. fail() fires if add returns normally.
        try {
            factory.add("VSUITE_FEATURE_NO_SUCH_ITEM", "1");
            fail();
        } catch (VSuiteConfigurationFactory.ConfigItemNotFoundException expected) {
        }
        try {
            factory.add("VSUITE_FEATURE_DIALING_REGION", "Mars");
            fail();
        } catch (VSuiteConfigurationFactory.InvalidConfigException expected) {
        }
    }
}
