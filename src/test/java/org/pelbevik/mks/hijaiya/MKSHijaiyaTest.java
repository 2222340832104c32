/*
 * Tests for the splash: the launcher must open it, it must start the menu no sooner than two
 * seconds later and finish, and Back or a recreate during that pause must not produce extra menus.
 * They wait in real time with sleeps and then idle the main looper, so the delay is measured on
 * the wall clock.
 */
package org.pelbevik.mks.hijaiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MKSHijaiyaTest {

	@Test
	public void launcherStartsSplashThatOpensMenuAfterTwoSeconds() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The package's launch intent must name the splash class.
		assertEquals(MKSHijaiya.class.getName(), launch.getComponent().getClassName());

		long start = System.currentTimeMillis();
		MKSHijaiya splash = Robolectric.buildActivity(MKSHijaiya.class, launch).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		// Right after setup nothing has been started yet.
		assertNull(shadow.peekNextStartedActivity());
		// Polls every 50 ms and gives up after 10 s, ending as soon as a started activity is
		// recorded.
		while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// At least 2000 ms must have passed on the wall clock before the menu was started.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Rotating the splash opens the menu once; Back during the pause opens none. */
	@Test
	public void rotationOrBackDuringThePauseOpensTheMenuAtMostOnce() throws Exception {
		// This splash gets Back and is destroyed well before its pause would end.
		ActivityController<MKSHijaiya> left = Robolectric.buildActivity(MKSHijaiya.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		ActivityController<MKSHijaiya> rotated = Robolectric.buildActivity(MKSHijaiya.class).setup();
		// Recreating destroys the instance and builds a new one, which starts its own pause.
		rotated.recreate();
		// The tasks run one after another, so without cancelling a second menu would open at 4 s.
		Thread.sleep(4500);
		// At 4.5 s every delay has passed, and idling runs whatever they posted.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity shadow = shadowOf(rotated.get());
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// A second read finds nothing, so only one menu start was recorded.
		assertNull(shadow.getNextStartedActivity());
	}
}
