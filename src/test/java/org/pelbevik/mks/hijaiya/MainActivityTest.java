/*
 * Clicks the two menu buttons in turn; getNextStartedActivity removes the intent it returns, so
 * the second check sees only the intent from the write button's click.
 */
package org.pelbevik.mks.hijaiya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuButtonsOpenLearnAndWrite() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.learnButton).performClick();
		assertEquals(LearnActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.writeButton).performClick();
		assertEquals(WriteGameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
