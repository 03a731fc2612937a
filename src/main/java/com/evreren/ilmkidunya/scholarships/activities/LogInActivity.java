/*
 * Hosts the LOGIN and SIGN UP tabs, and holds the static login flow that both this screen and the
 * launcher call. login posts email and password to ScholarshipAppLogin. If the returned Profile
 * list is empty, the account is wrong. Otherwise it fetches GetProfile for the first profile's
 * MemberID, fills the StaticData user fields, saves email, password and userId in the default
 * preferences, opens the main page and finishes the caller. Every failure goes through failed,
 * which dismisses the dialog, shows a toast chosen by status and calls showLoginScreen, which only
 * redirects when the caller is not already the login screen.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.User;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataLogin;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Login;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_SignUp;

import cz.msebera.android.httpclient.Header;

/**
 * The login screen: a LOGIN page and a SIGN UP page in a pager.
 */
public class LogInActivity extends AppCompatActivity {

    /**
     * Base address; each call appends its method name, as in ScholarshipAppLogin and GetProfile.
     */
    static final String LOGIN_URL = "http://m.edu-portal.example/API/Login/LoginUser.asmx/";

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The action bar exists here only because the toolbar was installed on the line before.
        getSupportActionBar().setIcon(R.drawable.applogo);
        getSupportActionBar().setTitle(" Scholarships");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("LOGIN"));
        tabLayout.addTab(tabLayout.newTab().setText("SIGN UP"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f2db0f"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Position 0 is the login page, and any other position is sign-up; getCount of 2 keeps
        // positions to 0 and 1, matching the two tabs added above.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Frag_Login() : new Frag_SignUp();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Together with the next line, this keeps the tabs and the pager in step both ways:
        // swiping selects the tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Logs the member in, keeps the profile in StaticData and the preferences, and opens the main
     * page. A wrong account, or a failed call from the launcher, leads to the login screen.
     */
    public static void login(final Activity activity, final String email, final String password) {
        // The dialog cannot be cancelled, so the user waits until a callback dismisses it; every
        // success and failure path dismisses it.
        final ProgressDialog progressBar = new ProgressDialog(activity);
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);
        // Final so the nested GetProfile call can reuse the same client inside the callback.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.post(LOGIN_URL + "ScholarshipAppLogin", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WebDataLogin login = new Gson().fromJson(responseString, WebDataLogin.class);
                // An empty Profile list is taken as no matching account; the dialog is dismissed
                // here because no second call will follow.
                if (login.Profile.isEmpty()) {
                    progressBar.dismiss();
                    Toast.makeText(activity, "Wrong Email or Password", Toast.LENGTH_LONG).show();
                    showLoginScreen(activity);
                    return;
                }
                RequestParams profileParams = new RequestParams();
                // Only the first entry's MemberID is used to ask for the full profile.
                profileParams.put("MemberID", login.Profile.get(0).getMemberID());
                client.get(LOGIN_URL + "GetProfile", profileParams, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        progressBar.dismiss();
                        StaticData.userProfile = new Gson().fromJson(responseString, User.class);
                        // The + "" turns the ID into a string; StaticData.idUser is what the
                        // favourites screen and the detail page send as MemberID.
                        StaticData.idUser = StaticData.userProfile.Profile.MemberID + "";
                        StaticData.nameOfUser = StaticData.userProfile.Profile.getFirstName() + " " + StaticData.userProfile.Profile.getLastName();
                        StaticData.userEmail = email;
                        StaticData.userCity = StaticData.userProfile.Profile.getCityID() + "";
                        StaticData.userTargetGroup = StaticData.userProfile.Profile.getTargetGroup();
                        StaticData.userCountryName = StaticData.userProfile.Profile.getCountryName();
                        // The saved email and password are what MainActivity reads on the next
                        // launch to log in without this screen; apply writes them in the
                        // background.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putString("email", email);
                        editor.putString("password", password);
                        editor.putString("userId", StaticData.idUser);
                        editor.apply();
                        // Finishing the caller keeps Back from returning to the launcher or login
                        // screen once the main page is open.
                        activity.startActivity(new Intent(activity, Activity_MainPage.class));
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        failed(activity, progressBar, statusCode, throwable);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed(activity, progressBar, statusCode, throwable);
            }
        });
    }

    /**
     * Shared failure path for both requests: 404 and 500 get their own messages, and any other
     * status gets the generic connection message.
     */
    static void failed(Activity activity, ProgressDialog progressBar, int statusCode, Throwable throwable) {
        progressBar.dismiss();
        if (statusCode == 404) {
            Toast.makeText(activity, "Requested resource not found", Toast.LENGTH_LONG).show();
        } else if (statusCode == 500) {
            Toast.makeText(activity, "Something went wrong at server end   " + throwable, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
        }
        // When the call came from the launcher, this opens the login screen; from the login screen
        // itself, the user simply stays there.
        showLoginScreen(activity);
    }

    private static void showLoginScreen(Activity activity) {
        // The instanceof check keeps a second login screen from being stacked on top of the
        // current one.
        if (!(activity instanceof LogInActivity)) {
            activity.startActivity(new Intent(activity, LogInActivity.class));
            activity.finish();
        }
    }
}
