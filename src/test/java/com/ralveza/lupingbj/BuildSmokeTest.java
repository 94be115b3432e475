package com.ralveza.lupingbj;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void appNameComesFromTheResourcePackage() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
    }
}
