/*
 * Tests Nemayes in its three entries: main subjects (mainType 3), the keyword index (mainType 2),
 * both reached from the home buttons, and an intent with no extras, which lists branches. Each tap
 * replaces the list with the next level until a title starts TextViewer, and Back climbs one
 * level. The edit box filters the rows, and the keyword index opens titles only once the premium
 * flag is set.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NemayesTest {

	/**
	 * Launches home so the seed data exists, clicks the button and starts the screen it sent.
	 */
	static Nemayes open(int button) {
		MainActivity main = Screens.launch();
		main.findViewById(button).performClick();
		return Screens.next(main);
	}

	@Test
	public void mainSubjectsLeadThroughTitlesToText() {
		Nemayes nemayes = open(R.id.buttonMainSub);
		ListView list = (ListView) nemayes.findViewById(R.id.listsub);
		assertEquals(List.of("علم", "عقل"), Screens.rows(list));
		Screens.tap(list, 0);
		assertEquals(List.of("علم 1"), Screens.rows(list));
		Screens.tap(list, 0);
		TextViewer viewer = Screens.next(nemayes);
		assertTrue(viewer.matn.getText().toString().startsWith("پیامبر فرمود: طلب علم"));

		// Back climbs to the first list before it leaves
		nemayes.onBackPressed();
		assertEquals(List.of("علم", "عقل"), Screens.rows(list));
		nemayes.onBackPressed();
		assertTrue(nemayes.isFinishing());

		// a recreated screen (say, turned) keeps its type
		nemayes = Robolectric.buildActivity(Nemayes.class, nemayes.getIntent()).setup().recreate().get();
		assertEquals(3, nemayes.mainType);
	}

	@Test
	public void keywordIndexFiltersAndOpensTitlesOnlyForPremium() {
		Nemayes nemayes = open(R.id.buttonInterdos);
		ListView list = (ListView) nemayes.findViewById(R.id.listsub);
		assertEquals(5, list.getAdapter().getCount());
		((EditText) nemayes.findViewById(R.id.editText)).setText("اد");
		assertEquals(List.of("ادب"), Screens.rows(list));
		Screens.tap(list, 0);
		// Without the flag, a keyword leads to the purchase screen and the list stays on the
		// keywords.
		assertEquals(PardakhtPage.class.getName(),
				shadowOf(nemayes).getNextStartedActivity().getComponent().getClassName());
		assertEquals(List.of("ادب"), Screens.rows(list));

		RuntimeEnvironment.getApplication().getSharedPreferences("text", 0).edit()
				.putBoolean(Billing.KEY_PREMIUM_VERSION, true).commit();
		nemayes = open(R.id.buttonInterdos);
		list = (ListView) nemayes.findViewById(R.id.listsub);
		// Unfiltered, the same keyword sits at row 2 of five; with the flag, tapping it lists its
		// title.
		Screens.tap(list, 2);
		assertEquals(List.of("ادب 1"), Screens.rows(list));
	}

	@Test
	public void branchesLeadToTheirKeywordsAndTitles() {
		Screens.launch();
		Nemayes nemayes = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Nemayes.class));
		ListView list = (ListView) nemayes.findViewById(R.id.listsub);
		assertEquals(List.of("علم", "اخلاق"), Screens.rows(list));
		Screens.tap(list, 1);
		assertEquals(List.of("ادب"), Screens.rows(list));
		((EditText) nemayes.findViewById(R.id.editText)).setText("x");
		assertFalse(Screens.rows(list).contains("ادب"));
		((EditText) nemayes.findViewById(R.id.editText)).setText("");
		Screens.tap(list, 0);
		assertEquals(List.of("ادب 1"), Screens.rows(list));
		Screens.tap(list, 0);
		// A title hands TextViewer its titles id as id_text.
		assertEquals("8", shadowOf(nemayes).getNextStartedActivity().getStringExtra("id_text"));

		// a branch whose keyword is missing has nothing under it
		nemayes.db.insertQuery("insert into parent (id,type,title) values (6,0,'فقه')");
		// Back reloads the branches from the database, so the row just inserted is the third.
		nemayes.onBackPressed();
		Screens.tap(list, 2);
		assertEquals(List.of(), Screens.rows(list));
	}

}
