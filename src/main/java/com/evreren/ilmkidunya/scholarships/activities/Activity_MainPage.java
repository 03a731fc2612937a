/*
 * Builds the app's main screen. It first sends an analytics hit, and only when READ_PHONE_STATE is
 * granted does it register for push messages and set up the toolbar, a navigation drawer showing
 * the user's profile picture, and a tab strip bound to a pager of list pages. Startup also reacts
 * to state left by other parts of the app: StaticData fields can open a discussion screen, and
 * stored preferences can show an update popup or one of four confirmation dialogs leading to a web
 * page or a filtered scholarship list. onRestart refreshes the drawer or its picture when
 * StaticData flags say the profile changed. Sign-out wipes the shared static lists before
 * returning to login, and back must be pressed twice within about four seconds to exit.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.evreren.ilmkidunya.scholarships.AnalyticsApp;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.custompager.CustomPagerMainPage;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_PopupDialog;
import com.evreren.ilmkidunya.scholarships.notification.ServerUtilities;
import com.evreren.ilmkidunya.scholarships.notification.WakeLocker;
import com.squareup.picasso.Picasso;

public class Activity_MainPage extends AppCompatActivity {
    SharedPreferences preferences;
    ActionBar actionBar;
    CustomPagerMainPage customPagerMainPage;
    /**
     * Static, so the current pager is reachable through the class itself; each onCreate that gets
     * past the permission check overwrites it with the pager from the new layout.
     */
    public static ViewPager myViewPage;
    TabLayout tabLayout;
    Menu menu;
    /**
     * Counts presses toward the double-back exit; volatile because the reset to 0 is written on a
     * separate thread started in onBackPressed and must be seen by the main thread.
     */
    volatile int back = 0;
    Toolbar toolbar;
    LinearLayout profileLayout, signoutLayout;
    ImageView navDrawerPic;
    LinearLayout progressbar;
    Drawer navDrawer;
    View myviewHeader;
    /**
     * Holds the server-registration task while it runs; its onPostExecute sets the field back to
     * null.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    @SuppressLint({"StaticFieldLeak", "HardwareIds"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must be set before any findViewById, and
        // setSupportActionBar must run before getSupportActionBar, whose result gates the drawer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();

        // The screen name is set on the tracker before the event is built and sent, so the event
        // hit is reported under MainPage.
        mTracker.setScreenName("MainPage");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MainPage")
                .setAction("MainPage")
                .build());

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // When READ_PHONE_STATE is missing, the empty branch runs and onCreate ends here, so the
        // toolbar, drawer, tabs, receiver and dialogs are never set up; onRestart and onDestroy
        // both check for that state.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

        } else {
            telephonyManager.getDeviceId();
            Log.e(" telephonyM", "" + telephonyManager.getDeviceId());


            // ANDROID_ID is read and logged only; nothing below uses it.
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.e("Android", "Android ID : " + android_id);

            // Notification
            GCMRegistrar.checkDevice(this);

            // Make sure the manifest was properly set
            GCMRegistrar.checkManifest(this);

            // The receiver listens for broadcasts with the action "Notification" until onDestroy.
            registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    "Notification"));

            // register is called here unconditionally and again below when no ID is stored; the ID
            // read next is whatever the registrar holds at this moment.
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            final String regid = GCMRegistrar.getRegistrationId(this);

            // An empty string from getRegistrationId means no ID is stored; only a non-empty ID is
            // sent to the app's server.
            if (regid.equals("")) {
                // Not registered yet, register with GCM
                GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

            } else {
                // Device is already registered on GCM, check server.


                final Context context = this;
                // The server call runs in doInBackground so the network work stays off the main
                // thread; the task keeps context, which is this activity, until it finishes.
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Register on our server
                        ServerUtilities.register(context, regid);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clearing the field marks that no registration task is in flight any
                        // more.
                        mRegisterTask = null;

                    }

                };

                // execute AsyncTask
                mRegisterTask.execute(null, null, null);

            }
            // Logs the ID read above, which is empty when no registration was stored.
            Log.e("regis", "" + regid);

            // The default shared preferences hold the AppUpdate flag, the keys for a pending
            // notification dialog and the saved password cleared at sign-out.
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();


            // setNavigationDrawer needs the toolbar installed as the action bar; if
            // getSupportActionBar returns null, no drawer is built and navDrawer stays null.
            if (actionBar != null) {
                actionBar.setIcon(R.drawable.applogo);
                actionBar.setTitle(" Scholarships");

                setNavigationDrawer();
            }

            myViewPage = (ViewPager) findViewById(R.id.myViewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);

            // Tab order must match the page order of CustomPagerMainPage, because onTabSelected
            // uses a tab's index directly as the pager index.
            tabLayout.addTab((tabLayout.newTab().setText("LATEST")));
            tabLayout.addTab((tabLayout.newTab().setText("SUBJECTS")));
            tabLayout.addTab((tabLayout.newTab().setText("LEVEL")));
            tabLayout.addTab((tabLayout.newTab().setText("COUNTRY")));

            // A fifth CATEGORY tab is added only when StaticData.userTargetGroup is 1; with any
            // other value the strip has four tabs.
            if (StaticData.userTargetGroup == 1) {
                tabLayout.addTab((tabLayout.newTab().setText("CATEGORY")));
            }

            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f2db0f"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // The adapter gets the support fragment manager, so its pages are fragments managed by
            // this activity.
            customPagerMainPage = new CustomPagerMainPage(getSupportFragmentManager());

            myViewPage.setAdapter(customPagerMainPage);
            // Two listeners keep tabs and pages in step: swiping moves the tab indicator through
            // this listener, and tapping a tab moves the pager in onTabSelected.
            myViewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    myViewPage.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // A notification choice of discussion1 or discussion2 opens the comment list on top of
            // the main page, passing the URL and title that StaticData also holds.
            if (StaticData.notificationOption.equals("discussion1") || StaticData.notificationOption.equals("discussion2")) {
                Intent commentIntent = new Intent(this, Activity_CommentList.class);
                commentIntent.putExtra("url", StaticData.extraUrl);
                commentIntent.putExtra("name", StaticData.setTilteinDiscuss);
                startActivity(commentIntent);
            }


            // When the AppUpdate preference is true, the popup is shown on every launch. Nothing
            // in this class clears that flag. A recreated activity gets the one its fragment
            // manager restores.
            if (preferences.getBoolean("AppUpdate", false) && savedInstanceState == null) {
                FragmentManager fm = getSupportFragmentManager();
                Frag_PopupDialog popupDialog = new Frag_PopupDialog();
                popupDialog.show(fm, "html");
            }

            // These three keys describe a pending dialog: ShowDialog turns it on, Type picks which
            // dialog, and linkOrId carries the URL or list ID it leads to. With a Type other than
            // the four handled below, nothing is shown and the keys stay set.
            final Boolean ShowDialog = preferences.getBoolean("ShowDialog", false);
            final String Type = preferences.getString("Type", "");
            final String linkOrID = preferences.getString("linkOrId", "");
            Log.e("sssss", ShowDialog + "" + Type + "" + linkOrID);

            if (ShowDialog) {
                if (Type.equals("Link")) {


                    // setCancelable(false) means the dialog closes only through yes or no, and
                    // both buttons clear all three keys, so the same dialog is not shown again on
                    // the next launch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Go to that Page ")
                            .setMessage("Want to open that link?")
                            .setCancelable(false)
                            .setPositiveButton("yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // The keys are cleared before the web page starts, so
                                            // coming back to this screen later does not reopen the
                                            // dialog.
                                            SharedPreferences.Editor editorWebservice = preferences.edit();
                                            editorWebservice.putBoolean("ShowDialog", false);
                                            editorWebservice.putString("Type", "");
                                            editorWebservice.putString("linkOrId", "");
                                            editorWebservice.apply();

                                            // linkOrId is passed unchanged as the page URL.
                                            Intent intent = new Intent(Activity_MainPage.this, WebView_Activity.class);
                                            intent.putExtra("url", linkOrID);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editorWebservice = preferences.edit();
                                    editorWebservice.putBoolean("ShowDialog", false);
                                    editorWebservice.putString("Type", "");
                                    editorWebservice.putString("linkOrId", "");
                                    editorWebservice.apply();
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                if (Type.equals("Level")) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Go to that Page ")
                            .setMessage("Want to open Level List Page ?")
                            .setCancelable(false)
                            .setPositiveButton("yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            SharedPreferences.Editor editorWebservice = preferences.edit();
                                            editorWebservice.putBoolean("ShowDialog", false);
                                            editorWebservice.putString("Type", "");
                                            editorWebservice.putString("linkOrId", "");
                                            editorWebservice.apply();
                                            dialog.dismiss();


                                            // Only the level filter carries a value and every
                                            // other filter is an empty string; for example,
                                            // linkOrId 7 gives level 7, with category, country,
                                            // subject and keyword all empty.
                                            Intent intent = new Intent(Activity_MainPage.this, ScholarshipList_Actvity.class);
                                            intent.putExtra("category", "");
                                            intent.putExtra("country", "");
                                            intent.putExtra("subject", "");
                                            intent.putExtra("level", "" + linkOrID);
                                            intent.putExtra("keyword", "");
                                            intent.putExtra("title", "Levels");

                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editorWebservice = preferences.edit();
                                    editorWebservice.putBoolean("ShowDialog", false);
                                    editorWebservice.putString("Type", "");
                                    editorWebservice.putString("linkOrId", "");
                                    editorWebservice.apply();
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                if (Type.equals("Country")) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Go to that Page ")
                            .setMessage("Want to open Country List Page?")
                            .setCancelable(false)
                            .setPositiveButton("yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            SharedPreferences.Editor editorWebservice = preferences.edit();
                                            editorWebservice.putBoolean("ShowDialog", false);
                                            editorWebservice.putString("Type", "");
                                            editorWebservice.putString("linkOrId", "");
                                            editorWebservice.apply();
                                            dialog.dismiss();


                                            Intent intent = new Intent(Activity_MainPage.this, ScholarshipList_Actvity.class);
                                            intent.putExtra("category", "");
                                            // Same pattern as the Level dialog, but the stored ID
                                            // fills the country filter and the list is titled
                                            // Country.
                                            intent.putExtra("country", "" + linkOrID);
                                            intent.putExtra("subject", "");
                                            intent.putExtra("level", "");
                                            intent.putExtra("keyword", "");
                                            intent.putExtra("title", "Country");

                                            startActivity(intent);

                                        }
                                    })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editorWebservice = preferences.edit();
                                    editorWebservice.putBoolean("ShowDialog", false);
                                    editorWebservice.putString("Type", "");
                                    editorWebservice.putString("linkOrId", "");
                                    editorWebservice.apply();
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                if (Type.equals("Subject")) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Go to that Page ")
                            .setMessage("Want to open Subject List Page?")
                            .setCancelable(false)
                            .setPositiveButton("yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            SharedPreferences.Editor editorWebservice = preferences.edit();
                                            editorWebservice.putBoolean("ShowDialog", false);
                                            editorWebservice.putString("Type", "");
                                            editorWebservice.putString("linkOrId", "");
                                            editorWebservice.apply();
                                            dialog.dismiss();


                                            Intent intent = new Intent(Activity_MainPage.this, ScholarshipList_Actvity.class);
                                            intent.putExtra("category", "");
                                            intent.putExtra("country", "");
                                            // Here the stored ID fills the subject filter, with
                                            // the other filters left empty.
                                            intent.putExtra("subject", "" + linkOrID);
                                            intent.putExtra("level", "");
                                            intent.putExtra("keyword", "");
                                            intent.putExtra("title", "Subject");

                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editorWebservice = preferences.edit();
                                    editorWebservice.putBoolean("ShowDialog", false);
                                    editorWebservice.putString("Type", "");
                                    editorWebservice.putString("linkOrId", "");
                                    editorWebservice.apply();
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

        }
    }

    /**
     * Builds the drawer and wires its header. onRestart calls it again when the tutor-registration
     * flag is set; that builds a new drawer and rebinds navDrawerPic, profileLayout, signoutLayout
     * and progressbar to the new header.
     */
    private void setNavigationDrawer() {

        navDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(R.layout.navigation_drawer_header_main_page)
                .addDrawerItems(
                        new PrimaryDrawerItem()
                                .withName("Scholarships Home")
                                .withIcon(R.drawable.applogo_g),
                        new DividerDrawerItem(),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem()
                                .withName(R.string.ShareThisApp)
                                .withIcon(GoogleMaterial.Icon.gmd_local_laundry_service),
                        new SecondaryDrawerItem()
                                .withName(R.string.RateThisApp)
                                .withIcon(GoogleMaterial.Icon.gmd_flare),
                        new SecondaryDrawerItem()
                                .withName(R.string.Exit)
                                .withIcon(GoogleMaterial.Icon.gmd_close)

                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Positions count the header as 0, so after the home item and two dividers the
                    // share, rate and exit items sit at 4, 5 and 6. Adding or removing an item
                    // above them changes which case runs, and positions 1 to 3 match no case.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        switch (position) {
                            case 4:
                                // Sends the store listing as plain text through a chooser, so the
                                // user picks the sharing app.
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Scholarships");
                                String shareMessage = "Visit this app on play store  https://play.google.com/store/apps/details?id=com.evreren.ilmkidunya.scholarships";
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));

                                break;
                            case 5:
                                // Opens the app's store page with a VIEW intent.
                                Intent viewIntent =
                                        new Intent("android.intent.action.VIEW",
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.evreren.ilmkidunya.scholarships"));
                                startActivity(viewIntent);
                                break;
                            case 6:
                                // Exit ends the whole process at once, without finishing the
                                // activity first.
                                System.exit(0);
                                break;


                        }
                        return false;

                    }
                })
                .build();

        // These views are looked up in the drawer's header, not in the activity layout, so they
        // always belong to the most recently built drawer.
        View header = navDrawer.getHeader();
        navDrawerPic = (ImageView) header.findViewById(R.id.navDrawerPicID);
        profileLayout = (LinearLayout) header.findViewById(R.id.profileLayout);
        signoutLayout = (LinearLayout) header.findViewById(R.id.signoutLayout);
        progressbar = (LinearLayout) header.findViewById(R.id.progressbarID);

        // An image name of -1 means there is no picture to load; the progress bar is hidden and
        // the header picture is shown as it is.
        if (!StaticData.userProfile.Profile.getImageName().equals("-1")) {
            // Spaces are encoded so the name can be loaded as a URL; for example "my pic.jpg"
            // becomes "my%20pic.jpg".
            String img = StaticData.userProfile.Profile.getImageName().replaceAll(" ", "%20");

            // Picasso loads the picture asynchronously; both callbacks hide the progress bar, and
            // on failure a fixed drawable replaces the picture.
            Picasso.with(this.getApplicationContext()).load(img)
                    .into(navDrawerPic, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            progressbar.setVisibility(View.INVISIBLE);
                            navDrawerPic.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {
                            progressbar.setVisibility(View.INVISIBLE);
                            navDrawerPic.setVisibility(View.VISIBLE);
                            navDrawerPic.setImageResource(R.drawable.splash_bg);
                        }
                    });
        } else {
            progressbar.setVisibility(View.INVISIBLE);
            navDrawerPic.setVisibility(View.VISIBLE);
        }


        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_MainPage.this, ProfileActivity.class);
                startActivity(intent);
            }
        });

        signoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sign-out erases only the stored password, then resets the StaticData caches and
                // first-time flags so the next signed-in user starts from empty lists. finish
                // removes the main page, so pressing back on the login screen does not return
                // here.
                SharedPreferences.Editor editorWebservice = preferences.edit();
                editorWebservice.putString("password", "");
                editorWebservice.apply();
                StaticData.fragSubjectsCheckForData = true;
                StaticData.firstTimeMainWebserviceCall = true;
                StaticData.latestList.clear();
                StaticData.FavScholarShipList.clear();
                StaticData.ScholarShipList.clear();
                StaticData.rowLatestList = 0;
                StaticData.subjectsList.clear();
                StaticData.levelList.clear();
                StaticData.countryList.clear();
                StaticData.categoryList.clear();
                Intent intent = new Intent(Activity_MainPage.this, LogInActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() == R.id.advsearch) {
            Intent intent = new Intent(this, Activity_AdvanceSearch.class);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.favTutor) {
            Intent intent = new Intent(this, FavScholarshipList_Actvity.class);
            startActivity(intent);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // navDrawerPic and progressbar are assigned only in setNavigationDrawer, which onCreate
        // calls only with the permission and a non-null action bar. Without a drawer there is
        // nothing to refresh.
        if (navDrawer == null) {
            return;
        }
        // When the tutor-registration flag is set, the whole drawer is rebuilt and the flag is
        // cleared, so the next restart does not rebuild it again.
        if (StaticData.changeInTutorRegistration) {
            setNavigationDrawer();
            StaticData.changeInTutorRegistration = false;
        }

        // profileImgChanged is a Boolean that can be null: true reloads the picture and resets the
        // flag to false, while false or null only hides the progress bar and shows the current
        // picture.
        if (StaticData.profileImgChanged != null) {
            if (StaticData.profileImgChanged) {
                // The progress bar stays visible while the new picture loads and is hidden by
                // either callback.
                progressbar.setVisibility(View.VISIBLE);
                if (!StaticData.userProfile.Profile.getImageName().equals("-1")) {
                    String img = StaticData.userProfile.Profile.getImageName().replaceAll(" ", "%20");

                    Picasso.with(this.getApplicationContext()).load(img)
                            .into(navDrawerPic, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progressbar.setVisibility(View.INVISIBLE);
                                    navDrawerPic.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onError() {
                                    progressbar.setVisibility(View.INVISIBLE);
                                    navDrawerPic.setVisibility(View.VISIBLE);
                                    navDrawerPic.setImageResource(R.drawable.splash_bg);
                                }
                            });
                } else {
                    Log.e("Image", "-1");
                    progressbar.setVisibility(View.INVISIBLE);
                    navDrawerPic.setVisibility(View.VISIBLE);
                }
                StaticData.profileImgChanged = false;
            } else {
                Log.e("Image", "StaticData.profileImgChanged");
                progressbar.setVisibility(View.INVISIBLE);
                navDrawerPic.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e("Image", "StaticData.profileImgChanged null");
            progressbar.setVisibility(View.INVISIBLE);
            navDrawerPic.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in onCreate's permitted branch, which also sets
        // preferences.
        if (preferences != null) {
            unregisterReceiver(mHandleMessageReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast, sets back to 1 and starts a thread that resets it to 0
        // after four seconds. A second press in that window finishes and ends the process; presses
        // at 0 s and 3 s exit, while presses at 0 s and 5 s show the toast twice.
        if (back == 0) {
            Toast.makeText(this, "Press Back Again to Exit.", Toast.LENGTH_LONG).show();
            back++;
            // Reset the back counter after four seconds
            Thread mSplashThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // wait needs the monitor of the object it is called on, here the thread
                        // itself; nothing notifies it, so it returns after the timeout.
                        synchronized (this) {
                            wait(4000);
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    // Reached after the timeout and also after an interrupt, since the catch only
                    // prints the trace.
                    back = 0;
                }
            };
            mSplashThread.start();
        } else {
            // finish is followed by System.exit, so the whole process ends rather than only this
            // activity.
            finish();
            System.exit(0);
        }
    }


    /**
     * Receiving push messages
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wake lock is held only while the toast is shown and is released right after;
            // nothing in the received intent is read.
            WakeLocker.acquire(getApplicationContext());
            Toast.makeText(Activity_MainPage.this, "Recieved Message", Toast.LENGTH_LONG).show();
            WakeLocker.release();
        }
    };

}
