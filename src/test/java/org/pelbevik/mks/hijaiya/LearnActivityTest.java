/*
 * Robolectric tests for the learn screen, each starting from a fresh LearnActivity reached through
 * the menu's button, with its pager looked up once per test. The static helpers turn drawables and
 * media players back into resource entry names, so checks compare names such as
 * "hurf_5_2_small_white" rather than ids. WriteGameActivityTest reuses the static helpers.
 */
package org.pelbevik.mks.hijaiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {
	LearnActivity learn;
	ViewPager pager;

	/** Opens a screen as the app does: the menu's button starts it, with silent clips 100 ms long. */
	static <T extends Activity> T openFromMenu(Class<T> screen, int button) {
		// Every data source gets a 100 ms clip with no preparation delay, so players built from
		// any raw resource can be prepared and started under Robolectric; this must be set before
		// the menu and the screen create players.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(button).performClick();
		// The screen is built from the very intent the menu's click recorded, and setup() takes it
		// through create, start and resume.
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Before
	public void openLearn() {
		learn = openFromMenu(LearnActivity.class, R.id.learnButton);
		pager = (ViewPager) learn.findViewById(R.id.pager);
	}

	static String name(Activity activity, int resId) {
		return activity.getResources().getResourceEntryName(resId);
	}

	static String drawn(Activity activity, Drawable drawable) {
		return name(activity, shadowOf(drawable).getCreatedFromResId());
	}

	static String played(Activity activity, MediaPlayer player) {
		// Fails unless the player was actually started, not just loaded, before its source is
		// named.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		return name(activity, shadowOf(player).getSourceResId());
	}

	/** The page fragment that the pager shows now. */
	static View currentPage(ViewPager pager) {
		// Asks the adapter for the item at the current index and takes its view; the cast holds
		// only while the adapter's items are support-library Fragments.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	@Test
	public void eachPageShowsItsLetterAndPlaysItsSound() {
		// There are 28 pages at indices 0 to 27, and page index n - 1 uses resources numbered n;
		// each next click must move exactly one page, which the check at the top of the loop
		// confirms.
		for (int n = 1; n <= 28; n++) {
			assertEquals(n - 1, pager.getCurrentItem());
			ImageButton hurf = (ImageButton) currentPage(pager).findViewById(R.id.hurf);
			assertEquals("hurf_" + n + "_btn", drawn(learn, hurf.getBackground()));
			hurf.performClick();
			assertEquals("sound_" + n + "_0", played(learn, AbataFragment.playvoice));
			learn.findViewById(R.id.next).performClick();
		}
	}

	@Test
	public void arrowsSwipesAndHomeMoveThroughThePages() {
		View prev = learn.findViewById(R.id.prev);
		View next = learn.findViewById(R.id.next);
		// On the first page prev is hidden, and it shows again as soon as the pager leaves index
		// 0.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		next.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, prev.getVisibility());
		prev.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, prev.getVisibility());

		// Setting the page directly, as a swipe does, must still update posisi and the arrows, so
		// they follow page changes and not only arrow clicks.
		pager.setCurrentItem(26);
		assertEquals(26, learn.posisi);
		next.performClick();
		assertEquals(27, pager.getCurrentItem());
		// Index 27 is the last page, so next is hidden there.
		assertEquals(View.INVISIBLE, next.getVisibility());
		pager.setCurrentItem(13);
		assertEquals(View.VISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		pager.setCurrentItem(0);
		assertEquals(View.INVISIBLE, prev.getVisibility());

		learn.findViewById(R.id.home).performClick();
		assertTrue(learn.isFinishing());
	}

	@Test
	public void boxesFollowThePageOnceTheRowHasSlidOut() {
		int[] boxes = { R.id.learnBox1, R.id.learnBox2, R.id.learnBox3 };
		for (int k = 1; k <= 3; k++) {
			// Before any page change the three boxes show the first letter's images, numbered 1 to
			// 3.
			assertEquals("hurf_1_" + k + "_small_white", drawn(learn, ((ImageButton) learn.findViewById(boxes[k - 1])).getDrawable()));
		}
		pager.setCurrentItem(4);
		View row = learn.findViewById(R.id.llAnimate);
		// Moving to index 4 starts animDown on the row, and the boxes keep the old images while it
		// runs.
		assertSame(learn.animDown, row.getAnimation());
		assertEquals("hurf_1_1_small_white", drawn(learn, learn.learnBox1.getDrawable()));

		// Robolectric runs view animations frame by frame as the clock moves on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a second animDown has ended and animUp has begun, and only then do the boxes show
		// page index 4's images, numbered 5.
		assertTrue(learn.animDown.hasEnded() && learn.animUp.hasStarted());
		for (int k = 1; k <= 3; k++) {
			ImageButton box = (ImageButton) learn.findViewById(boxes[k - 1]);
			assertEquals("hurf_5_" + k + "_small_white", drawn(learn, box.getDrawable()));
			box.performClick();
			// Each box plays its own clip through LearnActivity's static player.
			assertEquals("sound_5_" + k, played(learn, LearnActivity.playvoice));
		}
	}
}
