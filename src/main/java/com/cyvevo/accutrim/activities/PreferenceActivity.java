/*
 * Hosts the settings fragment in a container under a toolbar, and closes itself when the toolbar's
 * up arrow is pressed.
 */
package com.cyvevo.accutrim.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.PreferencesActivityBinding;
import com.cyvevo.accutrim.fragments.SettingsFragment;

/**
 * Shows the app's settings (SettingsFragment) under a toolbar whose home button goes back.
 */
public class PreferenceActivity extends AppCompatActivity {

    private PreferencesActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreferencesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The layout's toolbar becomes the action bar so the up arrow can be shown on it.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frmContainer, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home. Finishing returns to the screen below in the
        // back stack rather than to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
