/*
 * Shows one discussion comment with its replies and lets the user post a reply. onCreate reads the
 * comment text, info, ID, link and discussion name from intent extras. It puts the comment into a
 * header view above a ListView whose adapter is built over the shared StaticData.childCommentPass
 * list. The post button opens a dialog, and its submit button passes the typed text to
 * callWebserviceforReply. That method posts the reply as form parameters, then on success appends
 * a local entry to the same shared list and refreshes the adapter. On failure it shows a toast
 * chosen by HTTP status.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.AnalyticsApp;
import com.evreren.ilmkidunya.scholarships.DataStructure.ChildCommentsDataStructure;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.customAdaptor.CustomAdaptorChildCommentList;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class Activity_CommentDetails extends AppCompatActivity {
    ListView LView;
    Toolbar toolbar;
    ActionBar actionBar;
    TextView title, comment, commnetInfo;
    ArrayList<String> values;
    String commentsSet;
    String commentsInfo;
    View myviewHeader;
    ImageView titleIV;
    /**
     * commentId and url are read from the intent and later go into the reply request and its
     * notification text, and name is shown as the screen title.
     */
    String commentId, url, name;
    Button postButton;
    ProgressDialog progressDialog;
    CustomAdaptorChildCommentList customAdaptorChildCommentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentdetails);

        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Comments Details");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Comments Details").setAction("Comments Details").build());
        commentsSet = getIntent().getStringExtra("Comment");
        commentsInfo = getIntent().getStringExtra("CommentInfo");
        commentId = getIntent().getStringExtra("commentId");
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        LView = (ListView) findViewById(R.id.activity_discussCommentDetailstLv);
        toolbar = (Toolbar) findViewById(R.id.activity_discussCommentDetailstToolBar);
        title = (TextView) findViewById(R.id.activity_discussCommentDetailstTV);
        postButton = (Button) findViewById(R.id.postButton);
        titleIV = (ImageView) findViewById(R.id.activity_discussCommentDetailstIV);
        title.setText(name);
        // The title image is a drawable ID held in shared StaticData and set by another screen
        // before this one opens.
        titleIV.setImageResource(StaticData.setTitleImageinDiscuss);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // sample entries, not shown in the list
        values = new ArrayList<String>();
        values.add("Alex");
        values.add("Sam");
        values.add("Alex");
        values.add("Sam");
        values.add("Alex");
        values.add("Sam");
        values.add("Alex");
        values.add("Sam");
        values.add("Alex");
        values.add("Sam");


        if (actionBar != null) {

            actionBar.setIcon(R.drawable.applogo);
            actionBar.setTitle("Schorlarships");
            actionBar.setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The header is inflated with no parent, and its text views are looked up inside it rather
        // than in the activity layout.
        myviewHeader = getLayoutInflater().inflate(R.layout.activity_commentdetailsheader, null);
        // The header is added before setAdapter, because ListView on older Android releases only
        // accepts header views added before an adapter is set.
        LView.addHeaderView(myviewHeader);
        comment = (TextView) myviewHeader.findViewById(R.id.activity_discussCommentDetailstComment);
        commnetInfo = (TextView) myviewHeader.findViewById(R.id.activity_discussCommentDetailstCommentInfo);
        // setViews must run after the two header lookups above, since it writes into those views.
        setViews();


        // The adapter is built over StaticData.childCommentPass, the same list the success
        // callback appends to before notifying the adapter.
        customAdaptorChildCommentList = new CustomAdaptorChildCommentList(StaticData.childCommentPass, getApplicationContext());
        LView.setAdapter(customAdaptorChildCommentList);

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes the clicked view's context, which is this activity, so it can
                // be shown on screen.
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.customdialog1);
                dialog.setTitle("Reply A Comment...");
                final EditText commenty = (EditText) dialog.findViewById(R.id.etComment);
                Button dialogButton = (Button) dialog.findViewById(R.id.bPostComment);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String commentsy = commenty.getText().toString();
                        // The dialog is dismissed before the request starts, and the text is sent
                        // as typed, even when it is empty.
                        dialog.dismiss();
                        callWebserviceforReply(commentsy);
                    }
                });
                dialog.show();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        finish();
        return super.onOptionsItemSelected(item);
    }

    public void setViews() {
        // Both values come from intent extras read in onCreate.
        comment.setText(commentsSet);
        commnetInfo.setText(commentsInfo);

    }

    //calling webservice...............................
    public void callWebserviceforReply(final String uComment) {
        // The progress dialog cannot be cancelled, so the back key cannot remove it. It stays up
        // until onSuccess or onFailure dismisses it.
        progressDialog = new ProgressDialog(Activity_CommentDetails.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestParams params = new RequestParams();
        // String concatenation turns each value into text, so a null name or email is sent as the
        // text "null".
        params.put("Name", "" + StaticData.nameOfUser);
        params.put("Email", "" + StaticData.userEmail);
        params.put("Comments", "" + uComment);
        params.put("CommentID", "" + commentId);
        params.put("AppID", "9");
        // The fields are joined with "--" separators. For example, url "u", name "n" and commentId
        // "42" make the message end in "--u--n--42".
        params.put("NotificationMessage", "Scholarships--Received new comment on your related discussion--discussion2--" + url + "--" + name + "--" + commentId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://m.portal.example/API/Comments_Notification/Comments_Notification.asmx/AddChildComment", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The response body is ignored. The new reply is built locally with the date text
                // "Just Now", so it appears without reloading the comment thread.
                ChildCommentsDataStructure obj = new ChildCommentsDataStructure();
                obj.name = StaticData.nameOfUser;
                obj.email = StaticData.userEmail;
                obj.comments = uComment;
                obj.DateStr = "Just Now";
                StaticData.childCommentPass.add(obj);
                // The shared flag is set to true here, and nothing in this activity sets it back
                // to false.
                StaticData.CheckForUserReplayAComment = true;
                // Asks the list to redraw from its adapter so the appended reply appears under the
                // header.
                customAdaptorChildCommentList.notifyDataSetChanged();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressDialog != null)
                    progressDialog.dismiss();


                // 404 and 500 get specific messages, and the 500 message includes the throwable's
                // text. Every other status gets the generic connectivity message.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end   " + throwable,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }


}
