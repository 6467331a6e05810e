/*
 * Reads bus routes and bus stops from an SQLite file named by DATABASE_NAME through a single
 * shared helper. getInstance makes one HotPain per process, and that object takes the one
 * DbHelper. The lookups live on DbHelper, so callers reach them through the dbHelper field.
 * onCreate and onUpgrade do nothing, so TableForBUSROUTE and TableForBUSSTOP must already be
 * present in the file for the lookups to work.
 */
package sg.welvolix.gogobus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class HotPain {
	private static String DB_PATH = "/data/data/sg.welvolix.gogobus/databases/";
	private static String DATABASE_NAME = "filetobe2.db";
	private static HotPain instance = null;

	DbHelper dbHelper;
	Context context;

	/**
	 * Only the Context from the first call is kept. Later calls return the same object whatever
	 * context they pass.
	 */
	public static synchronized HotPain getInstance(Context ctx) {

		if (instance == null) {
			instance = new HotPain(ctx);
		}

		return instance;
	}

	private HotPain(Context context) {
		this.context = context;
		dbHelper = DbHelper.getInstance(context);
	}
	/**
	 * Closes the helper that every user of HotPain shares. A later getReadableDatabase call on it
	 * opens the file again.
	 */
	public void close() {
		dbHelper.close();
	}

	static class DbHelper extends SQLiteOpenHelper {
		/**
		 * Since onUpgrade is empty, changing this number only updates the stored version and
		 * leaves the tables as they are.
		 */
		public static final int DB_VERSION = 6;
		public static final String DB_NAME = DATABASE_NAME;
		private static DbHelper instanceOfHelper = null;

		private DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public static synchronized DbHelper getInstance(Context ctx) {
			if (instanceOfHelper == null) {
				instanceOfHelper = new DbHelper(ctx);
			}
			return instanceOfHelper;
		}

		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		/**
		 * Empty, so a newly created file gets no tables, and every query below would then fail on
		 * a missing table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * Returns a default-constructed BusRouteFker, not null, when no row matches. With several
		 * matching rows sorted by id ascending, only the one with the lowest id is used.
		 */
		public BusRouteFker loadBUSRoute(String busnotemp) {

			BusRouteFker busroute = new BusRouteFker();

			SQLiteDatabase db = getReadableDatabase();

			String whereClause = "Bus_number =?";
			String[] whereArgs = { busnotemp };

			Cursor cursor = db.query("TableForBUSROUTE", null, whereClause,
					whereArgs, null, null, "id ASC", null);

			if (cursor != null && cursor.moveToFirst()) {

				int columnIndex_Bus_Number = cursor
						.getColumnIndex("Bus_number");
				int columnIndex_Schedules = cursor.getColumnIndex("Schedules");
				int columnIndex_HeaderSign1 = cursor
						.getColumnIndex("HeaderSign1");
				int columnIndex_Route_Bus_Stop1 = cursor
						.getColumnIndex("Route_Bus_Stop1");
				int columnIndex_HeaderSign2 = cursor
						.getColumnIndex("HeaderSign2");
				int columnIndex_Route_Bus_Stop2 = cursor
						.getColumnIndex("Route_Bus_Stop2");

				busroute = new BusRouteFker(
						cursor.getString(columnIndex_Bus_Number),
						cursor.getString(columnIndex_Schedules),
						cursor.getString(columnIndex_HeaderSign1),
						cursor.getString(columnIndex_Route_Bus_Stop1),
						cursor.getString(columnIndex_HeaderSign2),
						cursor.getString(columnIndex_Route_Bus_Stop2));

			}

			cursor.close();

			return busroute;
		}

		/**
		 * Returns 1 if at least one row has this bus number, 0 if none does, and -1 if the query
		 * threw an SQLiteException, such as for a missing table.
		 */
		public int checkBusExist(String busnotemp) {

			SQLiteDatabase db = getReadableDatabase();

			String whereClause = "Bus_number =?";
			String[] whereArgs = { busnotemp };

			int i = -1;

			try {

				Cursor cursor = db.query("TableForBUSROUTE", null, whereClause,
						whereArgs, null, null, "id ASC", null);

				if (cursor != null && cursor.moveToFirst()) {
					cursor.close();
					i = 1;
				} else {
					cursor.close();
					i = 0;
				}
			} catch (SQLiteException e) {

			}

			return i;
		}

		/**
		 * Rows are sorted by id descending, so if a stop id appears twice the row with the higher
		 * id wins. An empty default BusStopFker is returned when nothing matches.
		 */
		public BusStopFker loadBUSStop(String busstopnotemp) {

			BusStopFker busstop = new BusStopFker();
			SQLiteDatabase db = getReadableDatabase();
			String whereClause = "fkingBusstopid =?";
			String[] whereArgs = { busstopnotemp };
			Cursor cursor = db.query("TableForBUSSTOP", null, whereClause,
					whereArgs, null, null, "id DESC", null);

			if (cursor != null && cursor.moveToFirst()) {

				int columnIndex_fkingBusstopid = cursor
						.getColumnIndex("fkingBusstopid");
				int columnIndex_fkingBusstoproutes = cursor
						.getColumnIndex("fkingBusstoproutes");
				int columnIndex_fkingbusstopname = cursor
						.getColumnIndex("fkingbusstopname");
				int columnIndex_fkingBusstoplon = cursor
						.getColumnIndex("fkingBusstoplon");
				int columnIndex_fkingBusstoplat = cursor
						.getColumnIndex("fkingBusstoplat");

				busstop = new BusStopFker(
						cursor.getString(columnIndex_fkingBusstopid),
						cursor.getString(columnIndex_fkingBusstoproutes),
						cursor.getString(columnIndex_fkingbusstopname),
						cursor.getString(columnIndex_fkingBusstoplon),
						cursor.getString(columnIndex_fkingBusstoplat));
			}

			cursor.close();

			return busstop;
		}

	}
}
