/*
 * Latest tab with paging. The first request also fills the subject, level, country and category
 * lists in StaticData, clears firstTimeMainWebserviceCall and calls Frag_Subjects.datasetchange.
 * Scrolling to the bottom advances StaticData.rowLatestList by one and asks for the next 10 rows.
 * FlagForStopWebserviceCallTwiceInScroll blocks a second request until the current one ends. Rows
 * are appended to StaticData.latestList, which the adapter wraps. When a page comes back empty or
 * fails, the row counter steps back so the same page is asked for again.
 */
package com.evreren.ilmkidunya.scholarships.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataFrontPages;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.activities.Activity_DetailPage;
import com.evreren.ilmkidunya.scholarships.customAdaptor.CustomAdaptor;

import cz.msebera.android.httpclient.Header;

/**
 * The latest tab. Its first call fetches the front-page data that every tab and Advanced Search
 * read; later calls, on scroll, bring the next ten latest scholarships.
 */
public class Frag_Latest extends Fragment {

    ListView listView;
    CustomAdaptor customAdaptor;
    ProgressBar progressBar;
    ProgressBar footerPb;
    /**
     * True while no page request is pending; set false when a scroll starts a request and true
     * again in either callback.
     */
    Boolean FlagForStopWebserviceCallTwiceInScroll = true;

    //SCROLL VARIABLES
    int currentFirstVisibleItem;
    /**
     * Together with the next lines, these are copied from onScroll and checked only when the
     * scroll state changes.
     */
    int currentVisibleItemCount;
    int currentTotalItemCount;
    int currentScrollState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_latest, container, false);

        listView = (ListView) view.findViewById(R.id.frag_LatestLv);
        progressBar = (ProgressBar) view.findViewById(R.id.pBar);

        // The footer carries its own spinner for page loads and adds one to the list's total item
        // count.
        View myViewProgress = inflater.inflate(R.layout.listview_footer, null);
        footerPb = (ProgressBar) myViewProgress.findViewById(R.id.footer_Pb);
        listView.addFooterView(myViewProgress);

        // The adapter wraps the static list, so rows added by any request show after
        // notifyDataSetChanged.
        customAdaptor = new CustomAdaptor(StaticData.latestList, getActivity());
        listView.setAdapter(customAdaptor);

        // Only the first creation fetches; when the view is built again later, the lists already
        // in StaticData are reused.
        if (StaticData.firstTimeMainWebserviceCall) {
            progressBar.setVisibility(View.VISIBLE);
            callWebservice();
        }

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

            // Example: 10 rows plus the footer give a total of 11; with first visible 4 and 7
            // visible, 4 + 7 = 11 >= 10, so a load starts. It does so only when the list is idle,
            // something is visible and no request is pending.
            private void isScrollCompleted() {
                // The footer is counted in the total, hence the -1.
                if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount - 1
                        && FlagForStopWebserviceCallTwiceInScroll && currentVisibleItemCount > 0
                        && currentScrollState == SCROLL_STATE_IDLE) {
                    footerPb.setVisibility(View.VISIBLE);
                    // The row counter advances by one for each page requested.
                    StaticData.rowLatestList++;
                    // Cleared before the request, so further idle events don't start a second
                    // request for the same page.
                    FlagForStopWebserviceCallTwiceInScroll = false;
                    callWebservice();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Activity_DetailPage.class);
                // The footer comes after the rows, so a row's position matches its index in
                // StaticData.latestList.
                intent.putExtra("position", position);
                StaticData.fromWhereThisDetailActivityCalls = 1; //1 for latest list
                startActivity(intent);
            }
        });
        return view;
    }

    public void callWebservice() {
        RequestParams requestParams = new RequestParams();
        // Each request sends the user's target group, the current row counter and a page size of
        // 10.
        requestParams.put("TargetGroupID", StaticData.userTargetGroup);
        requestParams.put("Row", StaticData.rowLatestList);
        requestParams.put("Top", 10);

        new AsyncHttpClient().get("http://scholarships.example/ScholarshipServices.asmx/GetFrontPageData", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressBar.setVisibility(View.GONE);
                footerPb.setVisibility(View.GONE);
                // Reset first so the next scroll to the bottom can load again, whatever this reply
                // holds.
                FlagForStopWebserviceCallTwiceInScroll = true;

                // The parsed reply replaces the shared front-page data on every call.
                StaticData.webDataFrontPagesData = new Gson().fromJson(responseString, WebDataFrontPages.class);
                // Only the first reply fills the four lookup lists; clearing the flag stops later
                // pages from appending them again.
                if (StaticData.firstTimeMainWebserviceCall) {
                    StaticData.subjectsList.addAll(StaticData.webDataFrontPagesData.Subjects);
                    StaticData.levelList.addAll(StaticData.webDataFrontPagesData.Levels);
                    StaticData.countryList.addAll(StaticData.webDataFrontPagesData.Countries);
                    StaticData.categoryList.addAll(StaticData.webDataFrontPagesData.Categories);
                    StaticData.firstTimeMainWebserviceCall = false;
                    Frag_Subjects.datasetchange();
                }
                if (!StaticData.webDataFrontPagesData.LatestRecords.isEmpty()) {
                    StaticData.latestList.addAll(StaticData.webDataFrontPagesData.LatestRecords);
                    customAdaptor.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "No Scholarship Found", Toast.LENGTH_SHORT).show();
                    // Stepping back means the next scroll asks for the same row again, and the 0
                    // guard keeps the counter from going negative; for example, an empty row 3
                    // drops to 2, and the next scroll asks for 3 again.
                    if (StaticData.rowLatestList != 0) {
                        StaticData.rowLatestList--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                footerPb.setVisibility(View.GONE);
                // As with an empty page, a failed request steps the counter back so the same page
                // is retried on the next scroll.
                if (StaticData.rowLatestList != 0) {
                    StaticData.rowLatestList--;
                }
                FlagForStopWebserviceCallTwiceInScroll = true;

                if (statusCode == 404) {
                    Toast.makeText(getActivity(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), "Something went wrong at server end   " + throwable, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
