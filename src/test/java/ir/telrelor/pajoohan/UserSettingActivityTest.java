/*
 * Checks, under Robolectric, that unchecking the keep-menu-open setting makes the next launched
 * main screen start with its navigation drawer hidden, after first confirming the drawer is shown
 * by default.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

	@Test
	public void uncheckingKeepMenuOpenStartsTheNextHomeWithTheDrawerClosed() {
		MainActivity main = Screens.launch();
		assertTrue(main.findViewById(R.id.navigation_drawer).isShown());
		// Reaches the settings screen through the drawer row at position 6, as a user would.
		UserSettingActivity settings = Screens.start(
				NavigationDrawerTest.tapRow(main, 6));
		CheckBoxPreference keepOpen = (CheckBoxPreference) settings
				.findPreference("prefKeepNavigationOpen");
		assertTrue(keepOpen.isChecked());
		ListView list = settings.getListView();
		// The first list row is expected to be the keep-open checkbox, which the next assertion
		// confirms.
		Screens.tap(list, 0);
		assertFalse(keepOpen.isChecked());
		// A fresh launch must pick up the changed preference, not the earlier screen's state.
		assertFalse(Screens.launch().findViewById(R.id.navigation_drawer).isShown());
	}

}
