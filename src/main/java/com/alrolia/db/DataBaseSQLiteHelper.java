/*
 * Defines the schema of a countries table and a per-country count table, and opens them through
 * Android's SQLiteOpenHelper at a fixed absolute path. onCreate builds both tables the first time
 * the file is opened. onUpgrade drops both and rebuilds them, so any version bump discards every
 * stored row. The column constants and the two CREATE strings are shared with the data-access
 * class, which reuses the CREATE strings to rebuild single tables.
 */
package com.alrolia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseSQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "tbl_countries";
	public static final String TABLE_NAME_COUNT = "tbl_countries_count";
	public static final String C_ID = "country_id";
	public static final String ISO_2_DIGIT = "code_2_digit";
	public static final String ISO_3_DIGIT = "code_3_digit";
	public static final String NAME = "name";
	public static final String OFFICIAL_NAME = "name_capital";
	public static final String FLAG_SMALL = "flag_32";
	public static final String FLAG_MEDIUM = "flag_48";
	public static final String FLAG_LARGE = "flag_64";
	public static final String DIAL_CODE = "dial_code";
	public static final String CITIZENSHIP = "citizenship";
	public static final String CITIZENISO = "CitizenISO";
	public static final String COLUMN_AIR = "airport_count";
	public static final String COLUMN_PRT = "port_count";
	public static final String COLUMN_TRN = "train_count";
	
	
	
	/**
	 * The constructor passes this path plus DATABASE_NAME as the helper's name, so the file is
	 * opened at this absolute location; checkDataBase in the data-access class opens the same path
	 * directly.
	 */
	public static String DB_PATH = "/data/data/com.alrolia/databases/";
	public static final String DATABASE_NAME = "alrolia";
	/**
	 * Raising this makes the framework call onUpgrade, which wipes both tables.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * country_id is the primary key, so a second row with an existing id is rejected.
	 */
	public String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "("
			+ "_id INTEGER AUTO INCREMENT,"+ C_ID + " VARCHAR PRIMARY KEY,"
			+ ISO_2_DIGIT + " VARCHAR," + ISO_3_DIGIT + " VARCHAR," + NAME
			+ " VARCHAR," + DIAL_CODE + " VARCHAR," + OFFICIAL_NAME
			+ " VARCHAR," + FLAG_SMALL + " VARCHAR,"
			+ FLAG_MEDIUM + " VARCHAR," + FLAG_LARGE + " VARCHAR,"+CITIZENSHIP+" VARCHAR,"+CITIZENISO+" VARCHAR)";
	
	/**
	 * No key or uniqueness on code_2_digit here, so inserting the same code twice stores two rows;
	 * lookups read only the first.
	 */
	public String CREATE_COUNT_TABLE ="CREATE TABLE " + TABLE_NAME_COUNT + "("
				+ "id INTEGER AUTO INCREMENT,"+ ISO_2_DIGIT+ " VARCHAR,"+COLUMN_AIR+" INTEGER,"+COLUMN_TRN+" INTEGER,"+COLUMN_PRT+" INTEGER)";


	public DataBaseSQLiteHelper(Context context) {
		super(context, DB_PATH + DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		database.execSQL(CREATE_COUNT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DataBaseSQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS lets the upgrade run even when a table is missing.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_COUNT);
		onCreate(db);
	}
}
