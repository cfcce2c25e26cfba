/*
 * Checks the drawer's seven rows and where each leads, both from the home screen and from a screen
 * hosting the drawer. On the home screen row 0 starts nothing, rows 1 and 2 start screens with
 * type 3 and 2, and rows 3 to 6 open the purchase, bookmarks, history and settings screens.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

	/**
	 * Clicks the row with a freshly built view and idles the main looper so work the selection
	 * posts can run. It returns the started intent, or null if none was started.
	 */
	static Intent tapRow(Activity host, int position) {
		ListView list = (ListView) host.findViewById(R.id.navigation_drawer);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void sevenSectionsEachWithTitleAndPictureOpenTheirScreens() {
		MainActivity main = Screens.launch();
		ListView list = (ListView) main.findViewById(R.id.navigation_drawer);
		String[] titles = main.getResources().getStringArray(R.array.sections);
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.matntext)).getText());
			// A set background is how the row's picture shows.
			assertNotNull(row.findViewById(R.id.imageView).getBackground());
		}

		assertNull(tapRow(main, 0));
		assertEquals(3, tapRow(main, 1).getIntExtra("type", 0));
		assertEquals(2, tapRow(main, 2).getIntExtra("type", 0));
		// With no premium flag, search leads to the purchase screen.
		assertEquals(PardakhtPage.class.getName(), tapRow(main, 3).getComponent().getClassName());
		assertEquals(BookMark.class.getName(), tapRow(main, 4).getComponent().getClassName());
		assertEquals(HistoryRead.class.getName(), tapRow(main, 5).getComponent().getClassName());
		assertEquals(UserSettingActivity.class.getName(), tapRow(main, 6).getComponent().getClassName());
	}

	@Test
	public void aHostedScreenGoesHomeOnlyWhenHomeIsTapped() {
		MainActivity main = Screens.launch();
		main.findViewById(R.id.buttonMainSub).performClick();
		Nemayes nemayes = Screens.next(main);
		// The drawer fragment selects row 0 when its host is first created; this proves that
		// selection does not send a hosted screen home.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(nemayes).getNextStartedActivity());

		// the home button opens the drawer, Back closes it
		shadowOf(nemayes).clickMenuItem(android.R.id.home);
		assertTrue(nemayes.findViewById(R.id.navigation_drawer).isShown());
		nemayes.onBackPressed();
		assertEquals(View.INVISIBLE, nemayes.findViewById(R.id.navigation_drawer).getVisibility());

		Intent home = tapRow(nemayes, 0);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings back the existing home screen and drops the screens above it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

}
