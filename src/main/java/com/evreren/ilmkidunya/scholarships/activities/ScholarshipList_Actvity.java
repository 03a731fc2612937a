/*
 * Shows a paged list of scholarships fetched from a web service, filtered by the category, level,
 * subject, country and keyword extras of the launching intent. onCreate clears the shared
 * StaticData.ScholarShipList and requests the first page, and the scroll listener requests the
 * next page when scrolling stops at the bottom. Each response is parsed with Gson and appended to
 * that shared list, which backs CustomAdaptor. FlagForStopWebserviceCallTwiceInScroll is false
 * while a request is in flight and true once it ends, so scroll loads do not overlap. An item
 * click opens the detail page with its position in the same shared list.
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
import android.widget.AbsListView;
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

public class ScholarshipList_Actvity extends AppCompatActivity {

    ListView listView;
    /**
     * Request counter sent as the Row parameter: 0 for the first load, raised by one per scroll
     * load and lowered again when a load fails or comes back empty.
     */
    int row = 0;
    Toolbar toolbar;
    ActionBar actionBar;
    String category, level, country, subjects, keyWords, title;
    CustomAdaptor customAdaptor;
    ProgressBar progressBar;
    ProgressBar footerPb;
    View myViewProgress;
    /**
     * The scroll flag starts null, and the scroll check accepts only Boolean.TRUE, so no scroll
     * load can start until the first response has arrived.
     */
    Boolean firstTimeWebserviceCall = true, FlagForStopWebserviceCallTwiceInScroll;

    //SCROLL VARIABLES
    int currentFirstVisibleItem;
    /**
     * Cached from onScroll, because onScrollStateChanged receives no positions and must read the
     * last values seen here.
     */
    int currentVisibleItemCount;
    int currentTotalItemCount;
    int currentScrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_activity);
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("List Page");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("List Page")
                .setAction("List Page")
                .build());

        category = getIntent().getStringExtra("category");
        level = getIntent().getStringExtra("level");
        subjects = getIntent().getStringExtra("subject");
        country = getIntent().getStringExtra("country");
        title = getIntent().getStringExtra("title");
        keyWords = getIntent().getStringExtra("keyword");

        // The list is static and shared with other screens, so without clearing it the new results
        // would be appended after those of an earlier search.
        StaticData.ScholarShipList.clear();

        //for Custom toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        //Loads banner ad
        AdView mAdView=(AdView) findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);


        if (actionBar != null) {
            actionBar.setIcon(R.drawable.applogo);
            actionBar.setTitle(title);
            actionBar.setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        listView = (ListView) findViewById(R.id.frag_LatestLv);
        progressBar = (ProgressBar) findViewById(R.id.pBar);
        progressBar.setVisibility(View.VISIBLE);
        callWebservice();

        // for list on scroll
        myViewProgress = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerPb = (ProgressBar) myViewProgress.findViewById(R.id.footer_Pb);
        // The footer counts in totalItemCount, which is why the end-of-list test compares against
        // total minus one.
        listView.addFooterView(myViewProgress);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                currentTotalItemCount = totalItemCount;
            }

            private void isScrollCompleted() {

                // Example: 10 rows plus the footer gives a total of 11, and first 5 with 5 visible
                // gives 10 >= 10, so the bottom has been reached.
                if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount - 1) {
                    if (Boolean.TRUE.equals(FlagForStopWebserviceCallTwiceInScroll)) {
                        // The check runs only from onScrollStateChanged, so a load starts when
                        // scrolling comes to rest, not on every scroll frame.
                        if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {
                            footerPb.setVisibility(View.VISIBLE);
                            // Posting defers the jump to the last position until after the current
                            // event, so the footer spinner scrolls into view.
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(listView.getCount());
                                }
                            });
                            row++;

                            // Cleared before the request so further idle events at the bottom
                            // cannot start a second load for the same row.
                            FlagForStopWebserviceCallTwiceInScroll = false;
                            callWebservice();
                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getApplicationContext(), Activity_DetailPage.class);
                intent.putExtra("position", position);
                StaticData.fromWhereThisDetailActivityCalls = 0; //0 for Scholarship list
                startActivity(intent);
            }
        });
    }


    public void callWebservice() {

        Log.e("list ", " C :" + category + " l :" + level + " s :" + subjects + " co :" + country + " r :" + row);
        Log.e("aaa", "1");
        RequestParams requestParams = new RequestParams();
        requestParams.put("CategoryID", category);
        requestParams.put("LevelID", level);
        requestParams.put("SubjectID", subjects);
        requestParams.put("CountryID", country);
        requestParams.put("TargetGroupID", 1);
        requestParams.put("SearchKeyWord", keyWords);
        requestParams.put("Row", row);
        requestParams.put("Top", 10);
        requestParams.put("DateFrom", "");
        requestParams.put("DateTo", "");

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        String url = "http://scholarships.example/ScholarshipServices.asmx/GetScholarships";

        asyncHttpClient.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                progressBar.setVisibility(View.GONE);
                footerPb.setVisibility(View.GONE);
                FlagForStopWebserviceCallTwiceInScroll = true;

                Gson gson = new Gson();
                // webDataFrontListData holds only the latest response, while ScholarShipList keeps
                // every page received so far.
                StaticData.webDataFrontListData = gson.fromJson(responseString, WebDataList.class);
                StaticData.ScholarShipList.addAll(StaticData.webDataFrontListData.Scholarships);

                if (!StaticData.webDataFrontListData.Scholarships.isEmpty()) {
                    // The adapter is created by the first non-empty response; if the first
                    // response is empty, no adapter is set and the next non-empty one creates it.
                    if (firstTimeWebserviceCall == true) {

                        customAdaptor = new CustomAdaptor(StaticData.ScholarShipList, getApplicationContext());
                        listView.setAdapter(customAdaptor);
                        firstTimeWebserviceCall = false;

                    } else {
                        // The adapter holds ScholarShipList itself, so notifying is enough to show
                        // the rows just appended.
                        customAdaptor.notifyDataSetChanged();
                    }

                    // isStarted is cleared in this activity's onResume, so the detail page is
                    // refreshed only when it has been set again since this screen was last
                    // resumed.
                    if (StaticData.isStarted) {
                        Activity_DetailPage.datasetchange();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Scholarship Found", Toast.LENGTH_SHORT).show();
                    // Rolling back means the next scroll load asks for the same row again, and the
                    // counter never drops below 0.
                    if (row != 0) {
                        row--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, final String responseString, Throwable throwable) {

                progressBar.setVisibility(View.GONE);
                footerPb.setVisibility(View.GONE);
                // The failure path restores the counter and the flag the same way as an empty
                // page, so the user can retry by scrolling.
                if (row != 0) {
                    row--;
                }
                FlagForStopWebserviceCallTwiceInScroll = true;

                // Only 404 and 500 get their own message; every other status, including failures
                // without a server response, gets the generic one.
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

        // Every menu item, including the up arrow enabled in onCreate, closes this screen.
        onBackPressed();
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticData.isStarted = false;
    }
}
