/*
 * Shows the member's favourite scholarships. onCreate logs a screen event, empties the shared
 * StaticData.FavScholarShipList, binds an adapter over that same list and then asks the server for
 * up to 100 favourites of StaticData.idUser. The reply is appended to the list the adapter already
 * holds, and notifyDataSetChanged redraws it. Tapping a row sets
 * StaticData.fromWhereThisDetailActivityCalls to 2 and passes the row position, which the detail
 * page uses as an index into the favourites list.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.AnalyticsApp;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataList;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.customAdaptor.CustomAdaptor;

import cz.msebera.android.httpclient.Header;

/**
 * The member's favourite scholarships, kept in StaticData.FavScholarShipList for the detail page.
 */
public class FavScholarshipList_Actvity extends AppCompatActivity {

    ListView listView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_activity);
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Favourites Page");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Favourites Page").setAction("Favourites Page").build());

        // The list is static and outlives this screen, so without clearing it first, each visit
        // would append the same favourites again.
        StaticData.FavScholarShipList.clear();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.applogo);
            actionBar.setTitle(" Favourite Scholarships");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The emulator is marked as a test device, so ads requested there are test ads.
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

        listView = (ListView) findViewById(R.id.frag_LatestLv);
        progressBar = (ProgressBar) findViewById(R.id.pBar);
        // The spinner stays up until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The adapter wraps the static list itself, so the later addAll plus notifyDataSetChanged
        // shows the new rows without building a new adapter.
        listView.setAdapter(new CustomAdaptor(StaticData.FavScholarShipList, getApplicationContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), Activity_DetailPage.class);
                intent.putExtra("position", position);
                // This must be set before the detail page starts, because that page picks its
                // source list from this value and reads the row at the passed position.
                StaticData.fromWhereThisDetailActivityCalls = 2; //2 for favourites
                startActivity(intent);
            }
        });
        callWebservice();
    }

    /**
     * A single request with no paging: Row 0 and Top 100 ask for the first 100 favourites only.
     */
    public void callWebservice() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("MemberID", StaticData.idUser);
        requestParams.put("Row", 0);
        requestParams.put("Top", 100);

        new AsyncHttpClient().get("http://scholarships.example/ScholarshipServices.asmx/GetFavouriteScholarships", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressBar.setVisibility(View.GONE);
                // Gson fills WebDataList from the JSON, and its Scholarships field holds the rows
                // that are added.
                WebDataList favourites = new Gson().fromJson(responseString, WebDataList.class);
                StaticData.FavScholarShipList.addAll(favourites.Scholarships);
                ((CustomAdaptor) listView.getAdapter()).notifyDataSetChanged();
                // The list stays empty on screen, so the toast is the only sign that the request
                // worked.
                if (favourites.Scholarships.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Favourite Scholarship Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                // 404 and 500 get their own messages, and any other status falls through to the
                // generic connection message.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end   " + throwable, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
