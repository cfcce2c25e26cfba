/*
 * Wraps one SQLite database for the app. A nested SQLiteOpenHelper creates the schema on first use
 * and drops and recreates every table when the version changes. open() must run before any query
 * method, and close() when the owner is done, as the list activities do in onCreate and onDestroy.
 * The query helpers either hand back a raw Cursor for the caller to read and close, or read and
 * close it themselves and return a count or a single string. The write helper reports failure as
 * text rather than throwing.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	/* Define a few constants for our database */
	static final String KEY_TITLE = "title";
	static final String KEY_PAGE = "page";
	static final String KEY_BOOK_ID = "book_id";
	static final String KEY_ORDERING = "ordering";
	static final String KEY_TYPE = "type";
	static final String KEY_PARENT = "parent";
	static final String KEY_TEXT = "text";
	static final String KEY_TITLE_ID = "title_id";
	static final String KEY_DATE = "date";
	static final String KEY_Title = "Title";
	static final String KEY_headerText = "headerText";
	static final String KEY_MarkazName = "MarkazName";
	static final String KEY_AboutMarkaz = "AboutMarkaz";
	static final String KEY_AboutApp = "AboutApp";
	static final String KEY_AppVersein = "AppVersein";
	static final String KEY_CodeVersein = "CodeVersein";
	static final String KEY_DataVersein = "DataVersein";
	static final String KEY_UpdateVersein = "UpdateVersein";
	static final String TAG = "DBAdapter";
	static final String DATABASE_NAME = "pajoohan";
	/**
	 * Raising this number makes the helper call onUpgrade, which erases all stored rows, bookmarks
	 * and reading history included.
	 */
	static final int DATABASE_VERSION = 8;
	final Context context;
	DatabaseHelper DBHelper;
	SQLiteDatabase db;

	// before using this adapter must call open() and at end must call close().
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// All CREATE statements share one try block, so the first one that fails skips
				// every later table, and the error is only printed.
				db.execSQL("CREATE TABLE " + "titles "
						+ " (id INTEGER PRIMARY KEY " + " , " + KEY_TITLE
						+ " TEXT " + " , " + KEY_PARENT + " INTEGER " + " , "
						+ KEY_TYPE + " NUMERIC " + " , " + KEY_PAGE
						+ " NUMERIC " + " , " + KEY_BOOK_ID + "  INTEGER, "
						+ KEY_ORDERING + "  INTEGER);");
				db.execSQL("CREATE TABLE " + "contents" + " (id INTEGER PRIMARY KEY"
								+ " , " + KEY_TITLE_ID + " INTEGER " + " , "
								+ KEY_PAGE + " NUMERIC " + " , " + KEY_TEXT
								+ " TEXT " + " , " + KEY_BOOK_ID + " INTEGER "
								+ " );");
				db.execSQL("CREATE TABLE " + "title_type"
						+ " (id INTEGER PRIMARY KEY" + " , "
						+ "type_title TEXT" + " );");
				db.execSQL("CREATE TABLE " + "book_read" + " (id INTEGER PRIMARY KEY"
						+ " , " + KEY_BOOK_ID + " INTEGER " + " , "
						+ KEY_TITLE_ID + " INTEGER " + " , " + KEY_PAGE
						+ " INTEGER " + " );");
				db.execSQL("CREATE TABLE " + "book_mark" + " (id INTEGER PRIMARY KEY"
						+ " , " + KEY_BOOK_ID + " INTEGER " + " , "
						+ KEY_TITLE_ID + " INTEGER " + " , " + KEY_PAGE
						+ " INTEGER " + " );");
				db.execSQL("CREATE TABLE " + "parent"
						+ " (id INTEGER PRIMARY KEY" + " , " + KEY_TYPE
						+ " INTEGER " + " , " + " " + KEY_TITLE + "  TEXT" + ");");
				db.execSQL("CREATE TABLE " + "relatekey"
						+ " (id INTEGER PRIMARY KEY" + " ," + " key NUMERIC "
						+ " ," + " text NUMERIC " + " " + ");");
				// Rows inserted without a type get '1'.
				db.execSQL("CREATE TABLE " + "keyword"
						+ " (id INTEGER PRIMARY KEY" + " ," + " key TEXT "
						+ " ,  type  NUMERIC  DEFAULT '1') ;");
				db.execSQL("CREATE TABLE " + "AppPeroperty" + " (id INTEGER PRIMARY KEY"
								+ " ," + " " + KEY_Title + " TEXT " + " ,"
								+ " " + KEY_MarkazName + " TEXT " + " ,"
								+ " " + KEY_AboutMarkaz + " TEXT " + " ,"
								+ " " + KEY_AboutApp + " TEXT " + " ,"
								+ " " + KEY_AppVersein + " TEXT " + " ,"
								+ " " + KEY_CodeVersein + " TEXT " + " ,"
								+ " " + KEY_DataVersein + " TEXT " + " ,"
								+ " " + KEY_UpdateVersein + " NUMERIC DEFAULT '0' ,"
								+ " " + KEY_headerText + " TEXT ," + " "
								+ KEY_DATE + " DATETIME " + " " + ");");

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// The drop-and-recreate ignores oldVersion, so every step between versions takes the
			// same path and ends with empty tables.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + "titles" + ";");
			db.execSQL("DROP TABLE IF EXISTS " + "contents" + " ;");
			db.execSQL("DROP TABLE IF EXISTS " + "title_type" + ";");
			db.execSQL("DROP TABLE IF EXISTS " + "book_read" + " ;");
			db.execSQL("DROP TABLE IF EXISTS " + "book_mark" + " ;");
			db.execSQL("DROP TABLE IF EXISTS " + "parent" + ";");
			db.execSQL("DROP TABLE IF EXISTS " + "relatekey" + ";");
			db.execSQL("DROP TABLE IF EXISTS " + "keyword" + " ;");
			db.execSQL("DROP TABLE IF EXISTS " + "AppPeroperty" + " ;");
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// Until this runs, db is null and every query method below throws NullPointerException.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closes the helper's database; the db field still refers to it, so queries after this
		// fail rather than reopening.
		DBHelper.close();
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	/**
	 * Returns the number of rows the query yields, not a column sum. With groupBy set it counts
	 * groups, so three rows over two distinct book_id values give 2.
	 */
	public int getRecordCount(String table, String column, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {

		Cursor cur = db.query(table, new String[] { column }, selection,
				selectionArgs, groupBy, having, orderBy);
		// A closed cursor counts as zero rows and is returned without a close call.
		if (cur.isClosed())
			return 0;
		int number = cur.getCount();
		cur.close();
		return number;
	}

	public String getOneRecord(String table, String column, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// Starts at "" so an empty result returns "", which a caller cannot tell from a stored
		// empty string.
		String st = "";
		Cursor cur = db.query(table, new String[] { column }, selection,
				selectionArgs, groupBy, having, orderBy);
		if (cur.getCount() > 0) {
			// The loop body runs once at most: it reads column 0 of the first row, then breaks.
			while (cur.moveToNext()) {
				st = cur.getString(0);
				break;
			}
		}
		cur.close();
		return st;
	}

	// return cursor from query to db
	public Cursor rawQuery(String query, String[] selectionArgs) {
		// The returned Cursor stays open. The caller must close it, as BookMark.updateList does
		// after copying the rows.
		return db.rawQuery(query, selectionArgs);
	}

	public String insertQuery(String query) {
		// An empty bind array lets a statement without placeholders go through the same execSQL
		// path.
		return insertQuery(query, new Object[0]);
	}

	/**
	 * Like insertQuery(String), with the statement's ? placeholders bound to bindArgs.
	 */
	public String insertQuery(String query, Object[] bindArgs) {
		// Runs any non-SELECT statement. It returns "ok" on success and the exception text on an
		// SQLException, so callers must compare the result rather than catch.
		String msg = "ok";

		try {
			db.execSQL(query, bindArgs);
		} catch (SQLException sqle) {
			msg = sqle.toString();
		}
		return msg;
	}

}
