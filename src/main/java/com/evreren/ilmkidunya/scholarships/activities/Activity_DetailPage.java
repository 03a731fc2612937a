/*
 * Shows detail pages in a ViewPager, opening at the "position" extra (0 when absent), with a back
 * image that closes the screen. The pager adapter lives in a static field, so other code can
 * refresh it through the static datasetchange method. onDestroy sets the field to null.
 * StaticData.isStarted is set to true once the pager has its adapter.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evreren.ilmkidunya.scholarships.AnalyticsApp;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.custompager.CustomPagerDetails;

public class Activity_DetailPage extends AppCompatActivity {
    int position;
    ImageView backIv;
    /**
     * This field is static so the static datasetchange method can reach it. It is null before
     * onCreate and after onDestroy.
     */
    static CustomPagerDetails customPagerDetails;

    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailpage);
        // Google Analytics
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Details Page");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Details Page").setAction("Details Page").build());

        position = getIntent().getIntExtra("position", 0);

        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPress();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        customPagerDetails = new CustomPagerDetails(getSupportFragmentManager());
        viewPager.setAdapter(customPagerDetails);
        // ViewPager limits an out-of-range index to the valid page range, so a bad position opens
        // the first or last page instead of failing.
        viewPager.setCurrentItem(position);
        StaticData.isStarted = true;

    }
    /**
     * Used by the back image. It runs the usual back handling and then makes sure the activity
     * finishes.
     */
    public void BackPress() {
        onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared adapter goes with the page, so it keeps no finished activity.
        customPagerDetails = null;
    }

    /**
     * Callers must use this only while an Activity_DetailPage exists, because the static adapter
     * it refreshes is null at any other time.
     */
    public static void datasetchange() {
        customPagerDetails.notifyDataSetChanged();

    }
}
