/*
 * Shows the settings screen by placing a PreferenceFragment built from a preference XML into the
 * activity's content area, plus an options menu. The "disable ads" checkbox stays on screen only
 * when a flag in the private "MyPref" file is true, and that flag is set by the share menu item,
 * so sharing unlocks the option the next time the fragment is created. Other preferences open the
 * about screen, clear the search history held by MySuggestionProvider after a confirmation dialog,
 * and toast whether history will be saved.
 */
package com.zalbevan.streetpanorama;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class PreferencesActivity extends FragmentActivity {

	/**
	 * Static so the static nested fragment can assign them; each fragment creation overwrites
	 * them.
	 */
	static PreferenceCategory mCategory;
	static CheckBoxPreference mCheckBoxPref;
	private static Preference myCheckbox;
	static Preference.OnPreferenceChangeListener myCheckboxListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(R.drawable.ic_action_settings);
		actionBar.setTitle(R.string.action_settings);

		// Replacing android.R.id.content fills the whole window with the fragment, so no layout
		// file is needed.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new PrefsFragment()).commit();
		
	}

	public static class PrefsFragment extends PreferenceFragment {
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
			
			// Read from the "MyPref" file, not from the default preferences used below; false by
			// default, so the checkbox is hidden until the share item sets the flag.
			Boolean CheckBoxIsEnabled = getActivity().getSharedPreferences(
					"MyPref", MODE_PRIVATE).getBoolean("disableAdsCheckbox", false);

			if (!CheckBoxIsEnabled) {
				// if ads were not disable - remove this preferences
				mCheckBoxPref = (CheckBoxPreference) findPreference("disable_ads");
				mCategory = (PreferenceCategory) findPreference("category");
				// Once removed, the lookup below finds nothing, which is why the listener is
				// attached only when myCheckbox is not null.
				mCategory.removePreference(mCheckBoxPref);
				
			}

			myCheckbox = findPreference("disable_ads");
			myCheckboxListener = new OnPreferenceChangeListener() {

		
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {

					// show the messages only while ads are not yet disabled
					if (!PreferenceManager.getDefaultSharedPreferences(
							getActivity()).getBoolean("disable_ads", false)) {
						Toast.makeText(getActivity(), "Now all ads are gone",
								Toast.LENGTH_SHORT).show();
						Toast.makeText(getActivity(),
								"Share this app to all your friends.",
								Toast.LENGTH_LONG).show();
						Toast.makeText(getActivity(), "Thank you",
								Toast.LENGTH_SHORT).show();
				
					}
					// Returning true lets the new value be saved; false would keep the old one.
					return true;

				}
			};

			if (myCheckbox != null) {
				myCheckbox
						.setOnPreferenceChangeListener(myCheckboxListener);
			}
			
			//About onclick listener
			 Preference aboutPreference = findPreference("about");
		     aboutPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				
				
				public boolean onPreferenceClick(Preference preference) {
					
					Intent myIntent = new Intent(getActivity(), AboutActivity.class);
					getActivity().startActivity(myIntent);
					
					return true;
				}
			});
		     
		     // Clear search history onclick listener
		     
		     Preference clearHistoryPreference = findPreference("clear_history");
		     clearHistoryPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

				
				public boolean onPreferenceClick(Preference preference) {
					
					// Clearing happens only on the positive button; the negative button just
					// closes the dialog.
					new AlertDialog.Builder(getActivity())
				    .setTitle(R.string.CLEAR_SEARCH_HISTORY)
				    .setMessage(R.string.HISTORY_WILL_BE_CLEARED)
				    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            // Uses the provider's AUTHORITY and MODE so the history cleared is the
				            // one the provider fills.
				            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getActivity(),
			                        MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
							suggestions.clearHistory();
				        }
				     })
				    .setNegativeButton(R.string.button_cancel,new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) { 
				        	//cancel clicked
				            }
				    })
				     .setIcon(android.R.drawable.ic_dialog_alert)
				     .show();    
				     
					
					
					return true;
				}
			});
		 // if history Checkbox was clicked
		     
		     final CheckBoxPreference historyCheckBox = (CheckBoxPreference) findPreference("enable_history");
		     Preference historyPreference = findPreference("enable_history");
		     historyPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					
					public boolean onPreferenceClick(Preference preference) {
						
						// The checkbox toggles itself before this click listener runs, so
						// isChecked gives the new state.
						if(historyCheckBox.isChecked())
						{
							Toast.makeText(getActivity(),R.string.HISTORY_WILL_BE_SAVED, Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(getActivity(),R.string.HISTORY_WILL_NOT_BE_SAVED, Toast.LENGTH_SHORT).show();
						}
						
						return true;
					}
				});
						

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getActionBar();
		// Enables the up arrow, which arrives below as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		getMenuInflater().inflate(R.menu.pref_menu, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {

		case R.id.more_apps: {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri
					.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
			intent.setData(data);
			startActivity(intent);
			break;
		}

		case R.id.share_app: {

			SharedPreferences pref = getApplicationContext()
					.getSharedPreferences("MyPref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			// Set as soon as the item is chosen, before the share intent starts; apply saves
			// without blocking.
			editor.putBoolean("disableAdsCheckbox", true);
			editor.apply();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Street Panorama"); 
			String sAux = " http://goo.gl/q9PWIy";
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
			startActivity(shareIntent);
			Toast.makeText(this, getResources().getString(R.string.thanks),
					Toast.LENGTH_SHORT).show();
			break;
		}
		
		
		case android.R.id.home: {
		
	    // Up is handled like back, returning to the previous screen.
	    super.onBackPressed();
			
		
		break;
		}

		default: {
			// Items not handled here get the superclass result.
			result = super.onOptionsItemSelected(item);
			break;
		}
		}
		return result;

	}

}
