/*
 * Runs the home screen. It sets up the navigation drawer, opens the database and, when the titles
 * table is empty, loads SQL statements from a raw resource after a short delay. Three image
 * buttons and the drawer entries start the other screens. The "type" extra tells Nemayes which
 * list to open, and the stored "showdrawer" flag chooses between PardakhtPage and Search. Each
 * drawer selection puts in a PlaceholderFragment whose onAttach calls back into onSectionAttached,
 * and that is where the navigation actually happens. Back closes the drawer first, then asks
 * before exiting unless the "star" flag is set.
 */
package ir.telrelor.pajoohan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;

	Context context;

	DBAdapter db;

	SharedPreferences shp;

	SharedPreferences.Editor shpE;

	ImageButton btnMainSubjects, btnSearch, btnKeywordIndex;

	/**
	 * Delay in milliseconds for the import runnable posted in onCreate. The value 250 also marks
	 * that the database was empty and the import must run.
	 */
	int time;

	/**
	 * mIsPremium is read once in onCreate from the "showdrawer" preference, so a change only takes
	 * effect when the activity is created again.
	 */
	boolean doubleBackToExitPressedOnce = false, mIsPremium = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(TouchDrawer) findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.setAdapterWPic();
		// The drawer starts open unless the user preference is turned off; a missing key counts as
		// true.
		boolean keepNavigationOpen = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("prefKeepNavigationOpen", true);
		if (keepNavigationOpen) {
			mNavigationDrawerFragment.openDrawer();
		}

		context = this;

		db = new DBAdapter(this);
		db.open();

		// Nemayes reads the same "text" preferences file and "showdrawer" key.
		shp = getSharedPreferences("text", 0);

		mIsPremium = shp.getBoolean("showdrawer", false);

		shpE = shp.edit();
		time = 100;

		// No rows in titles means the data has not been loaded yet. Raising the delay to 250 both
		// flags the import and lets the "creating data" toast appear before the work starts.
		if (db.getRecordCount("titles", "id", null, null, null, null, null) < 1) {
			time = 250;
			Toast.makeText(getBaseContext(), R.string.create_data, Toast.LENGTH_LONG).show();
		}

		Handler h = new Handler();

		// The runnable runs later on this activity's main-thread handler, after onCreate has
		// returned and the buttons are wired.
		h.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (time == 250) {
					// Wrapping every insert in one transaction makes the inserts commit together
					// at COMMIT.
					db.insertQuery("BEGIN TRANSACTION ;");

					// The split removes the "INSERT INTO  " separator (two spaces), so each piece
					// gets it added back below. The first piece is whatever text comes before the
					// first separator; for example, "INSERT INTO  a…;INSERT INTO  b…;" gives "",
					// "a…;", "b…;".
					String[] queryArray = getStringFromTxtFile(R.raw.data).split(
							"INSERT INTO  ");
					for (String query : queryArray) {
						// The result string of insertQuery is compared with "ok". When they differ
						// it is logged under the tag "Sql Error", and nothing stops the loop.
						String retSql = db.insertQuery("INSERT INTO  " + query);
						if (retSql != "ok")

							Log.w("Sql Error", retSql);

					}
					db.insertQuery("COMMIT ;");
					
					Toast.makeText(getBaseContext(), R.string.data_created, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}, time);

		btnMainSubjects = (ImageButton) findViewById(R.id.buttonMainSub);
		btnMainSubjects.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Nemayes.class);
				// Nemayes reads this "type" extra as its starting list; 3 and 2 are the two start
				// types used from this screen.
				i.putExtra("type", 3);
				startActivity(i);
			}
		});

		btnSearch = (ImageButton) findViewById(R.id.buttonSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without the flag, the search button leads to PardakhtPage instead of Search.
				if (!mIsPremium) {
					Intent i = new Intent(getApplicationContext(), PardakhtPage.class);
					startActivity(i);
				} else {
					Intent i = new Intent(getApplicationContext(), Search.class);
					startActivity(i);
				}
			}
		});

		btnKeywordIndex = (ImageButton) findViewById(R.id.buttonInterdos);
		btnKeywordIndex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Nemayes.class);
				i.putExtra("type", 2);
				startActivity(i);
			}
		});

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	/**
	 * Reads a raw resource into a String in one read, using a buffer sized by available() and the
	 * platform default charset. If available() throws, the size stays 0 and the result is an empty
	 * string.
	 */
	public String getStringFromTxtFile(int file) {
		InputStream instream = getResources().openRawResource(file);
		int size = 0;

		try {
			size = instream.available();
		} catch (IOException e) {

			e.printStackTrace();
		}
		byte[] buffer = new byte[size];

		try {
			instream.read(buffer);
		} catch (IOException e) {

			e.printStackTrace();
		}

		try {
			instream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return new String(buffer);

	}

	/**
	 * The first back press only closes an open drawer. After that, the exit dialog is shown until
	 * the user has pressed the neutral button once, which stores "star" = true; from then on back
	 * finishes the activity at once.
	 */
	@Override
	public void onBackPressed() {

		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.closeDrawer();
		} else {
			if (shp.getBoolean("star", false) == false) {

				backButtonHandler();

			} else {
				finish();
			}
		}
	}

	/**
	 * Builds the exit dialog on the context field set in onCreate. Yes finishes, No only cancels
	 * the dialog, and the neutral button sets "star" and opens the app_url resource with
	 * ACTION_EDIT.
	 */
	public void backButtonHandler() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.setMessage(R.string.want_exit)
		.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		})
		.setNeutralButton(R.string.mark_app,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				shpE.putBoolean("star", true);
				// commit() writes the flag synchronously, so it is stored before the other
				// activity starts.
				shpE.commit();

				Intent browserIntent = new Intent(Intent.ACTION_EDIT,
						Uri.parse(getResources().getString(
								R.string.app_url)));
				startActivity(browserIntent);

			}
		})
		.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			}
		});

		alertDialog.create().show();
	}

	/**
	 * Positions are zero-based, so +1 makes the section numbers start at 1. The new fragment's
	 * onAttach then calls onSectionAttached with that number.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
		.commit();

	}

	/**
	 * Maps drawer section numbers to screens. Sections 2 and 3 repeat the two Nemayes buttons with
	 * types 3 and 2, and section 4 repeats the premium check of the search button. Section 1 and
	 * numbers above 7 start nothing.
	 */
	public void onSectionAttached(int number) {

		switch (number) {
		case 2:
			Intent i = new Intent(getApplicationContext(), Nemayes.class);
			i.putExtra("type", 3);
			startActivity(i);
			break;
		case 3:
			i = new Intent(getApplicationContext(), Nemayes.class);
			i.putExtra("type", 2);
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
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu items are inflated only while the drawer is closed; otherwise the default menu
		// handling applies.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {

			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The settings item is consumed here without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Has an empty layout and exists only to carry a section number. It reports that number when
	 * attached, so the host must be a MainActivity or the cast fails.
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

		/**
		 * The framework needs the public no-argument constructor to re-create the fragment; the
		 * section number survives in the arguments bundle.
		 */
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
			((MainActivity) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
