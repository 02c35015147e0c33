/*
 * Robolectric test of PreferencesManager. Values of each supported type written by one instance
 * are read back by a second instance built on the same context, then the removal of one key and
 * clearing everything are checked. Missing keys come back as an empty string, 0, false and an
 * empty list.
 */
package com.app.marathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.marathinewspaper.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

    @Test
    public void storesAndReadsBackEachKindThenRemovesAndClears() {
        PreferencesManager preferences = new PreferencesManager(RuntimeEnvironment.getApplication());
        // 1L << 40 is 1099511627776, which does not fit in an int, so reading it back shows longs
        // are stored at full width.
        preferences.setLongValue("long", 1L << 40);
        preferences.setIntValue("int", 7);
        preferences.setFloatValue("float", 2.5f);
        preferences.setStringValue("string", "lokmat");
        preferences.setBooleanValue("boolean", true);
        preferences.setListValue("list", new ArrayList<>(Arrays.asList("a", "b", "c")));

        // a second manager reads the same stored file
        PreferencesManager reader = new PreferencesManager(RuntimeEnvironment.getApplication());
        assertEquals(1L << 40, reader.getLongValue("long"));
        assertEquals(7, reader.getIntValue("int"));
        assertEquals(2.5f, reader.getFloatValue("float"), 0f);
        assertEquals("lokmat", reader.getStringValue("string"));
        assertTrue(reader.getBooleanValue("boolean"));
        assertEquals(Arrays.asList("a", "b", "c"), reader.getListValue("list"));

        reader.remove("string");
        // A removal made through reader is seen by the first manager, and the other keys survive
        // it.
        assertEquals("", preferences.getStringValue("string"));
        assertEquals(7, preferences.getIntValue("int"));

        // clear returns true here, and afterwards every getter falls back to its default.
        assertTrue(preferences.clear());
        assertEquals(0, preferences.getIntValue("int"));
        assertFalse(preferences.getBooleanValue("boolean"));
        assertTrue(preferences.getListValue("list").isEmpty());
    }
}
