/*
 * Shows the app's settings screen, loading its preferences from the app_preferences XML resource
 * when the fragment is created.
 */
package com.cyvevo.accutrim.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.cyvevo.accutrim.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_preferences);
    }
}
