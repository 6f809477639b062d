/*
 * Tests for GlobalValues, a typed key-value store over the application context, covering its
 * defaults for missing keys and its put, has, remove and clear calls.
 */
package com.app.projectpractice.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalValuesTest {
    private final GlobalValues values = new GlobalValues(RuntimeEnvironment.getApplication());

    @Test
    public void missingKeysReadAsDefaults() {
        // Defaults are not all zero: a missing long or float reads as 1000, while strings read as
        // empty, ints as 0 and booleans as false.
        assertEquals("", values.getString("user"));
        assertEquals(0, values.getInt("bpm"));
        assertEquals(1000L, values.getLong("since"));
        assertEquals(1000f, values.getFloat("interval"), 0);
        assertFalse(values.getBoolean("is_logged"));
    }

    @Test
    public void putHasRemoveAndClear() {
        values.put("user", "practice");
        values.put("bpm", 90);
        assertTrue(values.has("user"));
        assertEquals(90, values.getInt("bpm"));

        assertTrue(values.remove("user"));
        assertFalse(values.has("user"));
        // A second remove returns false because the key is already gone.
        assertFalse(values.remove("user"));

        // clear drops every key, including "bpm", which was never removed.
        values.clear();
        assertFalse(values.has("bpm"));
    }
}
