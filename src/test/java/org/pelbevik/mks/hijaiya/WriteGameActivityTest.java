/*
 * Robolectric tests for the write screen, opened from the menu with LearnActivityTest's helpers.
 * Touches go to the frame container at points given in the letter's own coordinates, offset by the
 * canvas position. The tests cover each page's picture and sound, tracing a stroke to a score and
 * stars, the buttons that move, wrap and reset the page, and the score bands around the guide
 * length.
 */
package org.pelbevik.mks.hijaiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelbevik.mks.hijaiya.LearnActivityTest.currentPage;
import static org.pelbevik.mks.hijaiya.LearnActivityTest.drawn;
import static org.pelbevik.mks.hijaiya.LearnActivityTest.played;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WriteGameActivityTest {
	WriteGameActivity write;
	ViewPager pager;

	@Before
	public void openFromMenu() {
		write = LearnActivityTest.openFromMenu(WriteGameActivity.class, R.id.writeButton);
		// Runs whatever setup posted to the main looper before the tests read the screen's fields.
		shadowOf(Looper.getMainLooper()).idle();
		pager = (ViewPager) write.findViewById(R.id.pager);
	}

	/** A touch on the frame, at a point of the letter's own coordinates. */
	void touch(int action, int[] point) {
		View frame = write.findViewById(R.id.frameContainer);
		// Dot coordinates are relative to wgCanvas, so its left and top are added to reach the
		// frame's coordinates, which assumes the canvas sits directly inside the frame.
		float x = point[0] + write.wgCanvas.getLeft(), y = point[1] + write.wgCanvas.getTop();
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		frame.dispatchTouchEvent(event);
		// MotionEvent.obtain takes the event from a pool, so it is handed back once dispatched.
		event.recycle();
	}

	@Test
	public void eachPageShowsItsPictureAndPlaysItsSound() {
		// For page index n - 1 the picture is write_bicycle_n and tapping it plays sound_n_0
		// through WagimanFragment's static player.
		for (int n = 1; n <= 28; n++) {
			assertEquals(n - 1, pager.getCurrentItem());
			ImageView bicycle = (ImageView) currentPage(pager).findViewById(R.id.bicycle);
			assertEquals("write_bicycle_" + n, drawn(write, bicycle.getDrawable()));
			bicycle.performClick();
			assertEquals("sound_" + n + "_0", played(write, WagimanFragment.playvoice));
			write.findViewById(R.id.next).performClick();
		}
	}

	@Test
	public void tracingEveryDotEarnsStarsThatFadeIn() throws Exception {
		// The first letter's strokes; each dot is an int array of x, y and a flag at index 2.
		ArrayList<int[][]> alif = write.wgContent.getListTitikPlot().get(0);
		assertTrue(write.multiplier > 0);
		// The dots are stored already scaled and truncated: a base x of 160 with a multiplier of
		// 1.5 gives 240.
		assertEquals((int) (160 * write.multiplier), alif.get(0)[0][0]);
		// The guide length is about 180 base units times the multiplier, allowed to differ by up
		// to 4 px.
		assertEquals(180 * write.multiplier, write.wgLineGuide.getNilaiGuide(), 4);

		int[][] stroke = alif.get(0);
		// A full trace is one down at the first dot, a move over every dot, and an up at the last.
		touch(MotionEvent.ACTION_DOWN, stroke[0]);
		for (int[] point : stroke) {
			touch(MotionEvent.ACTION_MOVE, point);
		}
		touch(MotionEvent.ACTION_UP, stroke[stroke.length - 1]);
		assertFalse(write.wgCanvas.getPath().isEmpty());
		assertTrue(write.wgDotTop.cekFinished());
		assertEquals("guide_button_touched", LearnActivityTest.name(write, shadowOf(WriteGameDotTop.playSound).getSourceResId()));
		// Covering every dot marks the letter finished, plays the dot sound and gives the top
		// score of 3.
		assertEquals(3, write.nilai);

		// The next down after a finished trace brings the stars; the loop waits in real time, up
		// to 10 s, for the last one.
		touch(MotionEvent.ACTION_DOWN, stroke[0]);
		ImageView lastStar = (ImageView) write.findViewById(R.id.star2);
		long start = System.currentTimeMillis();
		while (lastStar.getVisibility() != View.VISIBLE && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int id : write.idStar) {
			assertEquals(View.VISIBLE, write.findViewById(id).getVisibility());
		}
		assertTrue(write.animFadeIn.hasStarted());
		assertEquals("star_score", LearnActivityTest.name(write, shadowOf(WriteGameActivity.playSound).getSourceResId()));
	}

	void assertFresh() {
		// A fresh page has an empty path, a 0 flag on every dot of every letter, and every star
		// hidden.
		assertTrue(write.wgCanvas.getPath().isEmpty());
		for (ArrayList<int[][]> letter : write.wgContent.getListTitikPlot()) {
			for (int[][] stroke : letter) {
				for (int[] dot : stroke) {
					assertEquals(0, dot[2]);
				}
			}
		}
		for (int id : write.idStar) {
			assertEquals(View.INVISIBLE, write.findViewById(id).getVisibility());
		}
	}

	/** Traces part of the letter and shows a star, so that a change has something to clear. */
	void scribble() {
		// Uses the first stroke of the current letter, marks one dot through a real touch, and
		// shows a star directly.
		int[][] stroke = write.wgContent.getListTitikPlot().get(write.posisi).get(0);
		touch(MotionEvent.ACTION_DOWN, stroke[0]);
		touch(MotionEvent.ACTION_MOVE, stroke[0]);
		write.findViewById(R.id.star0).setVisibility(View.VISIBLE);
	}

	@Test
	public void buttonsMoveWrapEraseAndGoHome() {
		scribble();
		write.findViewById(R.id.erase).performClick();
		// Erase resets the page but keeps posisi where it was.
		assertEquals(0, write.posisi);
		assertFresh();

		scribble();
		write.findViewById(R.id.prev).performClick();
		// Prev from index 0 wraps to 27, and the pager follows.
		assertEquals(27, write.posisi);
		assertEquals(27, pager.getCurrentItem());
		assertFresh();

		scribble();
		write.findViewById(R.id.next).performClick();
		// Next from 27 wraps back to 0.
		assertEquals(0, write.posisi);
		assertEquals(0, pager.getCurrentItem());
		assertFresh();

		scribble();
		write.findViewById(R.id.random).performClick();
		// Random may land on any page, including the same one, so only the agreement with the
		// pager and the reset are checked.
		assertEquals(write.posisi, pager.getCurrentItem());
		assertFresh();

		write.findViewById(R.id.home).performClick();
		assertTrue(write.isFinishing());
	}

	@Test
	public void scoreFollowsHowNearTheTraceIsToTheGuide() {
		float guide = write.wgLineGuide.getNilaiGuide();
		// Each pair is an offset from the guide length and the expected score: up to 45 either
		// side gives 3, 55 to 120 gives 2, 130 to 220 gives 1; offsets between these points are
		// not tested.
		float[][] cases = { { -45, 3 }, { 45, 3 }, { 55, 2 }, { 120, 2 }, { 130, 1 }, { 220, 1 } };
		for (float[] c : cases) {
			write.nilaiPathUser = guide + c[0];
			write.giveScore();
			assertEquals(c[1], write.nilai, 0);
		}
		write.nilaiPathUser = guide + 230;
		write.giveScore();
		// An offset of 230 gives no score.
		assertEquals(0, write.nilai);
	}
}
