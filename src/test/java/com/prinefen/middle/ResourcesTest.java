package com.prinefen.middle;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesComeFromTheLinkedPackage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("3D Hologram", context.getString(R.string.app_name));
    }
}
