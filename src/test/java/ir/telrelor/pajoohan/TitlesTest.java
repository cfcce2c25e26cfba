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
		Screens.tap(list, 0);
		assertEquals(List.of("کتاب عقل و جهل", "کتاب فضل علم"), Screens.rows(list));
		assertEquals(titles.getString(R.string.list_titles), titles.getTitle());
		((EditText) titles.findViewById(R.id.editText)).setText("فضل");
		assertEquals(List.of("کتاب فضل علم"), Screens.rows(list));
		Screens.tap(list, 0);
		Screens.tap(list, 0);
		Intent text = shadowOf(titles).getNextStartedActivity();
		assertEquals("2", text.getStringExtra("page"));
		assertEquals("1", text.getStringExtra("bookid"));
		assertEquals("0", text.getStringExtra("id_text"));

		titles.onBackPressed();
		assertEquals(List.of("کتاب عقل و جهل", "کتاب فضل علم"), Screens.rows(list));
		titles.onBackPressed();
		assertEquals(List.of("اصول کافی", "نهج الفصاحه"), Screens.rows(list));
		titles.onBackPressed();
		assertTrue(titles.isFinishing());
	}

	@Test
	public void itsDrawerOpensTheKeywordIndexAndSearchOnlyThroughThePurchase() {
		Titles titles = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Titles.class));
		assertEquals(2, NavigationDrawerTest.tapRow(titles, 2).getIntExtra("type", 0));
		assertEquals(PardakhtPage.class.getName(),
				NavigationDrawerTest.tapRow(titles, 3).getComponent().getClassName());
	}

}
