package ir.telrelor.pajoohan;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the text of every page for what is typed and lists each hit as its book's title and
 * page. Its callers open it only for the premium version.
 */
public class Search extends ActionBarActivity {

	DBAdapter db;
	ListView listSub;
	List<ListModel> lists;
	ArrayAdapter<ListModel> adapter;
	EditText ed;
	Drawable[] drawables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		db = new DBAdapter(this);
		db.open();

		lists = new ArrayList<ListModel>();
		adapter = new ListAdapter(this, lists);
		listSub = (ListView) findViewById(R.id.listsub);

		ed = (EditText) findViewById(R.id.editText);
		// Kept so the right-hand drawable (index 2) can be put back when the box empties.
		drawables = ed.getCompoundDrawables();
		ed.setHint(R.string.limit_list);

		// Enter on key down is consumed, so it adds no line.
		ed.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER;
			}
		});

		ed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The right icon shows only while the box is empty.
				if (s == null || s.length() == 0)
					ed.setCompoundDrawables(null, null, drawables[2], null);
				else
					ed.setCompoundDrawables(null, null, null, null);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				updateList(String.valueOf(s));
			}
		});

		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListModel model = lists.get(position);
				Intent intent = new Intent(getApplicationContext(), TextViewer.class);
				intent.putExtra("page", model.getPage());
				intent.putExtra("bookid", model.getBook_id());
				intent.putExtra("id_text", "0");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	/**
	 * Lists the pages whose text holds the given words; an empty text lists nothing.
	 */
	void updateList(String text) {
		lists.clear();
		if (text.length() > 0) {
			Cursor c = db.rawQuery(
					"Select titles.title|| ' صفحه '||contents.page,contents.id,contents.book_id,contents.page From contents left join titles on contents.book_id=titles.book_id and titles.type=2 where contents.text Like ? ORDER BY contents.book_id,contents.page",
					new String[] { "%" + text + "%" });
			while (c.moveToNext()) {
				ListModel model = new ListModel();
				model.setTitle(c.getString(0));
				model.setId(c.getString(1));
				model.setBook_id(c.getString(2));
				model.setPage(c.getString(3));
				// Type "2" makes ListAdapter show the book icon.
				model.setType("2");
				lists.add(model);
			}
			c.close();
		}
		listSub.setAdapter(adapter);
	}

}
