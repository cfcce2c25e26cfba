/*
 * Shows a list from the database in drill-down levels. The mainType from the "type" extra (1 when
 * there are no extras, restored from saved state) picks the starting level. updateList runs the
 * query for a level, refills lists and records currntType and last_id_b, which the filter field
 * and the back button then use. Tapping a row from level 1 opens level 5 (the keywords under it);
 * rows from levels 2, 3 and 5 open level 4 (the titles linked to that keyword); level 4 rows open
 * the text in TextViewer. Drawer selections arrive through PlaceholderFragment.onSectionAttached
 * as in MainActivity, except that section 1 leads back to it.
 */
package ir.telrelor.pajoohan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Nemayes extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	DBAdapter db;
	ListView listSub;
	ArrayAdapter<ListModel> adapter;
	List<ListModel> lists;
	EditText ed;

	/**
	 * The starting level. Back from level 4 or 5 reloads this level.
	 */
	int mainType;
	/**
	 * The level currently shown. It decides which clause the filter text is added to.
	 */
	int currntType;
	/**
	 * The first attach of section 1 is only recorded; any later selection of section 1 returns to
	 * MainActivity.
	 */
	boolean mIsPremium = false, isAttached;
	String selectedSub;
	/**
	 * last_id_b keeps the idFind of the current list so filtered reloads stay under the same
	 * parent. At level 5, last_id is replaced by the parent row's id.
	 */
	String last_id, last_id_b;
	Drawable[] drawables;

	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titles);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		mIsPremium = getSharedPreferences("text", 0)
				.getBoolean("showdrawer", false);

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(TouchDrawer) findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.setAdapterWPic();

		isAttached = false;

		db = new DBAdapter(this);
		db.open();

		lists = new ArrayList<ListModel>();
		adapter = new ListAdapter(this, lists);

		listSub = (ListView) findViewById(R.id.listsub);

		ed = (EditText) findViewById(R.id.editText);
		// Saved before any change so the right-hand drawable (index 2) can be put back whenever
		// the field is empty.
		drawables = ed.getCompoundDrawables();

		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				mainType = 1;
			} else {
				mainType = extras.getInt("type");
			}
		} else {
			mainType = savedInstanceState.getInt("type");
		}

		// A mainType other than 1, 2 or 3 leaves the list empty and keeps the default title.
		if (mainType == 2) {
			updateList(mainType, "", "");
			setTitle("نمایه ها و کلیدواژه ها");
		} else if (mainType == 1) {
			updateList(mainType, "", "");
			setTitle("شاخه موضوعات");
		} else if (mainType == 3) {
			updateList(mainType, "", "");
			setTitle("موضوعات اصلی");
		}

		ed.setHint("محدود سازی لیست");
		ed.setFocusableInTouchMode(true);
		listSub.setFocusableInTouchMode(true);
		listSub.requestFocus();

		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s != null && !s.toString().equals(""))
					ed.setCompoundDrawables(null, null, null, null);
				else
					ed.setCompoundDrawables(null, null, drawables[2], null);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// quotes are doubled so the typed text stays inside the SQL literal
				String text = String.valueOf(s).replace("'", "''");
				// Levels 1 and 3 have the field hidden, so only levels 2, 4 and 5 filter. Level 2
				// adds a WHERE clause; for example, typing ab gives "Select id,key from keyword
				// Where key Like '%ab%' ;". Levels 4 and 5 add an AND condition to their own WHERE
				// and reuse last_id_b as the parent id.
				if (currntType == 2)
					updateList(currntType, "", " Where key Like '%" + text + "%' ;");
				else if (currntType == 4)
					updateList(currntType, last_id_b, " And titles.title Like '%"
							+ text + "%'");
				else if (currntType == 5)
					updateList(currntType, last_id_b, " And keyword.key Like '%"
							+ text + "%'");

				if (s == null || s.toString().equals(""))
					ed.setCompoundDrawables(null, null, drawables[2], null);

			}
		});

		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ListModel model = lists.get(position);
				// The model type holds the level its list was loaded with, stored as a string in
				// updateList.
				int ty = Integer.parseInt(model.getType());
				if (ty == 1) {
					selectedSub = model.getId();
					updateList(5, selectedSub, "");
				} else {
					if (ty == 2 || ty == 5 || ty == 3) {
						selectedSub = model.getId();
						updateList(4, selectedSub, "");
					} else {
						openText(model.getId());
					}
				}

			}
		});

	}

	// onCreate reads the start type back from here when the screen is recreated.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", mainType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {

		// At levels 4 and 5, back returns to the starting list instead of leaving the screen.
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.closeDrawer();
		} else if (currntType != 5 && currntType != 4) {
			super.onBackPressed();
		} else
			updateList(mainType, "", "");
	}

	public void updateList(int type, String idFind, String filter) {
		// When started as mainType 2 without the premium flag, any request for level 4 opens
		// PardakhtPage instead. The current list, currntType and last_id_b stay as they were.
		if (mainType == 2 && type == 4 && !mIsPremium) {

			Intent i = new Intent(getApplicationContext(), PardakhtPage.class);
			startActivity(i);

		} else {
			lists.clear();
			Cursor cursor;
			// This cursor stays in use only when no branch below assigns another one.
			cursor = db.rawQuery("select id from parent limit 0,1 ;", null);
			last_id = idFind;

			last_id_b = idFind;
			currntType = type;

			// Levels 1 and 3 are top lists without a filter field; all other levels show it.
			if (type == 1 || type == 3)
				ed.setVisibility(View.GONE);
			else
				ed.setVisibility(View.VISIBLE);

			// Level 1 lists the keywords whose parent row has type 0. The idFind and filter text
			// follow that condition as raw SQL.
			if (type == 1)
				cursor = db
						.rawQuery(
								"Select keyword.id,keyword.key from parent left join keyword on (keyword.key=parent.title) where parent.type ="
										+ "0 " + idFind + " " + filter, null);
			else if (type == 2)
				cursor = db.rawQuery("Select id,key from keyword  " + idFind
						+ " " + filter, null);

			else if (type == 3)
				cursor = db.rawQuery(
						"Select id,key from keyword  Where Type = 0  "
								+ idFind + " " + filter, null);

			else if (type == 4) {
				// Lists the titles related to keyword idFind. The second column is that keyword's
				// key for every row, so the loop below numbers them; for a key "K", three rows
				// become "K 1", "K 2", "K 3".
				cursor = db
						.rawQuery(
								"Select titles.id,(select key from keyword where id ="
										+ idFind
										+ ") as keyTitle from titles  left join relatekey on titles.id=relatekey.text where relatekey.key = "
										+ idFind + " " + filter, null);
				cursor.getCount();

			} else if (type == 5) {
				// Level 5 takes two steps: it finds the parent row whose title equals the
				// keyword's key, then lists the keywords whose parent.type equals that parent id.
				Cursor idParent = db
						.rawQuery(
								"Select parent.id from parent left join keyword on (keyword.key=parent.title) where keyword.id = "
										+ idFind, null);
				if (idParent.moveToNext()) {

					last_id = idParent.getString(0);
					idParent.close();
					cursor = db
							.rawQuery(
									"Select keyword.id,keyword.key from parent left join keyword on (keyword.key=parent.title) where parent.type = "
											+ last_id + " " + filter, null);

				} else
					// No parent row: the empty lookup stands in, so the list comes out empty.
					cursor = idParent;
			}

			// Every row becomes a ListModel with the id from column 0 and the title from column 1;
			// the counter is used only at level 4.
			if (cursor.getCount() > 0) {
				ListModel model;
				int row = 1;
				while (cursor.moveToNext()) {
					model = new ListModel();
					model.setId(cursor.getString(0));
					model.setTitle(cursor.getString(1));

					if (type == 4) {
						model.setTitle(cursor.getString(1) + " "
								+ Integer.toString(row));
						row++;
					}

					model.setType(Integer.toString(type));
					lists.add(model);
				}
			}
			cursor.close();

			// Setting the adapter again makes the ListView redraw from the refilled list.
			listSub.setAdapter(adapter);
		}
	}

	/**
	 * Opens TextViewer for one text id, with "page" and "bookid" sent as empty strings.
	 */
	public void openText(String id_text) {
		Intent i = new Intent(getApplicationContext(), TextViewer.class);
		i.putExtra("page", "");
		i.putExtra("bookid", "");
		i.putExtra("id_text", id_text);
		startActivity(i);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
				.commit();

	}

	/**
	 * Differs from MainActivity in two ways: section 1 returns to MainActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP, which reuses the existing instance and finishes the activities
	 * above it, and section 3 has no case, so it starts nothing.
	 */
	public void onSectionAttached(int number) {

		switch (number) {
		case 1:
			if (!isAttached)
				isAttached = true;
			else {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			break;
		case 2:
			Intent i = new Intent(getApplicationContext(), Nemayes.class);
			i.putExtra("type", 3);
			startActivity(i);
			break;
		case 4:
			if (!mIsPremium) {
				i = new Intent(getApplicationContext(), PardakhtPage.class);
				startActivity(i);
			} else {
				i = new Intent(getApplicationContext(), Search.class);
				startActivity(i);
			}
			break;
		case 5:
			i = new Intent(getApplicationContext(), BookMark.class);
			startActivity(i);
			break;
		case 6:
			i = new Intent(getApplicationContext(), HistoryRead.class);
			startActivity(i);
			break;
		case 7:
			i = new Intent(this, UserSettingActivity.class);
			startActivity(i);
			break;
		}

	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Also turns title display on, so the list name set in onCreate appears in the action bar.
		actionBar.setDisplayShowTitleEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.titles, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The same section carrier as in MainActivity, but its onAttach casts the host to Nemayes.
	 */
	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";

		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((Nemayes) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
