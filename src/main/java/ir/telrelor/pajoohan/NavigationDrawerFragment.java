package ir.telrelor.pajoohan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's list of sections. A row's position + 1 is the section number that the host's
 * onSectionAttached handles: 1 home, 2 main subjects, 3 keyword index, 4 search, 5 bookmarks,
 * 6 reading history, 7 settings.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public static interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	// One picture for each section, in the order of R.array.sections.
	private static final int[] SECTION_PICTURES = { R.drawable.ic_launcher, R.drawable.books,
			R.drawable.item, R.drawable.book, R.drawable.item, R.drawable.books,
			R.drawable.ic_launcher };

	private NavigationDrawerCallbacks mCallbacks;
	private TouchDrawer mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Position 0 is selected once, when the host is first created; a restored host keeps
		// the fragment it had.
		if (savedInstanceState == null)
			selectItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer,
				container, false);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer.
	 */
	public void setUp(int fragmentId, TouchDrawer drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		// The home button toggles the drawer on every screen that hosts it.
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Fills the drawer with the sections, each with its title and picture.
	 */
	public void setAdapterWPic() {
		String[] titles = getResources().getStringArray(R.array.sections);
		List<LiteListModel> rows = new ArrayList<LiteListModel>();
		for (int i = 0; i < titles.length; i++)
			rows.add(new LiteListModel(titles[i], SECTION_PICTURES[i]));
		mDrawerListView.setAdapter(new NavigationDrawerAdapter(getActivity(), rows));
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	// Without animation: an animated slide ends only when the window is drawn, which a host
	// that never draws (Robolectric) would not do.
	public void openDrawer() {
		mDrawerLayout.openDrawer(mFragmentContainerView, false);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView, false);
	}

	private void selectItem(int position) {
		if (mDrawerLayout != null)
			closeDrawer();
		if (mCallbacks != null)
			mCallbacks.onNavigationDrawerItemSelected(position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (isDrawerOpen())
				closeDrawer();
			else
				openDrawer();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
