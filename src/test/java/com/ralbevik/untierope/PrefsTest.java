/*
 * Checks PrefsHelper's typed writes and reads, and GlobalConfig's one-time setup, against the
 * SharedPreferences that Robolectric provides.
 */
package com.ralbevik.untierope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.ralbevik.untierope.b.GlobalConfig;
import com.ralbevik.untierope.b.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    /**
     * Each test gets fresh, empty preferences from Robolectric.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each supported type comes back as it was stored. */
    @Test
    public void typedValuesComeBack() {
        // Values and defaults pair up by index, and each default has its value's type, since the
        // type of the default picks which getter is used.
        Object[] values = {"a", 1, true, 1.5f, 2L, Collections.singleton("s")};
        Object[] defaults = {"", 0, false, 0f, 0L, Collections.emptySet()};
        for (int i = 0; i < values.length; i++) {
            PrefsHelper.setParam(context, "k" + i, values[i]);
            // A Set comes back as an equal set, not always the same one, so the check relies on
            // equals.
            assertEquals(values[i], PrefsHelper.getParam(context, "k" + i, defaults[i]));
        }
    }

    /** A type SharedPreferences can't hold, or null, throws and writes nothing. */
    @Test
    public void unsupportedTypeThrows() {
        // SharedPreferences has no getter for a double, and null has no type to pick one.
        for (Object value : new Object[]{1.5d, null}) {
            assertThrows(IllegalStateException.class, () -> PrefsHelper.setParam(context, "k", value));
            // getParam also throws when handed such a default.
            assertThrows(IllegalStateException.class, () -> PrefsHelper.getParam(context, "k", value));
        }
        // The file is expected to stay empty, which shows that the failed calls wrote nothing.
        SharedPreferences sp = context.getSharedPreferences("share_accessKey", Context.MODE_PRIVATE);
        assertTrue(sp.getAll().isEmpty());
    }

    /** GlobalConfig: one instance, opening global_config once. */
    @Test
    public void globalConfigOpensItsPreferencesOnce() {
        List<String> opened = new ArrayList<>();
        // Records the name of every preferences file that is opened through this context.
        Context recording = new ContextWrapper(context) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                opened.add(name);
                return super.getSharedPreferences(name, mode);
            }
        };
        // Static fields can outlive a test, so the singleton is cleared to make the next init the
        // first one.
        ReflectionHelpers.setStaticField(GlobalConfig.class, "instance", null);
        GlobalConfig.init(recording);
        GlobalConfig.init(recording);
        // Exactly one name is recorded: the second init opened nothing.
        assertEquals(Collections.singletonList("global_config"), opened);
    }
}
