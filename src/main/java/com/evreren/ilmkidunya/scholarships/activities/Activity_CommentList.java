/*
 * Shows a paged list of comments for the page given by the "url" extra, and lets the user post a
 * new comment on it. onCreate empties the shared StaticData.commentsDataList and fetches row 0.
 * After that, the scroll listener asks for the next row each time the list comes to rest at its
 * end. Each successful fetch appends to that shared list, building the adapter the first time and
 * notifying it on later fetches. A successful post, or a return through onRestart while
 * StaticData.CheckForUserReplayAComment is set, resets the row to 0, empties the list and fetches
 * again. Tapping a row copies its child comments into StaticData.childCommentPass and opens
 * Activity_CommentDetails.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.AnalyticsApp;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataComments;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.customAdaptor.CustomAdaptor_CommentsList;

import cz.msebera.android.httpclient.Header;

public class Activity_CommentList extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * firstTimeCommentsWebserviceCall decides whether a successful fetch creates the adapter or
     * only notifies it. FlagForStopWebserviceCallTwiceInScroll is false while a load-more request
     * is pending, so a second idle scroll state cannot start another request for the same row.
     */
    Boolean firstTimeCommentsWebserviceCall=true,FlagForStopWebserviceCallTwiceInScroll;
    String url ,name;
    Toolbar toolbar;
    ActionBar actionBar;
    ListView listView;
    TextView tittle;
    ImageView titleIV;
    ProgressBar progressBar,progressBarLv;

    Button postButton;

    //For LoadMore
    int CommentsRow=0,currentFirstVisibleItem,currentVisibleItemCount,currentTotalItemCount,currentScrollState;
    /**
     * Wraps StaticData.commentsDataList itself rather than a copy made here. That is why appending
     * to the list and calling notifyDataSetChanged is enough to show new rows.
     */
    CustomAdaptor_CommentsList customAdaptor_commentsList;

    /**
     * Created only in callWebserviceforPostQuestion, so it stays null until the first post; every
     * callback checks for null before dismissing it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentlist);
        // Google Analytics
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Comments List");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Comments List").setAction("Comments List").build());

        // Must be true before the first scroll event, or isScrollCompleted never starts a
        // load-more request.
        FlagForStopWebserviceCallTwiceInScroll = true;

        // The list is static and outlives this activity, so comments left over from an earlier
        // page would otherwise sit above row 0 of this one.
        StaticData.commentsDataList.clear();

        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");

        toolbar = (Toolbar) findViewById(R.id.activityDiscussCommentListToolBar);
        listView = (ListView) findViewById(R.id.frag_discussCommentListCourseLv);
        progressBar = (ProgressBar) findViewById(R.id.frag_discussCommentListProgresBar);
        progressBarLv = (ProgressBar) findViewById(R.id.frag_discussCommentListProgresBarLv);
        tittle = (TextView) findViewById(R.id.frag_discussCommentListCourseTv);
        titleIV = (ImageView) findViewById(R.id.frag_discussCommentListCourseIv);

        tittle.setText(name);
        titleIV.setImageResource(StaticData.setTitleImageinDiscuss);


        postButton = (Button) findViewById(R.id.postButton);


        // The request is asynchronous, so its callbacks run only after onCreate has finished
        // wiring the toolbar and listeners.
        callWebservice();

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.applogo);
            actionBar.setTitle(" Scholarships");
            actionBar.setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the state is stored here; the position values come from the latest onScroll
                // call.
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
                // A load starts only when the last item is on screen, the list has visible items,
                // scrolling has stopped, and no request is pending. Example: first visible 10 plus
                // 5 visible is 15, which is at least a total of 15, so an idle list loads more;
                // with first visible 9 the sum is 14 and nothing happens.
                if (((currentFirstVisibleItem + currentVisibleItemCount) >= currentTotalItemCount) && FlagForStopWebserviceCallTwiceInScroll && (currentVisibleItemCount > 0) && (currentScrollState == SCROLL_STATE_IDLE)) {
                    progressBarLv.setVisibility(View.VISIBLE);
                    // CommentsRow is the page index sent as "Row". Both callbacks step it back
                    // down when that page brings nothing back.
                    CommentsRow += 1;
                    FlagForStopWebserviceCallTwiceInScroll = false;
                    callWebservice();
                }
            }

        });
        listView.setOnItemClickListener(this);

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.customdialogdiscuss);

                dialog.setTitle("Post A Question...");
                final EditText commenty = (EditText) dialog.findViewById(R.id.etComment);

                Button dialogButton = (Button) dialog.findViewById(R.id.bPostComment);
                // if button is clicked, close the custom dialog and post the question
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String usercomments = commenty.getText().toString();
                        // The dialog closes before the post starts, because the post shows its own
                        // blocking ProgressDialog.
                        dialog.dismiss();

                        callWebserviceforPostQuestion(usercomments);

                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, not only the home arrow, leaves the screen this way.
        onBackPressed();
        finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the page url and the current CommentsRow as query parameters. Gson parses the text
     * response into WebDataComments and stores it in StaticData.commentsData. New comments are
     * then appended to the shared list, and the flag is always re-armed so scrolling can load
     * again.
     */
    public void callWebservice() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("Url", url);
        requestParams.put("Row", CommentsRow);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.get("http://m.scholarship-portal.example/API/Colleges_Courses/CollegesAndServices.asmx/GetCommentsByUrl", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The dialog is non-null only after a post, when this fetch is the reload that
                // follows it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressBar.setVisibility(View.GONE);
                progressBarLv.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                Gson gson = new Gson();
                StaticData.commentsData = gson.fromJson(responseString, WebDataComments.class);

                // An empty Comments list means the requested row has no more data, not that the
                // earlier rows disappeared. The list already shown is kept.
                if (!StaticData.commentsData.Comments.isEmpty()) {
                    StaticData.commentsDataList.addAll(StaticData.commentsData.Comments);
                    if (firstTimeCommentsWebserviceCall) {
                        customAdaptor_commentsList = new CustomAdaptor_CommentsList(StaticData.commentsDataList, getApplicationContext());
                        listView.setAdapter(customAdaptor_commentsList);

                        FlagForStopWebserviceCallTwiceInScroll = true;
                        firstTimeCommentsWebserviceCall = false;

                    } else {
                        FlagForStopWebserviceCallTwiceInScroll = true;
                        customAdaptor_commentsList.notifyDataSetChanged();

                    }
                } else {
                    FlagForStopWebserviceCallTwiceInScroll = true;
                    Toast.makeText(getApplicationContext(), "No Comments found", Toast.LENGTH_LONG).show();
                    // An empty later page steps the row back, so the next scroll asks for it again.
                    if (CommentsRow != 0) {
                        CommentsRow--;
                    } else {
                        // On an empty row 0 the post dialog opens by itself, asking for a first
                        // comment. On an empty later row the row is undone instead. For example,
                        // row 3 coming back empty sets CommentsRow to 2, so the next scroll to the
                        // end asks for row 3 again.
                        postButton.callOnClick();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                progressBarLv.setVisibility(View.GONE);

                // A failed load-more repeats its row on the next scroll.
                if (CommentsRow != 0) {
                    CommentsRow--;
                }
                FlagForStopWebserviceCallTwiceInScroll = true;
                // The message depends on the HTTP status. Any status other than 404 or 500 gets
                // the general connectivity message.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end" + "   " + throwable, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // childCommentPass is static, so it is emptied first; otherwise replies from a previously
        // tapped comment would stay in it.
        StaticData.childCommentPass.clear();

        Intent intent = new Intent(getApplicationContext(), Activity_CommentDetails.class);
        // position indexes the shared list directly, which matches the rows because the adapter
        // was built on that same list.
        intent.putExtra("Comment", StaticData.commentsDataList.get(position).getComments());
        intent.putExtra("CommentInfo", StaticData.commentsDataList.get(position).getName() + "  " + StaticData.commentsDataList.get(position).getDate());
        // The empty-string prefix turns the id into a String extra, whatever its numeric type.
        intent.putExtra("commentId", "" + StaticData.commentsDataList.get(position).getId());
        intent.putExtra("url", url);
        intent.putExtra("name", name);

        StaticData.childCommentPass.addAll(StaticData.commentsDataList.get(position).getChildComments());

        startActivity(intent);
    }

    /**
     * Posts the user's name and email from StaticData, the typed comment, the page url, and a
     * notification text joined with "--" that carries url and name. A non-cancelable
     * ProgressDialog blocks the screen until a callback dismisses it.
     */
    public void callWebserviceforPostQuestion(String uComment) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestParams requestParams = new RequestParams();
        requestParams.put("txtName", "" + StaticData.nameOfUser);
        requestParams.put("txtEmail", "" + StaticData.userEmail);
        requestParams.put("comments", "" + uComment);
        requestParams.put("SectionName", "");
        requestParams.put("AppID", "YOUR_APP_ID");
        requestParams.put("url", url);
        requestParams.put("NotifcationMessage", "Scholarships--Received new comment on your related discussion--discussion1--"+url+"--"+name);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post("http://m.scholarship-portal.example/API/Comments_Notification/Comments_Notification.asmx/PostComment", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The list hides behind the full-screen progress bar until the reload's onSuccess
                // or onFailure shows it again.
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // The whole list is rebuilt from row 0 with a new adapter, so the new comment
                // appears wherever the server places it rather than being added at the end.
                CommentsRow = 0;
                StaticData.commentsDataList.clear();
                firstTimeCommentsWebserviceCall = true;
                callWebservice();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure nothing is reloaded, and the list stays as it was.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end" + "   " + throwable, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from row 0 whenever the flag is set at the time this activity returns to the
        // front. The flag is then cleared, so later restarts do not reload again.
        if(StaticData.CheckForUserReplayAComment){
            progressBar.setVisibility(View.VISIBLE);
            CommentsRow = 0;
            StaticData.commentsDataList.clear();
            firstTimeCommentsWebserviceCall = true;
            callWebservice();
            StaticData.CheckForUserReplayAComment = false;
        }
    }
}
