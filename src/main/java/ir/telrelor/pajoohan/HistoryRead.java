package ir.telrelor.pajoohan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Lists reading history from book_read, newest first, and routes navigation drawer sections to the
 * other screens.
 */
public class HistoryRead extends ActionBarActivity 
implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title.
	 */
	private CharSequence mTitle;
	
	ListView listSub;
	DBAdapter db;
	List<ListModel> lists;
	ArrayAdapter<ListModel> adapter;
	EditText ed;
	Drawable[] drawables;
	boolean isAttached;
	boolean mIsPremium = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titles);
		mNavigationDrawerFragment = (NavigationDrawerFragment)
				getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		
		// check premium version
		SharedPreferences sp = getSharedPreferences("text", 0);
        // Read once, in onCreate; a missing key counts as not premium. It decides whether section
        // 4 opens Search or PardakhtPage.
        mIsPremium = sp.getBoolean(Billing.KEY_PREMIUM_VERSION, false);
        
		// Set up the drawer.
				mNavigationDrawerFragment.setUp(
						R.id.navigation_drawer,
						(TouchDrawer)findViewById(R.id.drawer_layout));
				mNavigationDrawerFragment.setAdapterWPic();
		
		// The first attach of section 1 only sets this flag, and later ones open MainActivity.
		isAttached=false;

	       
	        // Create db adapter and open to write data then read from it.
	        db = new DBAdapter(this);
	        // Must come before updateList, which queries through db.
	        db.open();
	        
	        
	        // init list and adapter
	  		lists=new ArrayList<ListModel>();
	    	// The adapter wraps this same list instance, so updateList refills it in place and the
	    	// rows follow.
	    	adapter = new ListAdapter(this, lists);
	        
	        // get List
			listSub= (ListView) findViewById(R.id.listsub);
			listSub.setTextFilterEnabled(true);
			
			// get edittext 
			ed=(EditText) findViewById(R.id.editText);
			// Captured before any text change, so index 2 (the right drawable) can be restored
			// when the field empties.
			drawables=ed.getCompoundDrawables();
			
	        // fill listSub
	        updateList("");
			
	        // set hint
			ed.setHint(R.string.limit_list);
			
			// for dont show keyboard after opening activity
			listSub.setFocusableInTouchMode(true);
			listSub.requestFocus();

	        // listener for enter key in edittext
			ed.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// If the event is a key-down event on the "enter" button
					if ((event.getAction() == KeyEvent.ACTION_DOWN)
							&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
						// Consuming the Enter key-down keeps the EditText from acting on it. Every
						// other key passes through.
						return true;
					}
					return false;
				}
			});
			
			// listener for typing text in edittext
			ed.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) 
				{	
					// because when backspace hit text remains last character
					if (s == null || s.length() == 0) 
					{
						// The right drawable shows only while the field is empty.
						ed.setCompoundDrawables(null, null, drawables[2], null);
					} 
					else 
					{
						ed.setCompoundDrawables(null, null, null, null);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// quotes are doubled so typed text stays inside the SQL literal
					updateList(" Where title Like '%"+String.valueOf(s).replace("'", "''")+"%'");
					// The drawable is set again after the list reload whenever the field is empty.
					if (s==null||s.length()==0) {
					ed.setCompoundDrawables(null, null, drawables[2], null);
					}
				}
			});

			// listener for press on listSub item
			listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Position indexes lists directly, so lists must keep the adapter's row order.
					ListModel model = lists.get(position);
					openText(model.getPage(),model.getBook_id());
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
		// close drawer if opened
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.closeDrawer();
		}
		else {
		super.onBackPressed();
		}
	}
	
	
	/**
	 * The where text is appended verbatim after the join condition and before ORDER BY. Callers
	 * pass "" or a fragment starting with Where, e.g. " Where title Like '%ab%'"; an And there
	 * would only join to the left join's condition and filter nothing.
	 */
	void updateList(String where) {
		// get all title
		Cursor c = db.rawQuery("Select  titles.title|| ' صفحه '||book_read.page,book_read.id,book_read.book_id,book_read.page From  book_read  left join titles on book_read.book_id=titles.book_id and titles.type=2  "+where+" ORDER BY book_read.id DESC ; ", null);
		// FIRST CLEAR
		lists.clear();
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				// ADD ALL DAT ITO ARRAY
				ListModel model=new ListModel();
				// The title is null when no titles row of type 2 joins, because || with a NULL
				// operand yields NULL in SQLite.
				model.setTitle(c.getString(0));
				model.setId(c.getString(1));
				model.setBook_id(c.getString(2));
				model.setPage(c.getString(3));
				// Type "1" makes ListAdapter show the books icon.
				model.setType("1");
				lists.add(model);
			}
		}
		c.close();
		// Setting the adapter again makes the list redraw its rows from lists.
		listSub.setAdapter(adapter);
	}
	

	public void openText(String page, String book_id) {
		Intent intent = new Intent(getApplicationContext(), TextViewer.class);
		intent.putExtra("page", page);
		intent.putExtra("bookid", book_id);
		// TextViewer receives page and book id as strings, and id_text as "0".
		intent.putExtra("id_text", "0");
		startActivity(intent);
	}
	
	
	/********************** menu Nav Drawer *************************/
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Drawer positions are 0-based and sections are 1-based, matching the cases in
		// onSectionAttached.
		fragmentManager
		.beginTransaction()
		.replace(R.id.container,
				PlaceholderFragment.newInstance(position + 1))
				.commit();
	}

	/**
	 * Called from PlaceholderFragment.onAttach with the 1-based section number. Section 6 is this
	 * screen, so it does nothing.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 1:
			
		if (!isAttached) {
			isAttached = true;
		}else{
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// CLEAR_TOP brings back an existing MainActivity in the task and finishes the activities
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		}
		break;
		case 2:
		Intent intent2 = new Intent(getApplicationContext(), Nemayes.class);
		intent2.putExtra("type", 3);
		startActivity(intent2);
		break;
		case 3:
		Intent intent3 = new Intent(getApplicationContext(), Nemayes.class);
		intent3.putExtra("type", 2);
		startActivity(intent3);
		break;
		case 4:
		// Non-premium users get PardakhtPage instead of Search.
		if (!mIsPremium) {
			Intent intent5 = new Intent(getApplicationContext(), PardakhtPage.class);
			startActivity(intent5);
		}else{
			Intent intent5 = new Intent(getApplicationContext(), Search.class);
			startActivity(intent5);
		}
		break;
		case 5:
		Intent intent6 = new Intent(getApplicationContext(),
				BookMark.class);
		startActivity(intent6);
		break;
		case 6:
		break;
		case 7:
		Intent intent8 = new Intent(this, UserSettingActivity.class);
		startActivity(intent8);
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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	 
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
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			return rootView;
			}
		
		@Override
			public void onAttach(Activity activity) {
				// The cast ties this fragment to HistoryRead. Attaching it to any other activity
				// throws ClassCastException.
				super.onAttach(activity);
				((HistoryRead) activity).onSectionAttached(
					getArguments().getInt(ARG_SECTION_NUMBER));
			}
		}
	
}
