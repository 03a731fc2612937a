/*
 * Launcher with no layout. It copies four notification string extras into StaticData, using ""
 * when an extra is absent. If both the saved email and password are non-empty, it hands over to
 * LogInActivity.login, which opens the main page or the login screen. Otherwise it opens the login
 * screen and finishes.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;

/**
 * The launcher. Keeps what a tapped notification carries, then logs in with the saved account or
 * shows the login screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        StaticData.notificationOption = extra(intent, "option");
        StaticData.extraUrl = extra(intent, "extra1");
        StaticData.setTilteinDiscuss = extra(intent, "extra2");
        StaticData.childCommentId = extra(intent, "extra3");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String email = preferences.getString("email", "");
        String password = preferences.getString("password", "");
        // Both values must be non-empty; a saved email without a password still leads to the login
        // screen.
        if (!email.equals("") && !password.equals("")) {
            LogInActivity.login(this, email, password);
        } else {
            startActivity(new Intent(this, LogInActivity.class));
            finish();
        }
    }

    /**
     * A missing extra becomes "", so the StaticData notification fields are never null after
     * launch.
     */
    private static String extra(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }
}
