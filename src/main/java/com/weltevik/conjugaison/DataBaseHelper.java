/*
 * Gives the app access to a prepackaged SQLite database named "manager". createDataBase copies it
 * out of a zipped raw resource into the app's database directory when no readable copy exists
 * there. After that, the query methods open it through SQLiteOpenHelper. The verbe table serves
 * name searches and a consultation history kept in its histo column: upHist stamps that column and
 * getAllHist reads it back. Per-mood tables hold the conjugated forms.
 */
package com.weltevik.conjugaison;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipInputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * The constructor overwrites this default with the real database directory whenever it gets a
	 * Context. Because the field is static, the new value is shared by all instances.
	 */
	private static String DB_PATH = "/data/data/com.weltevik.conjugaison/databases/";

	private static String DB_NAME = "manager";

	private SQLiteDatabase myDataBase; 
	private ZipInputStream zis;

	private InputStream myInput = null;
	private final Context myContext;

	private static final String TABLE_CONTACTS = "verbe";
	private static final String KEY_ID = "ID";
	private static final String KEY_VERBE = "verbe";



	public DataBaseHelper(Context context) {

		// Version 1 with empty onCreate and onUpgrade, so the schema comes only from the copied
		// file.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		// Checks, copies and opens where the helper itself opens the database.
		if(context != null)
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public void createDataBase() throws IOException{

		boolean dbExist = checkDataBase();
		if(dbExist){	
			System.out.println("DataBase = Exist") ;

		}else{
			System.out.println("DataBase = NoExist") ;
			// Opening a readable database first makes SQLiteOpenHelper create the databases
			// directory, so the FileOutputStream in copyDataBase has a directory to write into.
			this.getReadableDatabase(); 
			try {
				copyDataBase();

			} catch (IOException e) {

				// Turns an IOException from the copy into an Error, which callers that catch
				// IOException do not catch.
				throw new Error("Error copying database");

			}
		}

	}

	private boolean checkDataBase(){

		SQLiteDatabase checkDB = null;

		try{
			String myPath = DB_PATH + DB_NAME;
			// Any SQLiteException, such as a missing file, leaves checkDB null, which reads as "no
			// database".
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		}catch(SQLiteException e){


		}

		if(checkDB != null){

			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	private void copyDataBase() throws IOException{

		try {

			myInput = myContext.getResources().openRawResource(R.raw.style);

			zis = new ZipInputStream( new BufferedInputStream(myInput));

			// the bundled archive holds the database as its first entry
			zis.getNextEntry();

		} catch (IOException e) {

			e.printStackTrace();

		} 

		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		// Copies the first zip entry in 1024-byte chunks. read returns -1 at the end of the entry,
		// which ends the loop.
		while ((length = zis.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException{

		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		if(myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


	



	/**
	 * mood is concatenated into the SQL as a table name, so it must be one of the fixed mood
	 * names FishVerbe passes. id is bound as the verbe value. If several rows match, only the last
	 * one's values are kept. With no match every slot stays null. Returns {values, column names}.
	 */
	Object[] getContact(String id, String mood) {
		SQLiteDatabase db = this.getReadableDatabase();	
		Cursor cursor = db.rawQuery("SELECT * FROM " + mood + " WHERE verbe = ?", new String[] { id });	    
		int i = 0;
		int j= cursor.getColumnCount();
		String[] array = new String[j];
		String[] titre = cursor.getColumnNames();

		while (cursor.moveToNext()) {
			i = 0;
			while (i<j) {
				array[i] = cursor.getString(i);
				i++;
			}
		}
		cursor.close();
		return new Object[] {array, titre };
	}


	/**
	 * Returns the column values of the verbe row whose ID matches, in column order. With no match
	 * every slot is null, and with several matches the last one wins. FishVerbe reads slot 1 as
	 * the verb, slot 2 as the group and slot 4 as the info text.
	 */
	String[] getInfo(String id) {


		SQLiteDatabase db = this.getReadableDatabase();	
		Cursor cursor = db.rawQuery("SELECT * FROM verbe WHERE ID = ?", new String[] { id });	    
		int i = 0;
		int j= cursor.getColumnCount();
		String[] array = new String[j];

		while (cursor.moveToNext()) {
			i = 0;
			while (i<j) {
				array[i] = cursor.getString(i);
				i++;
			}
		}
		cursor.close();
		return array;
	}

	public List<Contact> getAllContacts(String d) {
		List<Contact> contactList = new ArrayList<Contact>();
		// Binds the term with % on both sides, so "aim" matches any verb containing it, and sorts
		// results A to Z. Columns are read by position: 0 id, 1 verb, 2 group, 3 auxiliary, 4
		// info.
		String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " where " + KEY_VERBE + " like ? ORDER BY " + KEY_VERBE + " asc";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {"%" + d + "%"});

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(cursor.getString(0));
				contact.setVerbe(cursor.getString(1));
				contact.setGroupe(cursor.getString(2));
				contact.setAvec("Ce verbe se conjugue avec l'auxiliaire '" + cursor.getString(3) + "'");  
				contact.setInfo(cursor.getString(4));				
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList; 
	}


	public List<Contact> getAllHist() {
		List<Contact> contactList = new ArrayList<Contact>();
		// Only rows whose histo is not 0 count as consulted. The 20 most recent come first.
		String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " where histo!=0 ORDER BY histo desc LIMIT 0,20";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				// Parses column 5 as the base-10 millisecond text written by upHist and shows it
				// as day/month/year hours:minutes.
				long timestamp = Long.parseLong(cursor.getString(5), 10);
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateString = sdf.format(new Date(timestamp));
				contact.setID(cursor.getString(0));
				contact.setVerbe(cursor.getString(1));
				contact.setGroupe(cursor.getString(2));
				// Reuses the avec slot to carry the last-consultation date instead of the
				// auxiliary.
				contact.setAvec("Date Dernier Consultation = " + dateString);
				contact.setInfo(cursor.getString(4));
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList; 
	}

	public void upHist(String id) {

		SQLiteDatabase db = this.getWritableDatabase();

		Time time = new Time();
		time.setToNow();
		long timem = time.toMillis(false);
		String thistime = Long.toString(timem);

		ContentValues data = new ContentValues();
		data.put("histo",thistime);
		// Stores the current time as millisecond text in histo for this ID, which puts the verb
		// first in getAllHist.
		db.update(TABLE_CONTACTS, data, KEY_ID + " = ?", new String[] { id });
	}



}
