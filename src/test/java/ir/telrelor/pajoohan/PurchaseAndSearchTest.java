/*
 * Checks that only a paid purchase sets the premium flag and closes the purchase screen, after
 * which the search button opens Search. Also checks that Search lists each page holding the typed
 * words and opens it by book and page.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAndSearchTest {

	/**
	 * The caller names the screen it expects; a wrong guess fails with a ClassCastException where
	 * the result is used.
	 */
	static <T extends android.app.Activity> T searchButton() {
		MainActivity main = Screens.launch();
		main.findViewById(R.id.buttonSearch).performClick();
		return Screens.next(main);
	}

	@Test
	public void onlyAPaidPurchaseOpensTheSearch() {
		PardakhtPage page = searchButton();
		SharedPreferences text = page.getSharedPreferences("text", 0);
		// Nothing is owned yet, so the purchase reports unpaid.
		page.findViewById(R.id.buttonBuy).performClick();
		assertEquals(page.getString(R.string.buy_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(text.getBoolean(Billing.KEY_PREMIUM_VERSION, false));
		assertFalse(page.isFinishing());

		// The product is marked owned after onCreate's check, so only the purchase listener can
		// set the flag here.
		page.billing.setOwned(Billing.SKU_NAME_PREMIUM);
		page.findViewById(R.id.buttonBuy).performClick();
		assertTrue(text.getBoolean(Billing.KEY_PREMIUM_VERSION, false));
		assertTrue(page.isFinishing());
		assertTrue(PurchaseAndSearchTest.<android.app.Activity> searchButton() instanceof Search);
	}

	@Test
	public void searchListsThePagesHoldingTheWordsAndOpensThem() {
		Screens.launch().getSharedPreferences("text", 0).edit()
				.putBoolean(Billing.KEY_PREMIUM_VERSION, true).commit();
		Search search = searchButton();
		ListView list = (ListView) search.findViewById(R.id.listsub);
		EditText box = (EditText) search.findViewById(R.id.editText);
		box.setText("واجب");
		// Each row joins the book title and page as Search's query builds them, ordered by book
		// and then by page.
		assertEquals(List.of("اصول کافی صفحه 2", "اصول کافی صفحه 3"), Screens.rows(list));
		Screens.tap(list, 1);
		Intent text = shadowOf(search).getNextStartedActivity();
		assertEquals("3", text.getStringExtra("page"));
		assertEquals("1", text.getStringExtra("bookid"));
		assertEquals("0", text.getStringExtra("id_text"));

		box.setText("");
		assertEquals(0, list.getAdapter().getCount());
	}

}
