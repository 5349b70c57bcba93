/*
 * Sets the about layout and fills its one text view with the app name and the build's version
 * name, joined by a single space, which DrillTest expects to read "Tes Koran 2.8".
 */
package com.cynono.teskoran.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynono.teskoran.BuildConfig;
import com.cynono.teskoran.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView textAbout = (TextView) findViewById(R.id.textAbout);
        textAbout.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }
}
