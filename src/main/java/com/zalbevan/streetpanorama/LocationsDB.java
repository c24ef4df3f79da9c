/*
 * Stores named map locations (longitude, latitude, name) in a single SQLite table, opening one
 * writable handle in the constructor and reusing it for every insert, delete and query. The table
 * is created on first open with an autoincrement id and a uniqueness rule on the
 * longitude/latitude pair, so storing the same coordinates twice fails and insert returns 0
 * instead of a row id. Reads come back as a Cursor over all four columns.
 */
package com.zalbevan.streetpanorama;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationsDB extends SQLiteOpenHelper {
	
	private static String DBNAME = "location";
	private static int VERSION = 1;
	private SQLiteDatabase mDB;
	
	//Fields names
	private static final String DATABASE_TABLE = "locations" ;
	public static final String FIELD_LNG = "lng" ;
	public static final String FIELD_LAT = "lat" ;
	public static final String FIELD_NAME = "name" ;
	public static final String FIELD_ROW_ID = "_id" ;
	
	public LocationsDB(Context context) {
		super( context , DBNAME , null , VERSION ) ;
		// Opening here runs onCreate on first use, so constructing this object may touch disk.
		mDB = getWritableDatabase() ;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sqlBuff = new StringBuffer();

		sqlBuff.append( "create table " ).append( DATABASE_TABLE ) ;
		sqlBuff.append( " ( " ).append( FIELD_ROW_ID ) ;
		sqlBuff.append( " integer primary key autoincrement " ) ;
		sqlBuff.append( " , " ).append( FIELD_LNG ).append( " double  " ) ;
		sqlBuff.append( " , ").append( FIELD_LAT ).append( " double" );
		sqlBuff.append( " , ").append( FIELD_NAME ).append( " text ");
		// With this rule, a second row with lng 10.0 and lat 20.0 makes insertOrThrow throw,
		// whatever its name.
		sqlBuff.append(" ,UNIQUE ( ").append(FIELD_LNG).append(" , ").append(FIELD_LAT).append( " ) )");
		db.execSQL( sqlBuff.toString() );
		
		}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	
	public long insert( ContentValues contentValues ) {
		
		// Stays 0 when the constraint rejects the row; autoincrement ids start at 1, so 0 means
		// not inserted.
		long rowId = 0 ;
	try{
		rowId = mDB.insertOrThrow( DATABASE_TABLE , null , contentValues );
		}catch(SQLiteConstraintException s_ex ){
			// location already stored
		}
		return rowId;
	
	}
	
	public boolean delete( long rowID ) {
 		String whereClause = FIELD_ROW_ID + "=" + rowID ;
		int rowsDeleted = mDB.delete( DATABASE_TABLE , whereClause , null ) ;
		return( rowsDeleted > 0 ) ;
	}
	
	
	public int del(){
		
	// A null where clause removes every row; the count of removed rows is returned.
	return mDB.delete( DATABASE_TABLE , null  , null ) ;
		

	}
	
	
	public Cursor getAllLocations() {
		String[] from = new String[] {
				FIELD_ROW_ID , FIELD_LAT , FIELD_LNG ,FIELD_NAME } ;
 		return mDB.query( DATABASE_TABLE , from, null , null , null , null , null ) ;
	}	
	
	
}
