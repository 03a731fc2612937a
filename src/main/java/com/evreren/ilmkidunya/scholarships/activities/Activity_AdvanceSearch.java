/*
 * Builds an advanced scholarship search form and opens ScholarshipList_Actvity with the chosen
 * filters. onCreate fills three spinners (country, level, subject) from the shared StaticData
 * lists, each headed by an "All ..." entry, and picks the level list based on
 * StaticData.userTargetGroup. When the search button is clicked, each chosen label is mapped back
 * to an ID by scanning the same list that fed its spinner, and an "All ..." choice becomes an
 * empty string. The IDs and the typed keywords go to the list screen as intent extras. The screen
 * also sends an analytics event and loads a banner ad.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evreren.ilmkidunya.scholarships.AnalyticsApp;
import com.evreren.ilmkidunya.scholarships.DataStructure.FrontPageDs;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;

import java.util.ArrayList;

public class Activity_AdvanceSearch extends AppCompatActivity {
    Spinner countrySp, subjectsSp, levelSp;
    Button nextbt;
    /**
     * These are fields, not locals, so each keeps its value from an earlier click until the click
     * handler assigns it again.
     */
    String selectedCountry, selectedSubject, selectedLevel;
    Toolbar toolbar;
    ActionBar actionBar;
    EditText editText;
    String keyWords = "";
    ArrayList<String> tempLevelList;
    /**
     * Assigned only when userTargetGroup is not 1, and the click handler reads it only under that
     * same condition, so the two checks must stay in step.
     */
    ArrayList<FrontPageDs> filterTempLevelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancesearch);
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Advanced Search Page");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Advanced Search Page").setAction("Advanced Search Page").build());

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The request marks the emulator as a test device, so ads shown on an emulator are test
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The logo, title and up arrow are set only when the support action bar exists.
        if (actionBar != null) {
            toolbar.setLogo(R.drawable.applogo);
            toolbar.setTitle(" Advanced Search");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        countrySp = (Spinner) findViewById(R.id.countrySp);
        levelSp = (Spinner) findViewById(R.id.levelSp);
        subjectsSp = (Spinner) findViewById(R.id.subjectSP);
        nextbt = (Button) findViewById(R.id.serachBt);
        editText = (EditText)findViewById(R.id.etKeywords);
        ArrayList<String> tempCountryList = new ArrayList<>();
        // The "All Countries" label sits at position 0, so spinner position n matches countryList
        // index n-1.
        tempCountryList.add("All Countries");
        for (FrontPageDs c : StaticData.countryList) {
            tempCountryList.add(c.getName());
        }
        // When userTargetGroup is 1 every level is offered; in any other case only a slice of the
        // level list is offered.
        if(StaticData.userTargetGroup ==1){
            tempLevelList = new ArrayList<>();
            tempLevelList.add("All Levels");
            for (FrontPageDs c : StaticData.levelList) {
                tempLevelList.add(c.getName());

            }

        }
        else{
             // subList(2,7) takes indexes 2 through 6, which is five levels, and copies them into
             // a new list; levelList must hold at least seven entries or this throws
             // IndexOutOfBoundsException.
             filterTempLevelList= new ArrayList<FrontPageDs>( StaticData.levelList.subList(2,7));
            tempLevelList = new ArrayList<>();
            tempLevelList.add("All Levels");
            for (FrontPageDs c : filterTempLevelList) {
                tempLevelList.add(c.getName());

            }
        }


        ArrayList<String> tempSubjectsList = new ArrayList<>();
        tempSubjectsList.add("All Subjects");
        for (FrontPageDs c : StaticData.subjectsList) {
            tempSubjectsList.add(c.getName());
        }

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_item, tempCountryList);

        // spinner_item draws the closed spinner and spinner_itemone draws each row of the open
        // dropdown.
        countryAdapter.setDropDownViewResource(R.layout.spinner_itemone);
        countrySp.setAdapter(countryAdapter);

        ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_item, tempLevelList);

        levelAdapter.setDropDownViewResource(R.layout.spinner_itemone);
        levelSp.setAdapter(levelAdapter);

        ArrayAdapter<String> subjectsAdapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_item, tempSubjectsList);

        subjectsAdapter.setDropDownViewResource(R.layout.spinner_itemone);
        subjectsSp.setAdapter(subjectsAdapter);

        nextbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getSelectedItem returns the label string, so the "All Levels" label added first
                // compares equal here.
                if (levelSp.getSelectedItem().equals("All Levels")) {
                    selectedLevel = "";
                } else {
                    // The lookup matches by name, so if two entries share a name the last one
                    // wins. If no name matches, selectedLevel keeps its previous value, which is
                    // null on the first click. For example, with [A (ID 3), B (ID 5)], choosing
                    // "B" gives "5".
                    if(StaticData.userTargetGroup ==1){
                        for (FrontPageDs c : StaticData.levelList) {
                            if (c.getName().equals(levelSp.getSelectedItem())) {
                                selectedLevel = "" + c.getID();
                            }
                        }
                    }
                    else{
                        for (FrontPageDs c : filterTempLevelList) {
                            if (c.getName().equals(levelSp.getSelectedItem())) {
                                selectedLevel = "" + c.getID();
                            }
                        }
                    }

                }
                if (subjectsSp.getSelectedItem().equals("All Subjects")) {
                    selectedSubject = "";
                } else {
                    // This follows the same name-to-ID rule as the level lookup and scans the full
                    // subject list, the same list that filled the spinner.
                    for (FrontPageDs c : StaticData.subjectsList) {
                        if (c.getName().equals(subjectsSp.getSelectedItem())) {
                            selectedSubject = "" + c.getID();
                        }
                    }
                }
                if (countrySp.getSelectedItem().equals("All Countries")) {
                    selectedCountry = "";
                } else {
                    for (FrontPageDs c : StaticData.countryList) {
                        if (c.getName().equals(countrySp.getSelectedItem())) {
                            selectedCountry = "" + c.getID();
                        }
                    }
                }
                // keyWords is stored here, but the "keyword" extra below reads the field's text
                // again directly.
                keyWords = editText.getText().toString();
                Intent intent = new Intent(getApplicationContext(), ScholarshipList_Actvity.class);
                // Category is always sent empty, so this screen filters only by country, subject,
                // level and keyword.
                intent.putExtra("category", "");
                intent.putExtra("country", selectedCountry); // a value if any, elsewhere empty string
                intent.putExtra("subject", selectedSubject);//a value if any, elsewhere empty string
                intent.putExtra("level", selectedLevel); // a value if any, elsewhere empty string
                intent.putExtra("title", "Filtered Scholarships");
                intent.putExtra("keyword", editText.getText().toString()); // the typed keywords, possibly empty
                startActivity(intent);
                // Logs the three chosen IDs at error level under the tag "list ".
                Log.e("list ", " C :" + selectedCountry + " l :" + selectedLevel + " s :" + selectedSubject);

            }
        });

    }

    /**
     * Every menu item is treated as back, including the home-up arrow, because the method does not
     * check which item was chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        finish();
        return super.onOptionsItemSelected(item);
    }

}
