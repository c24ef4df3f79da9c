/*
 * Checks the recent-search suggestion provider end to end: save writes queries the way the search
 * screen does, then suggestions reads them back through the content resolver, with the typed text
 * as the selection argument. PreferencesActivityTest reuses both helpers to seed and inspect the
 * history.
 */
package com.zalbevan.streetpanorama;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySuggestionProviderTest {

	/**
	 * Points at the provider's suggest-query path, the same URI the search box asks.
	 */
	private static final Uri SUGGESTIONS = Uri.parse(
			"content://" + MySuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);

	/** What the provider suggests for the typed text, as the search box asks for it. */
	static List<String> suggestions(String typed) {
		List<String> found = new ArrayList<>();
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(SUGGESTIONS, null, null, new String[] { typed }, null)) {
			while (cursor.moveToNext()) {
				found.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
			}
		}
		return found;
	}

	/** Saves the queries as the search screen would; saveRecentQuery writes on a background thread. */
	static void save(String... queries) throws InterruptedException {
		SearchRecentSuggestions recent = new SearchRecentSuggestions(RuntimeEnvironment.getApplication(),
				MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
		for (String query : queries) {
			recent.saveRecentQuery(query, null);
		}
		// Polls at most 100 times with 50 ms sleeps, about 5 seconds, until the empty-text query
		// lists as many rows as were saved; if that never happens the method returns anyway and
		// the assertions decide.
		for (int i = 0; i < 100 && suggestions("").size() < queries.length; i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void savedQueriesComeBackFilteredByTypedText() throws InterruptedException {
		save("Eiffel Tower", "Brandenburg Gate");
		// Matching ignores case: "tower" finds "Eiffel Tower" but not the gate.
		assertEquals(Arrays.asList("Eiffel Tower"), suggestions("tower"));
		// Empty typed text matches every saved query.
		assertEquals(2, suggestions("").size());
	}
}
