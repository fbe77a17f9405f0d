/*
 * Shows three theme radio buttons and checks the one that matches the stored flags. Each click
 * rewrites both flags and switches AppCompat's night mode to match.
 */
package com.cyvevo.accutrim;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.databinding.ActivityDarkModeBinding;
import com.cyvevo.accutrim.util.SharedPreferenceController;

/**
 * Lets the user pick the light, dark or system theme. The choice is stored as the "darkMode" and
 * "defaultMode" booleans the screens read, and applied at once.
 */
public class ActivityDarkMode extends AppCompatActivity {

    private ActivityDarkModeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDarkModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Same precedence as LoginActivity: dark wins over default, and neither means light.
        if (SharedPreferenceController.getBooleanFromPreferences(getApplicationContext(), LoginActivity.DARK_MODE, false)) {
            binding.idRBDark.setChecked(true);
        } else if (SharedPreferenceController.getBooleanFromPreferences(getApplicationContext(), LoginActivity.DEFAULT_MODE, false)) {
            binding.idRBDefault.setChecked(true);
        } else {
            binding.idRBLight.setChecked(true);
        }

        // All three buttons share one handler, which tells them apart by view id.
        binding.idRBLight.setOnClickListener(this::onModeClicked);
        binding.idRBDark.setOnClickListener(this::onModeClicked);
        binding.idRBDefault.setOnClickListener(this::onModeClicked);
    }

    private void onModeClicked(View view) {
        // At most one of the two flags ends up true. A Light click leaves both false, which the
        // startup check reads as light; clicking Default stores darkMode=false and
        // defaultMode=true.
        boolean darkMode = view.getId() == R.id.idRBDark;
        boolean defaultMode = view.getId() == R.id.idRBDefault;
        // Both keys are written on every click, so a true left by an earlier choice cannot outrank
        // the new one. For example, a stale darkMode=true would beat a new Default choice.
        SharedPreferenceController.saveToPreferences(getApplicationContext(), LoginActivity.DARK_MODE, darkMode);
        SharedPreferenceController.saveToPreferences(getApplicationContext(), LoginActivity.DEFAULT_MODE, defaultMode);

        // setDefaultNightMode applies app-wide and recreates the started AppCompat activities, so
        // this screen redraws in the new theme at once.
        if (darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (defaultMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
