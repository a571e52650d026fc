/*
 * Finds the launcher activity through the package manager instead of naming it, starts it with the
 * launch intent and waits until it starts another activity. With nobody logged in that next
 * activity must be LoginActivity, which is then built from the same intent and captured with
 * screenshot, whose result must be non-empty.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obveza.yizhaodaba.Activity.Main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher, followed to the screen it opens, saved as target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@Test
	public void launcherHandsOnToLoginWhenNobodyIsLoggedIn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		waitFor(() -> true);
		assertTrue(screenshot(login, "start").length() > 0);
	}
}
