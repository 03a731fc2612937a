/*
 * Displays the member's name, email, mobile, country and picture from StaticData.userProfile and
 * StaticData.userEmail. It relies on a login having filled StaticData.userProfile before this
 * screen opens. The values are read once in onCreate, so later changes to StaticData show only
 * when the screen is opened again.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.Profile;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;
import com.squareup.picasso.Picasso;

/**
 * The member's profile as the login or sign-up left it in StaticData.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.applogo);
            actionBar.setTitle(" Profile");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Profile profile = StaticData.userProfile.Profile;
        ((TextView) findViewById(R.id.profileName)).setText(profile.getFirstName() + " " + profile.getLastName());
        ((TextView) findViewById(R.id.profileEmail)).setText(StaticData.userEmail);
        ((TextView) findViewById(R.id.profileMobile)).setText(profile.getMobileNumber());
        ((TextView) findViewById(R.id.profileCountry)).setText(profile.getCountryName());

        ImageView profilePic = (ImageView) findViewById(R.id.profilePic);
        // "-1" marks a member without a picture.
        if (profile.getImageName().equals("-1")) {
            profilePic.setImageResource(R.drawable.splash_bg);
        } else {
            // Spaces in the image address become %20 so the URL is valid; if the load fails,
            // Picasso shows splash_bg instead.
            Picasso.with(this).load(profile.getImageName().replaceAll(" ", "%20"))
                    .error(R.drawable.splash_bg).into(profilePic);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
