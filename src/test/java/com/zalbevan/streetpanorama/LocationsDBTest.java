/*
 * Exercises the location store against Robolectric's application context: rows go in through
 * insert, are read back through getAllLocations, and are removed one at a time with delete or all
 * at once with del.
 */
package com.zalbevan.streetpanorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationsDBTest {

	/**
	 * Builds one row's values under the store's own column names, so the test never spells a
	 * column itself.
	 */
	private static ContentValues location(double lat, double lng, String name) {
		ContentValues values = new ContentValues();
		values.put(LocationsDB.FIELD_LAT, lat);
		values.put(LocationsDB.FIELD_LNG, lng);
		values.put(LocationsDB.FIELD_NAME, name);
		return values;
	}

	@Test
	public void storesEachCoordinatePairOnceAndDeletes() {
		LocationsDB db = new LocationsDB(RuntimeEnvironment.getApplication());
		long eiffel = db.insert(location(48.8584, 2.2945, "Eiffel Tower"));
		long gate = db.insert(location(52.5163, 13.3777, "Brandenburg Gate"));
		// Row ids are expected to be positive and to grow in insertion order.
		assertTrue(eiffel > 0 && gate > eiffel);
		// The same latitude and longitude under another name counts as a duplicate, and insert is
		// expected to answer 0.
		assertEquals(0, db.insert(location(48.8584, 2.2945, "Tour Eiffel")));

		try (Cursor cursor = db.getAllLocations()) {
			assertEquals(2, cursor.getCount());
			// The last row is expected to be the gate, the later of the two inserts.
			cursor.moveToLast();
			assertEquals(gate, cursor.getLong(cursor.getColumnIndexOrThrow(LocationsDB.FIELD_ROW_ID)));
			assertEquals(52.5163, cursor.getDouble(cursor.getColumnIndexOrThrow(LocationsDB.FIELD_LAT)), 0);
			assertEquals(13.3777, cursor.getDouble(cursor.getColumnIndexOrThrow(LocationsDB.FIELD_LNG)), 0);
			assertEquals("Brandenburg Gate", cursor.getString(cursor.getColumnIndexOrThrow(LocationsDB.FIELD_NAME)));
		}

		assertTrue(db.delete(eiffel));
		// A second delete of the same id finds nothing and reports false.
		assertFalse(db.delete(eiffel));
		db.insert(location(41.8902, 12.4922, "Colosseum"));
		// After the Eiffel row is gone, the gate and the Colosseum remain, so del is expected to
		// report 2 rows removed.
		assertEquals(2, db.del());
	}
}
