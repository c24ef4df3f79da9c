package com.zalbevan.streetpanorama;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screen that the About preference opens: a short text about the app.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView aboutText = new TextView(this);
		aboutText.setText(R.string.about_text);
		setContentView(aboutText);
	}
}
