/*
 * Walks the Titles tree from books to chapters to titles and into the text. It checks the screen's
 * heading at each level, the alternating row colours, filtering, a chapter with nothing under it,
 * and Back climbing. A second test checks that its drawer leads to the keyword index and, without
 * the premium flag, to the purchase screen.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitlesTest {

	@Test
	public void theTreeOpensLevelByLevelDownToTextAndBackClimbs() {
		Screens.launch();
		Titles titles = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Titles.class));
		ListView list = (ListView) titles.findViewById(R.id.listsub);
		assertEquals(List.of("اصول کافی", "نهج الفصاحه"), Screens.rows(list));
		assertEquals(titles.getString(R.string.list_books), titles.getTitle());
		// rows alternate list_color2 and list_color1
		for (int i = 0; i < 2; i++)
			assertEquals(Color.parseColor(titles.getString(i == 0 ? R.string.list_color2 : R.string.list_color1)),
					((ColorDrawable) list.getAdapter().getView(i, null, list).getBackground()).getColor());
		// a chapter with no hadith under it yet
		titles.db.insertQuery("insert into titles (id,title,parent,type,page,book_id,ordering) values (10,'کتاب حجت',1,3,3,1,3)");
		// The inserted chapter has parent 1 and ordering 3, so it lists third under the first
		// book.
		Screens.tap(list, 0);
		List<String> books = List.of("کتاب عقل و جهل", "کتاب فضل علم", "کتاب حجت");
		assertEquals(books, Screens.rows(list));
		assertEquals(titles.getString(R.string.list_titles), titles.getTitle());
		// opens its page and its level stays, heading and all
		Screens.tap(list, 2);
		// A chapter with no children starts TextViewer at its own page, 3.
		assertEquals("3", shadowOf(titles).getNextStartedActivity().getStringExtra("page"));
		assertEquals(books, Screens.rows(list));
		assertEquals(titles.getString(R.string.list_titles), titles.getTitle());
		EditText box = (EditText) titles.findViewById(R.id.editText);
		box.setText("x");
		// A filter matching nothing empties the list but keeps the heading.
		assertEquals(List.of(), Screens.rows(list));
		assertEquals(titles.getString(R.string.list_titles), titles.getTitle());
		box.setText("فضل");
		assertEquals(List.of("کتاب فضل علم"), Screens.rows(list));
		Screens.tap(list, 0);
		// The only match's first title starts TextViewer by book and page, with id_text 0.
		Screens.tap(list, 0);
		Intent text = shadowOf(titles).getNextStartedActivity();
		assertEquals("2", text.getStringExtra("page"));
		assertEquals("1", text.getStringExtra("bookid"));
		assertEquals("0", text.getStringExtra("id_text"));

		titles.onBackPressed();
		// Back returns to the full chapter list, not the filtered one.
		assertEquals(books, Screens.rows(list));
		titles.onBackPressed();
		assertEquals(List.of("اصول کافی", "نهج الفصاحه"), Screens.rows(list));
		titles.onBackPressed();
		assertTrue(titles.isFinishing());
	}

	@Test
	public void itsDrawerOpensTheKeywordIndexAndSearchOnlyThroughThePurchase() {
		// No launch is done here, so no import ran; the drawer's rows still lead to their screens.
		Titles titles = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Titles.class));
		assertEquals(2, NavigationDrawerTest.tapRow(titles, 2).getIntExtra("type", 0));
		assertEquals(PardakhtPage.class.getName(),
				NavigationDrawerTest.tapRow(titles, 3).getComponent().getClassName());
	}

}
