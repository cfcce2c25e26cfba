package ir.telrelor.pajoohan;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one page of a book from contents. With id_text "0" the page is given by the extras
 * bookid and page; otherwise id_text is a titles id and the page that holds its text opens.
 * Swipes on the page turn to the next or previous page of the same book.
 */
public class TextViewer extends ActionBarActivity {

	DBAdapter db;
	TextView matn;
	TouchScrollView scroll;
	String bookId, titleId;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		db = new DBAdapter(this);
		db.open();

		matn = (TextView) findViewById(R.id.matntext);
		scroll = (TouchScrollView) findViewById(R.id.scroll);

		Bundle extras = getIntent().getExtras();
		String idText = extras.getString("id_text");
		if ("0".equals(idText)) {
			bookId = extras.getString("bookid");
			showPage(Integer.parseInt(extras.getString("page")));
		} else {
			Cursor c = db.rawQuery(
					"select book_id,page from contents where title_id = ? order by page",
					new String[] { idText });
			if (c.moveToNext()) {
				bookId = c.getString(0);
				showPage(c.getInt(1));
			}
			c.close();
		}

		// A right-to-left book: the finger moving to the right turns to the next page.
		scroll.setLeftListener(new TouchScrollView.OnLeftListener() {
			@Override
			public void onEvent() {
				showPage(page + 1);
			}
		});
		scroll.setRightListener(new TouchScrollView.OnRightListener() {
			@Override
			public void onEvent() {
				showPage(page - 1);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	/**
	 * Shows page p of the current book and records it in book_read. Where the book has no such
	 * page, the page on screen stays.
	 */
	void showPage(int p) {
		Cursor c = db.rawQuery(
				"select text,title_id from contents where book_id = ? and page = ?",
				new String[] { bookId, Integer.toString(p) });
		if (c.moveToNext()) {
			page = p;
			titleId = c.getString(1);
			matn.setText(c.getString(0));
			scroll.scrollTo(0, 0);
			db.insertQuery("insert into book_read (book_id,title_id,page) values (?,?,?)",
					new Object[] { bookId, titleId, page });
		}
		c.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.text_viewer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_bookmark) {
			db.insertQuery("insert into book_mark (book_id,title_id,page) values (?,?,?)",
					new Object[] { bookId, titleId, page });
			Toast.makeText(this, R.string.bookmarked, Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
