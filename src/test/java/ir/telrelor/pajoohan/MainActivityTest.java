/*
 * Robolectric checks of the home screen. The first launch imports the seed rows and says so, and a
 * later launch imports nothing. The home buttons open their screens, and Back first closes the
 * drawer, then asks before exiting until the rate button has been used.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstRunFillsTheBooksAndTheHomeButtonsOpenTheirScreens() {
		MainActivity main = Screens.launch();
		assertEquals(9, main.db.getRecordCount("titles", "id", null, null, null, null, null));
		assertEquals(5, main.db.getRecordCount("contents", "id", null, null, null, null, null));
		assertEquals(main.getString(R.string.data_created), ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.buttonMainSub).performClick();
		// Main subjects open Nemayes with mainType 3 and the keyword index opens it with 2.
		// Without the premium flag, search leads to the purchase screen.
		assertEquals(3, Screens.<Nemayes> next(main).mainType);
		main.findViewById(R.id.buttonInterdos).performClick();
		assertEquals(2, Screens.<Nemayes> next(main).mainType);
		main.findViewById(R.id.buttonSearch).performClick();
		assertTrue(Screens.next(main) instanceof PardakhtPage);
	}

	@Test
	public void aLaterStartImportsNothing() {
		// Both launches share this test's database, so the second finds the rows already there and
		// raises no toast.
		Screens.launch().finish();
		ShadowToast.reset();
		MainActivity main = Screens.launch();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(9, main.db.getRecordCount("titles", "id", null, null, null, null, null));
	}

	@Test
	public void backClosesTheDrawerThenAsksBeforeExitUntilTheAppIsRated() {
		MainActivity main = Screens.launch();
		assertTrue(main.findViewById(R.id.navigation_drawer).isShown());
		main.onBackPressed();
		assertFalse(main.findViewById(R.id.navigation_drawer).isShown());
		// The first Back only closes the drawer and raises no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs what the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals(main.getString(R.string.app_url), rate.getDataString());
		assertFalse(main.isFinishing());

		// Once the app is rated, Back exits without asking.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

}
