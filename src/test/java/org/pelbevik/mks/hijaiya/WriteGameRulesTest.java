/*
 * Tests for the content loader, the guide length and the touchable dots, each built on its own
 * context without the write screen.
 */
package org.pelbevik.mks.hijaiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WriteGameRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void contentSkipsEmptyLetters() throws Exception {
		// A zip holding assets/letters.json can be added as an asset path, the same way an app
		// package is.
		File apk = folder.newFile("letters.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/letters.json"));
			// Three letters with the middle one empty, so the content keeps two letters and index
			// 1 is the third one, whose second dot keeps its x of 5 at index 0.
			zip.write("[[[{\"x\":1,\"y\":2}]],[],[[{\"x\":3,\"y\":4},{\"x\":5,\"y\":6}]]]".getBytes("UTF-8"));
		}
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Overriding getAssets makes the content read the zip instead of the app's own assets.
		Context context = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		WriteGameContent content = new WriteGameContent(context, "letters.json");
		assertEquals(2, content.getLength());
		assertEquals(5, content.getListTitikPlot().get(1).get(0)[1][0]);
	}

	@Test
	public void guideLengthLeavesOutOnePointStrokes() {
		WriteGameLineGuide guide = new WriteGameLineGuide(app);
		guide.setTitikPlot(new ArrayList<int[][]>(Arrays.asList(
				new int[][] { { 0, 0, 0 }, { 3, 4, 0 }, { 3, 10, 0 } },
				new int[][] { { 50, 50, 0 } })));
		// Segments (0,0)-(3,4) and (3,4)-(3,10) measure 5 and 6; the one-point stroke adds
		// nothing, and the jump between strokes is not counted.
		assertEquals(11, guide.getNilaiGuide(), 0.001);
	}

	@Test
	public void dotIsTouchedWithinFifteenPixelsAndOneAtATime() {
		// WriteGameDotTop plays a sound on a touched dot, so the player needs media info for every
		// source.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		WriteGameDotTop top = new WriteGameDotTop(app);
		int[][] dots = { { 100, 100, 0 }, { 110, 100, 0 } };
		ArrayList<int[][]> stroke = new ArrayList<int[][]>();
		stroke.add(dots);
		top.setTitikPlot(stroke);
		// No dot has been touched yet.
		assertFalse(top.cekFinished());

		top.setPoint(85, 85); // the box stops short of x + 15 and y + 15
		assertEquals(0, dots[0][2]);
		top.setPoint(105, 100); // both are in the box: only the first is marked, now and on the next call
		top.setPoint(105, 100);
		assertEquals(1, dots[0][2]);
		assertEquals(0, dots[1][2]);
		assertFalse(top.cekFinished());
		top.setPoint(125, 115); // the box reaches back to x - 15 and y - 15
		// The second dot at (110, 100) is 15 away on both axes from (125, 115) and still counts,
		// so every dot is now marked.
		assertTrue(top.cekFinished());

		top.clear();
		// Clearing resets the flags, so the letter is unfinished again.
		assertFalse(top.cekFinished());
		top.setTitikPlot(new ArrayList<int[][]>());
		// A letter with no strokes counts as finished at once.
		assertTrue(top.cekFinished());
	}
}
