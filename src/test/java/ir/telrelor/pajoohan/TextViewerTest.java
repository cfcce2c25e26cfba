/*
 * Tests TextViewer against the seed books: opening by book and page or by a titles id, swipes that
 * turn pages and stop at a book's end, and the bookmark menu. It then checks that HistoryRead and
 * BookMark list newest first, filter by book title and open the page of a tapped row.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextViewerTest {

	/**
	 * Launches home first so the first-run import has filled the tables.
	 */
	static TextViewer open(String page, String bookid, String idText) {
		Screens.launch();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewer.class);
		intent.putExtra("page", page);
		intent.putExtra("bookid", bookid);
		intent.putExtra("id_text", idText);
		return Screens.start(intent);
	}

	/**
	 * Sends a down and an up at the same height. A rightward move, such as 100 to 300, shows the
	 * next page, and a leftward one shows the previous page.
	 */
	static void swipe(TextViewer viewer, float fromX, float toX) {
		viewer.scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		viewer.scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	static String text(TextViewer viewer) {
		return viewer.matn.getText().toString();
	}

	@Test
	public void opensAPageByBookAndPageOrByTitleAndSwipesTurnPages() {
		TextViewer viewer = open("1", "1", "0");
		assertTrue(text(viewer).startsWith("امام صادق فرمود"));
		swipe(viewer, 100, 300);
		assertTrue(text(viewer).startsWith("پیامبر فرمود: طلب علم"));
		swipe(viewer, 100, 300);
		// Book 1 has no page 4, so this swipe leaves page 3 on screen.
		swipe(viewer, 100, 300);
		assertEquals(3, viewer.page);
		assertTrue(text(viewer).startsWith("و فرمود: دانش را بجویید"));
		swipe(viewer, 300, 100);
		assertEquals(2, viewer.page);

		// With id_text 9 the copied bookid and page extras are ignored, and the page holding title
		// 9's text opens.
		viewer = Screens.start(new Intent(viewer.getIntent()).putExtra("id_text", "9"));
		assertEquals("2", viewer.bookId);
		assertTrue(text(viewer).contains("خوش خلقی"));
	}

	@Test
	public void shownPagesAndBookmarksListNewestFirstFilterByBookAndOpenTheirPage() {
		// Shown pages go into book_read in order: book 1 page 2, then page 3, then book 2 page 1.
		// Only page 3 and book 2's page are bookmarked.
		TextViewer viewer = open("2", "1", "0");
		swipe(viewer, 100, 300);
		shadowOf(viewer).clickMenuItem(R.id.action_bookmark);
		assertEquals(viewer.getString(R.string.bookmarked), ShadowToast.getTextOfLatestToast());

		TextViewer other = Screens.start(
				new Intent(viewer.getIntent()).putExtra("bookid", "2").putExtra("page", "1"));
		shadowOf(other).clickMenuItem(R.id.action_bookmark);

		HistoryRead history = Screens.start(new Intent(viewer, HistoryRead.class));
		ListView list = (ListView) history.findViewById(R.id.listsub);
		assertEquals(List.of("نهج الفصاحه صفحه 1", "اصول کافی صفحه 3", "اصول کافی صفحه 2"),
				Screens.rows(list));
		((EditText) history.findViewById(R.id.editText)).setText("x");
		assertEquals(List.of(), Screens.rows(list));
		((EditText) history.findViewById(R.id.editText)).setText("کافی");
		assertEquals(List.of("اصول کافی صفحه 3", "اصول کافی صفحه 2"), Screens.rows(list));
		// Row 1 of the filtered list is the older visit, page 2.
		Screens.tap(list, 1);
		assertEquals(2, Screens.<TextViewer> next(history).page);

		BookMark marks = Screens.start(new Intent(viewer, BookMark.class));
		list = (ListView) marks.findViewById(R.id.listsub);
		EditText box = (EditText) marks.findViewById(R.id.editText);
		box.setText("x");
		assertEquals(List.of(), Screens.rows(list));
		box.setText("نهج");
		assertEquals(List.of("نهج الفصاحه صفحه 1"), Screens.rows(list));
		box.setText("");
		assertEquals(List.of("نهج الفصاحه صفحه 1", "اصول کافی صفحه 3"), Screens.rows(list));
		Screens.tap(list, 1);
		assertEquals(3, Screens.<TextViewer> next(marks).page);
	}

}
