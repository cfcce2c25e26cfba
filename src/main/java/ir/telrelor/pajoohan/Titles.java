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
import android.view.KeyEvent;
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

/**
 * Shows the titles table one level at a time. Tapping a row either goes down a level or opens its
 * text in the viewer.
 */
public class Titles extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title.
	 */
	private CharSequence mTitle;
	/**
	 * The adapter wraps this same list object, and updateList clears and refills it in place.
	 * Assigning a new list here would leave the adapter showing stale rows.
	 */
	List<ListModel> lists;
	ListView listSub;
	ArrayAdapter<ListModel> adapter;
	boolean isAttached;
	DBAdapter db;
	/**
	 * lastParent is the level on screen, so the filter re-queries that level. beforParent is its
	 * parent, which Back returns to. "0" marks the root.
	 */
	String beforParent, lastParent;
	EditText ed;
	Drawable[] drawables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titles);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(TouchDrawer) findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.setAdapterWPic();

		isAttached = false;
		beforParent = "0";
		lastParent = "0";
		db = new DBAdapter(this);
		db.open();
		lists = new ArrayList<ListModel>();
		// Adapter backed by the list of titles
		adapter = new ListAdapter(this, lists);
		listSub = (ListView) findViewById(R.id.listsub);
		listSub.setTextFilterEnabled(true);

		ed = (EditText) findViewById(R.id.editText);
		// Saved before any edit so the right-hand drawable (index 2 of left, top, right, bottom)
		// can be put back when the field empties.
		drawables = ed.getCompoundDrawables();
		updateList("0", "");
		ed.setHint(R.string.limit_list);
		listSub.setFocusableInTouchMode(true);
		listSub.requestFocus();

		// Enter on key down is consumed, so it adds no line and triggers nothing.
		ed.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {

					return true;
				}
				return false;
			}
		});

		ed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The right icon shows only while the field is empty.
				if (s == null || s.length() == 0) {
					ed.setCompoundDrawables(null, null, drawables[2], null);
				} else {
					ed.setCompoundDrawables(null, null, null, null);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every edit re-queries the current level, keeping titles that contain the typed text.
			// Clearing the field lists the whole level again.
			public void afterTextChanged(Editable s) {

				// Escape quotes so the typed text stays inside the SQL literal
				updateList(lastParent, " And title Like '%"
						+ String.valueOf(s).replace("'", "''") + "%'");
				if (s == null || s.length() == 0) {
					ed.setCompoundDrawables(null, null, drawables[2], null);
				}

			}
		});
		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes lists directly, which holds because the adapter is built on that
				// same list.
				ListModel lastSelectedModel = lists.get(position);
				// Type 5 rows always open their text. Other rows descend, and if they have no
				// children their own text opens instead.
				if (Integer.parseInt(lastSelectedModel.getType()) == 5) {
					openText(lastSelectedModel.getPage(),
							lastSelectedModel.getBook_id());
				} else {
					boolean haveChilds = updateList(
							lastSelectedModel.getId(), "");
					if (!haveChilds) {
						openText(lastSelectedModel.getPage(),
								lastSelectedModel.getBook_id());
					}

				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {
		// Back closes the drawer first, then climbs one level. It leaves the activity only when
		// the parent is the root.
		if (mNavigationDrawerFragment.isDrawerOpen())
			mNavigationDrawerFragment.closeDrawer();
		else if (beforParent == "0") {
			super.onBackPressed();
		} else {
			updateList(beforParent, "");
		}
	}

	/**
	 * Lists the children of parent_id. whereQuery is appended as raw SQL, so it must be empty or
	 * start with a condition such as " And ...". Returns whether any row matched. With no match
	 * and no whereQuery, parent_id has no level of its own and the one on screen stays as it is;
	 * a filter that matches nothing empties the list. beforParent stays "0" when no row has id
	 * parent_id.
	 */
	boolean updateList(String parent_id, String whereQuery) {
		boolean haveChilds = false;
		Cursor cursor = db
				.rawQuery(
						"select title,id,book_id,type,page from titles where parent ="
								+ parent_id + " " + whereQuery
								+ " order by ordering   ", null);
		if (cursor.getCount() == 0 && whereQuery.length() == 0) {
			cursor.close();
			return haveChilds;
		}
		this.beforParent = "0";
		lastParent = parent_id;
		// Ends as the type of the last row read, or 1 when nothing matched. Types above 2 get the
		// titles heading, others the books heading; a filter that matches nothing keeps the heading.
		int ty = 1;
		lists.clear();
		if (cursor.getCount() > 0) {
			haveChilds = true;
			// While have row
			while (cursor.moveToNext()) {
				ListModel model = new ListModel();

				model.setTitle(cursor.getString(0));
				model.setId(cursor.getString(1));
				model.setBook_id(cursor.getString(2));
				model.setType(cursor.getString(3));
				model.setPage(cursor.getString(4));
				ty = Integer.parseInt(cursor.getString(3));

				lists.add(model);
			}
		}
		cursor.close();
		Cursor cursorP = db.rawQuery("select parent,type from titles where id ="
				+ parent_id, null);
		if (cursorP.getCount() > 0) {
			cursorP.moveToNext();
			this.beforParent = cursorP.getString(0);
		}
		cursorP.close();

		// Setting the adapter again redraws the list after its contents changed in place.
		listSub.setAdapter(adapter);

		if (ty > 2)
			setTitle(R.string.list_titles);
		else if (haveChilds)
			setTitle(R.string.list_books);

		return haveChilds;

	}

	public void openText(String page, String bookid) {

		Intent i = new Intent(getApplicationContext(), TextViewer.class);
		i.putExtra("page", page);
		i.putExtra("bookid", bookid);
		i.putExtra("id_text", "0");
		startActivity(i);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		// position + 1 makes section numbers start at 1, matching the cases in onSectionAttached.
		fragmentManager.beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
				.commit();
	}

	/**
	 * Called from PlaceholderFragment.onAttach. The first attach of section 1 does nothing. Later
	 * ones return to MainActivity, clearing the activities above it. Section 2 has no action.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 1:
			if (!isAttached) {
				isAttached = true;

			} else {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				// close all last activities and return to main activity
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
			break;

		case 4:
			// Search is premium: without it PardakhtPage opens, as on the other screens.
			Intent i3 = new Intent(getApplicationContext(), getSharedPreferences("text", 0)
					.getBoolean(Billing.KEY_PREMIUM_VERSION, false) ? Search.class : PardakhtPage.class);
			startActivity(i3);
			break;
		case 3:
			Intent i4 = new Intent(getApplicationContext(), Nemayes.class);
			i4.putExtra("type", 2);
			startActivity(i4);
			break;
		case 5:
			Intent i5 = new Intent(getApplicationContext(), BookMark.class);
			startActivity(i5);
			break;
		case 6:
			Intent i6 = new Intent(getApplicationContext(), HistoryRead.class);
			startActivity(i6);
			break;
		case 7:
			Intent i7 = new Intent(this,UserSettingActivity.class);
			startActivity(i7);
			break;

		}
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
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
	 * A placeholder fragment containing a simple view.
	 */
	
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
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

		/**
		 * The host activity must be Titles, or this cast throws.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((Titles) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
