/*
 * With no stored session, building SplashScreenActivity through setup must start Act_Login at
 * once. The test reads that from the splash's next recorded started intent.
 */
package com.cybetix.android.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithNoStoredSessionOpensSignIn() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Act_Login.class.getName(), next.getComponent().getClassName());
    }
}
