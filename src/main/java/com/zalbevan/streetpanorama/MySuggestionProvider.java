/*
 * Serves recent search suggestions through the platform's recent-suggestions provider;
 * PreferencesActivity clears this same store, so AUTHORITY and MODE must match on both sides.
 */
package com.zalbevan.streetpanorama;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "com.zalbevan.streetpanorama.MySuggestionProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;
	private static final int SUGGESTIONS_CODE = 3;
	private UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	public MySuggestionProvider() {
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY,
				SUGGESTIONS_CODE);
		// Must run in the constructor, before the provider answers any query.
		setupSuggestions(AUTHORITY, MODE);
	}
	
	@Override
	public boolean onCreate() {
		return super.onCreate();
	}
}
