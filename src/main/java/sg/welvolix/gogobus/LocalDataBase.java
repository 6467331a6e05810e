/*
 * Keeps the app's own writable SQLite file: three saved-bus tables with identical columns, a route
 * table, a stop table and an arrival-timing table. LocalDataBase holds the single DbHelper. Most
 * of its methods take the table name as an argument, so the caller chooses which of the three
 * saved lists it reads or writes. createBUSANDBusStop and deleteBUS close the database after their
 * work, while the other methods leave it open. SQLiteOpenHelper reopens it on the next
 * getReadableDatabase or getWritableDatabase call.
 */
package sg.welvolix.gogobus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalDataBase {

	private static LocalDataBase instance = null;

	DbHelper dbHelper;
	Context context;

	/**
	 * The first Context passed is kept for the life of the process, and later calls get the same
	 * object back.
	 */
	public static synchronized LocalDataBase getInstance(Context ctx) {

		if (instance == null) {
			instance = new LocalDataBase(ctx);
		}

		return instance;
	}

	private LocalDataBase(Context context) {
		this.context = context;
		dbHelper = DbHelper.getInstance(context);
	}

	public void close() {
		dbHelper.close();
	}

	static class DbHelper extends SQLiteOpenHelper {
		/**
		 * Raising this number makes onUpgrade run on existing installs, and onUpgrade drops and
		 * rebuilds the five tables it names.
		 */
		public static final int DB_VERSION = 6;
		public static final String DB_NAME = "datacollect.db";// database name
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

		/**
		 * Makes the table insertNewArrivalTiming writes to here, so a database made before it
		 * gets it too without the upgrade that drops the saved buses.
		 */
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			db.execSQL("CREATE TABLE IF NOT EXISTS TableForARRIVALTIMING(id INTEGER PRIMARY KEY,"
					+ "time_taken INTEGER,Arrival_Time INTEGER,SUB_Arrival_Time INTEGER);");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The three go-tables share one column list. createBUSANDBusStop, loadBUS and
			// deleteBUS address columns by name, including the spelling busstupid_temp, in
			// whichever table they are given. A column added here must be added to all three
			// tables and to those methods.
			String CREATE_GOWORK_TABLE = "CREATE TABLE TableForGOWORK(id INTEGER PRIMARY KEY,"
					+ "busno TEXT,busstupid_temp TEXT,bus_stop_lon TEXT,bus_stop_lat TEXT,bus_stop_name TEXT,going_which_direction TEXT,"
					+ "first_bus_wkday TEXT,last_bus_wkday TEXT,first_bus_sat TEXT,last_bus_sat TEXT,first_bus_sunpublicholiday TEXT,last_bus_sunpublicholiday TEXT,"
					+ "freq_0630to0830 TEXT,freq_0831to1659 TEXT,freq_1700to1900 TEXT,freq_after1900 TEXT"
					+ ");";
			db.execSQL(CREATE_GOWORK_TABLE);

			String CREATE_GOHOME_TABLE = "CREATE TABLE TableForGOHOME(id INTEGER PRIMARY KEY,"
					+ "busno TEXT,busstupid_temp TEXT,bus_stop_lon TEXT,bus_stop_lat TEXT,bus_stop_name TEXT,going_which_direction TEXT,"
					+ "first_bus_wkday TEXT,last_bus_wkday TEXT,first_bus_sat TEXT,last_bus_sat TEXT,first_bus_sunpublicholiday TEXT,last_bus_sunpublicholiday TEXT,"
					+ "freq_0630to0830 TEXT,freq_0831to1659 TEXT,freq_1700to1900 TEXT,freq_after1900 TEXT"
					+ ");";

			db.execSQL(CREATE_GOHOME_TABLE);

			String CREATE_GOPLAY_TABLE = "CREATE TABLE TableForGOPLAY(id INTEGER PRIMARY KEY,"
					+ "busno TEXT,busstupid_temp TEXT,bus_stop_lon TEXT,bus_stop_lat TEXT,bus_stop_name TEXT,going_which_direction TEXT,"
					+ "first_bus_wkday TEXT,last_bus_wkday TEXT,first_bus_sat TEXT,last_bus_sat TEXT,first_bus_sunpublicholiday TEXT,last_bus_sunpublicholiday TEXT,"
					+ "freq_0630to0830 TEXT,freq_0831to1659 TEXT,freq_1700to1900 TEXT,freq_after1900 TEXT"
					+ ");";

			db.execSQL(CREATE_GOPLAY_TABLE);

			String CREATE_BUSROUTE_TABLE = "CREATE TABLE TableForBUSROUTE(id INTEGER PRIMARY KEY,"
					+ "Bus_number TEXT,Schedules TEXT,HeaderSign1 TEXT,Route_Bus_Stop1 TEXT,HeaderSign2 TEXT,Route_Bus_Stop2 TEXT"
					+ ");";

			db.execSQL(CREATE_BUSROUTE_TABLE);

			String CREATE_BUSSTOP_TABLE = "CREATE TABLE TableForBUSSTOP(id INTEGER PRIMARY KEY,"
					+ "fkingBusstopid TEXT,fkingBusstoproutes TEXT,fkingbusstopname TEXT,fkingBusstoplon TEXT,fkingBusstoplat TEXT"
					+ ");";
			db.execSQL(CREATE_BUSSTOP_TABLE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only these five tables are dropped, so TableForARRIVALTIMING and its rows survive an
			// upgrade. onOpen's IF NOT EXISTS then leaves that table as it is.
			db.execSQL("DROP TABLE IF EXISTS TableForGOWORK");
			db.execSQL("DROP TABLE IF EXISTS TableForGOHOME");
			db.execSQL("DROP TABLE IF EXISTS TableForGOPLAY");
			db.execSQL("DROP TABLE IF EXISTS TableForBUSROUTE");
			db.execSQL("DROP TABLE IF EXISTS TableForBUSSTOP");
			onCreate(db);
		}

		/**
		 * id is never supplied and no other column is UNIQUE, so CONFLICT_IGNORE never applies
		 * here. Saving the same bus and stop twice adds two rows with ids such as 4 and 5.
		 */
		public long createBUSANDBusStop(CreateBusAndBusStop Data,
				String TablePut) {

			ContentValues values = new ContentValues();

			values.put("busno", Data.getBusno());
			values.put("busstupid_temp", Data.getBusstopid());
			values.put("bus_stop_lon", Data.getBus_stop_lon());
			values.put("bus_stop_lat", Data.getBus_stop_lat());
			values.put("bus_stop_name", Data.getBus_stop_name());
			values.put("going_which_direction",
					Data.getGoing_which_direction());
			values.put("first_bus_wkday", Data.getFirst_bus_wkday());
			values.put("last_bus_wkday", Data.getLast_bus_wkday());
			values.put("first_bus_sat", Data.getFirst_bus_sat());
			values.put("last_bus_sat", Data.getLast_bus_sat());
			values.put("first_bus_sunpublicholiday",
					Data.getFirst_bus_sunpublicholiday());
			values.put("last_bus_sunpublicholiday",
					Data.getLast_bus_sunpublicholiday());
			values.put("freq_0630to0830", Data.getFreq_0630to0830());
			values.put("freq_0831to1659", Data.getFreq_0831to1659());
			values.put("freq_1700to1900", Data.getFreq_1700to1900());
			values.put("freq_after1900", Data.getFreq_after1900());

			SQLiteDatabase db = getWritableDatabase();

			long rowid;
			try {
				// insert without crash when unique constraint violated
				rowid = db.insertWithOnConflict(TablePut, null, values,
						SQLiteDatabase.CONFLICT_IGNORE);

			} finally {
				// Closing here means the next get call reopens the file and runs onOpen again,
				// including its CREATE TABLE IF NOT EXISTS.
				db.close();
			}
			return rowid;
		}

		/**
		 * Counts rows through a COUNT query, without loading them. getRowCount below does the same
		 * job by reading the whole result set.
		 */
		public int numberOfRows(String TablePut) {
			SQLiteDatabase db = getReadableDatabase();
			return (int) DatabaseUtils.queryNumEntries(db, TablePut);
		}

		/**
		 * Rows come back newest first. Ids 1, 2 and 3 give a list ordered 3, 2, 1, and an empty
		 * table gives an empty list, never null. Column indexes are looked up once, before the
		 * loop.
		 */
		public List<CreateBusAndBusStop> loadBUS(String TablePut) {
			List<CreateBusAndBusStop> buses = new ArrayList<CreateBusAndBusStop>();
			SQLiteDatabase db = getReadableDatabase();

			Cursor cursor = db.query(TablePut, null, null, null, null, null,
					"id DESC", null);

			int columnIndex_busno = cursor.getColumnIndex("busno");
			int columnIndex_busstopid_temp = cursor
					.getColumnIndex("busstupid_temp");
			int columnIndex_bus_stop_lon = cursor.getColumnIndex("bus_stop_lon");
			int columnIndex_bus_stop_lat = cursor.getColumnIndex("bus_stop_lat");
			int columnIndex_bus_stop_name = cursor
					.getColumnIndex("bus_stop_name");
			int columnIndex_going_which_direction = cursor
					.getColumnIndex("going_which_direction");
			int columnIndex_first_bus_wkday = cursor
					.getColumnIndex("first_bus_wkday");
			int columnIndex_last_bus_wkday = cursor
					.getColumnIndex("last_bus_wkday");
			int columnIndex_first_bus_sat = cursor
					.getColumnIndex("first_bus_sat");
			int columnIndex_last_bus_sat = cursor
					.getColumnIndex("last_bus_sat");
			int columnIndex_first_bus_sunpublicholiday = cursor
					.getColumnIndex("first_bus_sunpublicholiday");
			int columnIndex_last_bus_sunpublicholiday = cursor
					.getColumnIndex("last_bus_sunpublicholiday");
			int columnIndex_freq_0630to0830 = cursor
					.getColumnIndex("freq_0630to0830");
			int columnIndex_freq_0831to1659 = cursor
					.getColumnIndex("freq_0831to1659");
			int columnIndex_freq_1700to1900 = cursor
					.getColumnIndex("freq_1700to1900");
			int columnIndex_freq_after1900 = cursor
					.getColumnIndex("freq_after1900");

			try {
				if (cursor.moveToFirst()) {
					do {

						CreateBusAndBusStop bus = new CreateBusAndBusStop(
								cursor.getString(columnIndex_busno),
								cursor.getString(columnIndex_busstopid_temp),
								cursor.getString(columnIndex_bus_stop_lon),
								cursor.getString(columnIndex_bus_stop_lat),
								cursor.getString(columnIndex_bus_stop_name),
								cursor.getString(columnIndex_going_which_direction),
								cursor.getString(columnIndex_first_bus_wkday),
								cursor.getString(columnIndex_last_bus_wkday),
								cursor.getString(columnIndex_first_bus_sat),
								cursor.getString(columnIndex_last_bus_sat),
								cursor.getString(columnIndex_first_bus_sunpublicholiday),
								cursor.getString(columnIndex_last_bus_sunpublicholiday),
								cursor.getString(columnIndex_freq_0630to0830),
								cursor.getString(columnIndex_freq_0831to1659),
								cursor.getString(columnIndex_freq_1700to1900),
								cursor.getString(columnIndex_freq_after1900));

						buses.add(bus);

					} while (cursor.moveToNext());
				}

			} finally {
				cursor.close();
			}

			return buses;

		}

		/**
		 * Removes every row matching both the bus number and the stop id, so two duplicate rows
		 * are both deleted. In that case delete returns 2 and the method returns true. It returns
		 * false only when nothing matched.
		 */
		public boolean deleteBUS(String busno, String busstopid,
				String MYDATABASE_TABLE) {
			SQLiteDatabase db = getWritableDatabase();

			String whereClause = "busno=? AND busstupid_temp=?";

			String[] whereArgs = { busno, busstopid };

			long row;
			try {

				row = db.delete(MYDATABASE_TABLE, whereClause, whereArgs);

			} finally {
				db.close();
			}
			return (row <= 0) ? false : true;
		}

		/**
		 * Always writes to TableForBUSSTOP, whatever the caller's context, and leaves the database
		 * open after the insert.
		 */
		public long insertNewBusStop(BusStopFker Data) {

			ContentValues values = new ContentValues();

			values.put("fkingBusstopid", Data.getBusstopid());
			values.put("fkingBusstoproutes", Data.getBusstoproutes());
			values.put("fkingbusstopname", Data.getBusstopname());
			values.put("fkingBusstoplon", Data.getBusstoplon());
			values.put("fkingBusstoplat", Data.getBusstoplat());

			SQLiteDatabase db = getWritableDatabase();

			long rowid = db.insertWithOnConflict("TableForBUSSTOP", null,
					values, SQLiteDatabase.CONFLICT_IGNORE);
			return rowid;
		}

		/**
		 * The column names are those of TableForBUSROUTE, so TableName must be a table with those
		 * columns, or the insert fails and returns -1.
		 */
		public long insertNewBusRoute(BusRouteFker Data, String TableName) {

			ContentValues values = new ContentValues();
			values.put("Bus_number", Data.getBusno());
			values.put("Schedules", Data.getBusschedules());
			values.put("HeaderSign1", Data.getHeadsign1());
			values.put("Route_Bus_Stop1", Data.getBusroute1());
			values.put("HeaderSign2", Data.getHeadsign2());
			values.put("Route_Bus_Stop2", Data.getBusroute2());

			SQLiteDatabase db = getWritableDatabase();

			long rowid = db.insertWithOnConflict(TableName, null, values,
					SQLiteDatabase.CONFLICT_IGNORE);
			return rowid;
		}

		public int getRowCount(String tabletocheck) {
			// The table name is joined into the SQL text because a table identifier cannot be
			// passed as a bound ? argument. The count comes from loading every row into the
			// cursor.
			String countQuery = "SELECT  * FROM " + tabletocheck;
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int cnt = cursor.getCount();
			cursor.close();
			return cnt;
		}

		/* ----------------- For Arrival Time ---------------- */
		public long insertNewArrivalTiming(SmallDataFormat Data,
				String TableName) {

			ContentValues values = new ContentValues();

			// time_taken is boxed as a Long so that values beyond int range still fit, while the
			// two arrival values go through Integer.
			values.put("time_taken", Long.valueOf(Data.getTime_taken()));
			values.put("Arrival_Time", Integer.valueOf(Data.getAvailableTiming()));
			values.put("SUB_Arrival_Time", Integer.valueOf(Data.getSUB_AvailableTiming()));

			SQLiteDatabase db = getWritableDatabase();

			// Among the tables this helper creates, only TableForARRIVALTIMING has these three
			// columns. The returned row id is -1 if the insert fails.
			long rowid = db.insertWithOnConflict(TableName, null, values,
					SQLiteDatabase.CONFLICT_IGNORE);

			return rowid;
		}
	}
}
