/*
 * Drives the settings screen through Robolectric as a user would: start launches it through the
 * package's launch intent, keysShown reads which preferences the list currently holds, and click
 * taps one by key and then runs pending main-looper work, so that toasts, dialogs and started
 * intents can be checked. Tests cover the preference list, the share and more-apps menu items, the
 * About screen, the history checkbox, clearing search history through a confirmation dialog, and
 * the Up button. Preference values stay in the default shared preferences across activities
 * started within one test, and the share test relies on that.
 */
package com.zalbevan.streetpanorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

	/** Starts the app as the launcher does. */
	private static PreferencesActivity start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the launcher would open an activity other than the settings screen.
		assertEquals(PreferencesActivity.class.getName(), launch.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so the preference list is
		// filled before any lookup.
		return Robolectric.buildActivity(PreferencesActivity.class, launch).setup().get();
	}

	private static List<String> keysShown(PreferencesActivity activity) {
		ListAdapter items = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			// Each adapter item is a Preference, so its key names the row whatever its title says.
			keys.add(((Preference) items.getItem(i)).getKey());
		}
		return keys;
	}

	private static void click(PreferencesActivity activity, String key) {
		ListView list = activity.findViewById(android.R.id.list);
		// The click position is the key's index in keysShown, so it follows rows that appear only
		// at run time.
		list.performItemClick(null, keysShown(activity).indexOf(key), 0);
		// Idling the main looper runs whatever the click posted before the test checks the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensSettingsWithoutDisableAds() {
		PreferencesActivity activity = start();
		assertEquals("Settings", activity.getActionBar().getTitle().toString());
		// Before any share, the list holds exactly these four keys and no disable_ads.
		assertEquals(Arrays.asList("category", "enable_history", "clear_history", "about"), keysShown(activity));
	}

	@Test
	public void shareSendsTheLinkAndUnlocksDisableAds() {
		PreferencesActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.share_app);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Street Panorama", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(" http://goo.gl/q9PWIy", share.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing also shows the thanks toast at once.
		assertEquals(activity.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());

		// A fresh activity reads the preferences again, and it is expected to list disable_ads now
		// because of the share.
		PreferencesActivity again = start();
		// Resetting drops the share toast, so the count below covers only the click.
		ShadowToast.reset();
		click(again, "disable_ads");
		// Turning the option on shows three toasts and stores true under disable_ads.
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("Now all ads are gone"));
		assertTrue(ShadowToast.showedToast("Share this app to all your friends."));
		assertTrue(ShadowToast.showedToast("Thank you"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(again);
		assertTrue(prefs.getBoolean("disable_ads", false));

		ShadowToast.reset();
		// A second click turns the option off without toasts; reading with a default of true
		// proves that false was actually written.
		click(again, "disable_ads");
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(prefs.getBoolean("disable_ads", true));
	}

	@Test
	public void aboutOpensTheAboutScreen() {
		PreferencesActivity activity = start();
		click(activity, "about");
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// The About screen is built from the captured intent, and the first child of its content
		// view is the text view it set.
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(screen.getString(R.string.about_text), text.getText().toString());
	}

	@Test
	public void historyCheckboxTellsWhetherHistoryIsSaved() {
		PreferencesActivity activity = start();
		// History starts enabled, so the first click turns it off and the toast says it will not
		// be saved; the second click turns it back on.
		click(activity, "enable_history");
		assertEquals(activity.getString(R.string.HISTORY_WILL_NOT_BE_SAVED), ShadowToast.getTextOfLatestToast());
		click(activity, "enable_history");
		assertEquals(activity.getString(R.string.HISTORY_WILL_BE_SAVED), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearHistoryEmptiesSuggestionsOnlyOnOk() throws InterruptedException {
		// Seeds two queries through the suggestion provider so that clearing has something to
		// remove.
		MySuggestionProviderTest.save("Eiffel Tower", "Tower Bridge");
		PreferencesActivity activity = start();
		click(activity, "clear_history");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.CLEAR_SEARCH_HISTORY), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.HISTORY_WILL_BE_CLEARED), shadowOf(dialog).getMessage().toString());
		// Cancel leaves both saved queries in place.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, MySuggestionProviderTest.suggestions("").size());

		click(activity, "clear_history");
		// Only the positive button clears the history, which leaves no suggestions for empty text.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MySuggestionProviderTest.suggestions("").size());
	}

	@Test
	public void moreAppsOpensTheStorePage() {
		PreferencesActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.more_apps);
		Intent view = shadowOf(activity).getNextStartedActivity();
		// More apps is expected to open the developer's store page as a view intent.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", view.getDataString());
	}

	@Test
	public void upEndsTheScreen() {
		PreferencesActivity activity = start();
		// android.R.id.home is the action bar's Up item, and handling it finishes the activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
