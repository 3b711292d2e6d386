/*
 * Checks that switch values fetched from the served data reach ConfigManager through
 * ConfigCallback, and that unknown keys return the caller's default.
 */
package com.soltaren.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltaren.TestSupport;
import com.soltaren.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void servedSwitchesAreStoredAndOthersFallBackToTheDefault() throws Exception {
        TestSupport.serve("stubs/data");
        ConfigManager manager = new ConfigManager();
        // Before any fetch the given default comes back.
        assertFalse(manager.getBoolean("theme_apk_out_awake_show", false));
        ApiClient.getInstance().api.getSwitchConfig(new HashMap<>()).enqueue(new ConfigCallback(manager));
        // The request completes off the test thread, so the test waits until the switch reads
        // true.
        assertTrue(TestSupport.runUntil(() -> manager.getBoolean("theme_apk_out_awake_show", false)));
        // Both defaults come back as given, showing that no value is stored for this key.
        assertTrue(manager.getBoolean("no_such_switch", true));
        assertFalse(manager.getBoolean("no_such_switch", false));
    }
}
