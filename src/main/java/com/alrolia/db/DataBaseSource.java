/*
 * Reads and writes the two country tables through a single DataBaseSQLiteHelper. Bulk loaders fill
 * the countries table from a JSON array and the count table from a list of count objects; nothing
 * here replaces existing rows, so callers empty a table first with deleteData or deleteTableCount.
 * Lookup methods translate between country name, two- and three-letter codes, citizenship and its
 * code, most returning one string or null when nothing matches. Each method fetches the database
 * from the helper itself, so open() is not needed before them. The private column names must stay
 * equal to the helper's constants.
 */
package com.alrolia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alrolia.airlines.CountriesAirportCount;
import com.alrolia.model.CountryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataBaseSource {

	/**
	 * These repeat the helper's constants; a mismatch makes queries name columns the table does
	 * not have.
	 */
	private final String TABLE_NAME = "tbl_countries";
	private final String TABLE_NAME_COUNT = "tbl_countries_count";
	private final String C_ID = "country_id";
	private final String ISO_2_DIGIT = "code_2_digit";
	private final String ISO_3_DIGIT = "code_3_digit";
	private final String NAME = "name";
	private final String OFFICIAL_NAME = "name_capital";
	private final String FLAG_SMALL = "flag_32";
	private final String FLAG_MEDIUM = "flag_48";
	private final String FLAG_LARGE = "flag_64";
	private final String DIAL_CODE = "dial_code";
	private final String CITIZENSHIP = "citizenship";
	private final String CITIZENISO = "CitizenISO";
	
	private final String COLUMN_AIR = "airport_count";
	private final String COLUMN_PRT = "port_count";
	private final String COLUMN_TRN = "train_count";
	
	
	/**
	 * Every database handle below comes from this helper; close() closes the one it holds open.
	 */
	private DataBaseSQLiteHelper dbHelper;

	public DataBaseSource(Context context) {
		dbHelper = new DataBaseSQLiteHelper(context);
	}

	/**
	 * Only forces the file to be created or upgraded; the returned database is not kept.
	 */
	public void open() throws SQLException {
		dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Empties the countries table by dropping it and running the helper's CREATE string. If the
	 * drop fails, for example because the table is missing, the exception is printed and the table
	 * is not recreated. Closing the handle afterwards means the next getWritableDatabase call
	 * opens a fresh connection.
	 */
	public void deleteData() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("drop table " + TABLE_NAME);
			db.execSQL(dbHelper.DATABASE_CREATE);
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same drop-and-recreate sequence as deleteData, applied to the count table.
	 */
	public void deleteTableCount() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("drop table " + TABLE_NAME_COUNT);
			db.execSQL(dbHelper.CREATE_COUNT_TABLE);
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A SQLiteException, such as a missing file before the helper first creates it, leaves checkDB
	 * null, so the method returns false.
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(DataBaseSQLiteHelper.DB_PATH
					+ DataBaseSQLiteHelper.DATABASE_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
			checkDB.close();

		} catch (SQLiteException e) {
		}
		return checkDB == null ? false : true;
	}

	/**
	 * Inserts one row per JSON object, storing every missing or JSON-null field as an empty
	 * string. The JSON key countyId feeds country_id; a duplicate id makes insert return -1 for
	 * that row and the loop continues. A malformed element throws out of the loop, so earlier rows
	 * stay stored and later ones are skipped.
	 */
	public void insertCountryData(JSONArray mJsonArray, Context mContext) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {

			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject mJsonObject;
				mJsonObject = mJsonArray.getJSONObject(i);

				ContentValues values = new ContentValues();

				// isNull is true both for an absent key and for an explicit JSON null.
				if (!mJsonObject.isNull("countyId"))
					values.put(C_ID, mJsonObject.getString("countyId"));
				else
					values.put(C_ID, "");

				if (!mJsonObject.isNull("code_2_digit"))
					values.put(ISO_2_DIGIT, mJsonObject.getString("code_2_digit"));
				else
					values.put(ISO_2_DIGIT, "");

				if (!mJsonObject.isNull("code_3_digit"))
					values.put(ISO_3_DIGIT, mJsonObject.getString("code_3_digit"));
				else
					values.put(ISO_3_DIGIT, "");

				if (!mJsonObject.isNull("name"))
					values.put(NAME, mJsonObject.getString("name"));
				else
					values.put(NAME, "");

				if (!mJsonObject.isNull("CntryCptl"))
					values.put(OFFICIAL_NAME, mJsonObject.getString("CntryCptl"));
				else
					values.put(OFFICIAL_NAME, "");
				
				if (!mJsonObject.isNull("citizenship"))
					values.put(CITIZENSHIP, mJsonObject.getString("citizenship"));
				else
					values.put(CITIZENSHIP, "");
				
				if (!mJsonObject.isNull("CitizenISO"))
					values.put(CITIZENISO, mJsonObject.getString("CitizenISO"));
				else
					values.put(CITIZENISO, "");

				if (!mJsonObject.isNull("dial_code"))
					values.put(DIAL_CODE, mJsonObject.getString("dial_code"));
				else
					values.put(DIAL_CODE, "");

				database.insert(TABLE_NAME, null, values);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores each country's airport, port and train counts; a null country code is stored as an
	 * empty string. Any exception ends the loop, keeping rows already inserted.
	 */
	public void insertCountryCountData(ArrayList<CountriesAirportCount.Countries> countriesList, Context mContext) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		try {

			for (int i = 0; i < countriesList.size(); i++) {
				CountriesAirportCount.Countries mJsonObject;
				mJsonObject = countriesList.get(i);

				ContentValues values = new ContentValues();

				if (mJsonObject.getCountry()!=null)
					values.put(ISO_2_DIGIT, mJsonObject.getCountry());
				else
					values.put(ISO_2_DIGIT, "");
				
				values.put(COLUMN_AIR, mJsonObject.getAIR());
				values.put(COLUMN_PRT, mJsonObject.getPRT());
				values.put(COLUMN_TRN, mJsonObject.getTRN());
					
				database.insert(TABLE_NAME_COUNT, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Distinct query grouped by code_2_digit, so each two-letter code yields one bean; which row
	 * SQLite keeps for a code shared by several ids is not fixed by the query, and all rows with
	 * an empty code collapse into one.
	 */
	public ArrayList<CountryBean> getAllRecordsOfCountryForAirline() {
		ArrayList<CountryBean> listBean = new ArrayList<CountryBean>();
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(true, TABLE_NAME, new String[] { C_ID,
				ISO_2_DIGIT, ISO_3_DIGIT, NAME, OFFICIAL_NAME, FLAG_SMALL,
				FLAG_MEDIUM, FLAG_LARGE, DIAL_CODE, CITIZENSHIP }, null, null, ISO_2_DIGIT,
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					CountryBean bean = new CountryBean();
					bean.countyId = cursor.getString(cursor.getColumnIndex(C_ID));
					bean.iso_2_digit = cursor.getString(cursor
							.getColumnIndex(ISO_2_DIGIT));
					bean.iso_3_digit = cursor.getString(cursor
							.getColumnIndex(ISO_3_DIGIT));
					bean.country_name = cursor.getString(cursor
							.getColumnIndex(NAME));
					bean.official_name = cursor.getString(cursor
							.getColumnIndex(OFFICIAL_NAME));
					
					bean.dial_code = cursor.getString(cursor
							.getColumnIndex(DIAL_CODE));
					bean.citizenship = cursor.getString(cursor.getColumnIndex(CITIZENSHIP));
					listBean.add(bean);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return listBean;
	}

	/**
	 * Same column-to-bean mapping without grouping, so every row is returned, duplicates included,
	 * in the order SQLite yields them.
	 */
	public ArrayList<CountryBean> getAllRecordsOfCountry() {
		ArrayList<CountryBean> listBean = new ArrayList<CountryBean>();
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME, new String[] { C_ID,
				ISO_2_DIGIT, ISO_3_DIGIT, NAME, OFFICIAL_NAME, FLAG_SMALL,
				FLAG_MEDIUM, FLAG_LARGE, DIAL_CODE, CITIZENSHIP }, null, null, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					CountryBean bean = new CountryBean();
					bean.countyId = cursor.getString(cursor.getColumnIndex(C_ID));
					bean.iso_2_digit = cursor.getString(cursor
							.getColumnIndex(ISO_2_DIGIT));
					bean.iso_3_digit = cursor.getString(cursor
							.getColumnIndex(ISO_3_DIGIT));
					bean.country_name = cursor.getString(cursor
							.getColumnIndex(NAME));
					bean.official_name = cursor.getString(cursor
							.getColumnIndex(OFFICIAL_NAME));
					
					bean.dial_code = cursor.getString(cursor
							.getColumnIndex(DIAL_CODE));
					bean.citizenship = cursor.getString(cursor.getColumnIndex(CITIZENSHIP));
					listBean.add(bean);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return listBean;
	}

	/**
	 * Prefix match: a name of "Ind" matches any stored name starting with those letters, and only
	 * the first row returned is used.
	 */
	public String getISOByCountry(String country_name) {
		String iso = null;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME, new String[] { ISO_2_DIGIT },
				NAME + " LIKE ?", new String[] { country_name + "%" }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				iso = cursor.getString(cursor.getColumnIndex(ISO_2_DIGIT));
			}
			cursor.close();
		}
		return iso;
	}
	

	/**
	 * Exact match on citizenship; returns null when no row matches.
	 */
	public String getCitizenCodeISOByCitizenship(String citizenship) {
		String iso = null;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME, new String[] { CITIZENISO },
				CITIZENSHIP+"=?", new String[] { citizenship }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				iso = cursor.getString(cursor.getColumnIndex(CITIZENISO));
			}
			cursor.close();
		}
		return iso;
	}

	/**
	 * Exact match on the three-letter code, returning the first matching two-letter code or null.
	 */
	public String get2ISOBy3ISO(String _iso) {
		String iso = null;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME, new String[] { ISO_2_DIGIT },
				ISO_3_DIGIT+"=?", new String[] { _iso }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				iso = cursor.getString(cursor.getColumnIndex(ISO_2_DIGIT));
			}
			cursor.close();
		}
		return iso;
	}
	
	public String get3ISOBy2ISO(String _iso) {
		String iso = null;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME, new String[] { ISO_3_DIGIT },
				ISO_2_DIGIT+"=?", new String[] { _iso }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				iso = cursor.getString(cursor.getColumnIndex(ISO_3_DIGIT));
			}
			cursor.close();
		}
		return iso;
	}
	
	/**
	 * Loops over every match and keeps the last name, so with duplicate codes the final row wins;
	 * returns null when none match. The database is closed before the cursor.
	 */
	public String getCountryByISO(String code) {
		String CountryName = null;
		String selectQuery = "SELECT "+NAME+" FROM " + TABLE_NAME + " "
				+ " WHERE "+ISO_2_DIGIT +" = ?";

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(code) });
		if (cursor != null && cursor.moveToFirst()) {
			do {
				CountryName = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		database.close();
		cursor.close();
		return CountryName;
	}
	
	/**
	 * Changes only the dial code of the row with this id and returns the number of rows updated, 0
	 * when the id is not found.
	 */
	public long updateCountryData(CountryBean bean,String c_ID) {
		long id = 0;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DIAL_CODE, bean.dial_code);
		id = database.update(TABLE_NAME, values, C_ID + "=?",
				new String[] { c_ID });
		return id;
	}
	
	public String getCitizenshipByISO(String iso) {
		String citizen = null;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME, new String[] { CITIZENSHIP },
				ISO_2_DIGIT + "=?", new String[] { iso }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				citizen = cursor.getString(cursor.getColumnIndex(CITIZENSHIP));
			}
			cursor.close();
		}
		return citizen;
	}
	
	/**
	 * Always returns a Countries object, never null; when no count row matches, its fields keep
	 * whatever a new object holds. The nested class needs an enclosing instance, hence the
	 * throwaway CountriesAirportCount.
	 */
	public CountriesAirportCount.Countries getCountriesByISO2(String iso) {
		CountriesAirportCount.Countries countries = null;
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(TABLE_NAME_COUNT, new String[] { COLUMN_AIR,COLUMN_PRT,COLUMN_TRN },
				ISO_2_DIGIT + "=?", new String[] { iso }, null, null, null);
		
		countries = new CountriesAirportCount().new Countries();
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int _air = cursor.getInt(cursor.getColumnIndex(COLUMN_AIR));
				int _prt = cursor.getInt(cursor.getColumnIndex(COLUMN_PRT));
				int _trn = cursor.getInt(cursor.getColumnIndex(COLUMN_TRN));
				countries.setAIR(_air);
				countries.setPRT(_prt);
				countries.setTRN(_trn);
			}
			cursor.close();
		}
		return countries;
	}
}
