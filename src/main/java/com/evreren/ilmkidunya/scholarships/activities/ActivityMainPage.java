/*
 * Builds the app's main screen and acts on alerts saved before it opens. onCreate sends an
 * analytics hit, sets up the toolbar, and keeps four tabs and a ViewPager in step. It then checks
 * StaticData for a pending discussion alert and opens the comment list, shows the update popup,
 * and offers to open a link or filtered list saved in the default SharedPreferences. The stored
 * values are cleared on either answer. setNavigationDrawer builds a side drawer with share, rate,
 * exit, profile and sign-out actions. A back press needs a second press within four seconds to
 * quit, tracked by a counter that a timer thread resets.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.evreren.ilmkidunya.scholarships.notification.WakeLocker;
import com.squareup.picasso.Picasso;

public class ActivityMainPage extends AppCompatActivity {

    /**
     * Static, so it holds the pager of the most recently created instance; the tab listener below
     * reaches the pager through this field.
     */
    static public ViewPager myViewPage;
    TabLayout tabLayout;
    CustomPagerMainPage customPagerMainPage;
    Menu menu;
    ActionBar actionBar;
    SharedPreferences preferences;
    LinearLayout progressbar,signoutLayout;
    ImageView navDrawerPic;
    Toolbar toolbar;
    View myviewHeader;
    LinearLayout profileLayout;
    Drawer navDrawer;
    /**
     * Count of recent back presses; volatile because the timer thread in onBackPressed writes it
     * while the UI thread reads it.
     */
    volatile int back=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);

        // The cast holds only if the manifest names AnalyticsApp as the application class; each
        // onCreate sends one screen-named event hit.
        AnalyticsApp application = (AnalyticsApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MainPage");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("MainPage").setAction("MainPage").build());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Read after setSupportActionBar so the icon and title land on the toolbar; it can still
        // be null, hence the check.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.applogo);
            actionBar.setTitle(" Scholarships");
        }

        myViewPage = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab positions go straight to the pager as page indexes, so the tab order here has to
        // match the page order of CustomPagerMainPage.
        tabLayout.addTab(tabLayout.newTab().setText("LATEST"));
        tabLayout.addTab(tabLayout.newTab().setText("SUBJECTS"));
        tabLayout.addTab(tabLayout.newTab().setText("COUNTRY"));
        tabLayout.addTab(tabLayout.newTab().setText("CATEGORY"));
        // The indicator color is parsed from a hex string at run time; a badly formed string would
        // make parseColor throw.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f2db0f"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        customPagerMainPage = new CustomPagerMainPage(getSupportFragmentManager());
        myViewPage.setAdapter(customPagerMainPage);
        // Pager swipes move the tab indicator through this listener, and tab taps move the pager
        // through the listener set below, which keeps both views in step.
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

        //////////Notification Part/////////////

        if (StaticData.notificationOption.equals("discussion1") || StaticData.notificationOption.equals("discussion2")) {

            // Runs when the stored notification option is either discussion value and opens the
            // comment list with the URL and title kept in StaticData. Nothing here resets the
            // option, so every onCreate repeats this while it stays set.
            Intent intent = new Intent(this, Activity_CommentList.class);
            intent.putExtra("url", StaticData.extraUrl);
            intent.putExtra("name", StaticData.setTilteinDiscuss);
            startActivity(intent);

        }
        // Shows the update popup under the tag "html". The AppUpdate flag is not cleared here, so
        // the popup comes back on each new start while the flag stays true; a recreated activity
        // gets the one its fragment manager restores.
        Boolean update=preferences.getBoolean("AppUpdate",false);
        if(update && savedInstanceState == null)
        {

            FragmentManager fm=getSupportFragmentManager();
            Frag_PopupDialog frag_popupDialog=new Frag_PopupDialog();
            frag_popupDialog.show(fm,"html");
        }


        // A pending prompt is three preference values: a flag, a type and a link or id. They are
        // final because the dialog listeners below capture them. The empty-string default for Type
        // matches no branch, so nothing is shown.
        final Boolean ShowDialog=preferences.getBoolean("ShowDialog",false);
         final String Type=preferences.getString("Type","");
        final String linkOrId=preferences.getString("linkOrId","");

        // Logs the flag, type and value run together in one string; a flag with a Link type and a
        // URL logs as "trueLink" followed by the URL.
        Log.e("sssss",ShowDialog+Type+linkOrId);
        if (ShowDialog) {
            // Each of the four type branches builds a dialog that cannot be cancelled, so the user
            // must answer yes or no. A type outside these four shows nothing and leaves ShowDialog
            // true, so the check runs again on the next create.
            if(Type.equals("Link")) {
                new AlertDialog.Builder(this)
                        .setTitle("Go to that Page ")
                        .setMessage("Want to open that link?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            // Both answers clear the flag, type and value before acting, so the
                            // same prompt is never offered twice. Yes then opens the stored link
                            // in WebView_Activity.
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();

                                Intent intent=new Intent(ActivityMainPage.this,WebView_Activity.class);
                                intent.putExtra("url",linkOrId);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            // Clears the same three keys without opening anything, so declining
                            // also ends the prompt.
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
            // Opens the scholarship list filtered by level. The stored value goes into the level
            // extra and the other filters get empty strings.
            if(Type.equals("Level"))
            {
                new AlertDialog.Builder(this)
                        .setTitle("Go to that Page ")
                        .setMessage("Want to open Level List Page ?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                                // ScholarshipList_Actvity receives all five filter extras, with
                                // only one of them filled. The title extra tells the list which
                                // kind of filter it came from.
                                Intent intent=new Intent(ActivityMainPage.this,ScholarshipList_Actvity.class);
                                intent.putExtra("category","");
                                intent.putExtra("country","");
                                intent.putExtra("subject","");
                                intent.putExtra("level",""+linkOrId);
                                intent.putExtra("keyword","");
                                intent.putExtra("title","Levels");
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
            // Same shape as the level branch, but the stored value fills the country filter.
            if(Type.equals("Country"))
            {
                new AlertDialog.Builder(this)
                        .setTitle("Go to that Page ")
                        .setMessage("Want to open Country List Page?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                                Intent intent=new Intent(ActivityMainPage.this,ScholarshipList_Actvity.class);
                                intent.putExtra("category","");
                                intent.putExtra("country",""+linkOrId);
                                intent.putExtra("subject","");
                                intent.putExtra("level","");
                                intent.putExtra("keyword","");
                                intent.putExtra("title","Country");
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            // Same shape again, with the stored value in the subject filter and "Subject" as the
            // title.
            if(Type.equals("Subject")) {
                new AlertDialog.Builder(this)
                        .setTitle("Go to that Page ")
                        .setMessage("Want to open Subject List Page?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                                Intent intent=new Intent(ActivityMainPage.this,ScholarshipList_Actvity.class);
                                intent.putExtra("category","");
                                intent.putExtra("country","");
                                intent.putExtra("subject","" + linkOrId);
                                intent.putExtra("level","");
                                intent.putExtra("keyword","");
                                intent.putExtra("title","Subject");
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences.Editor editorWebservice;
                                editorWebservice=preferences.edit();
                                editorWebservice.putBoolean("ShowDialog",false);
                                editorWebservice.putString("Type","");
                                editorWebservice.putString("linkOrId","");
                                editorWebservice.apply();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }
    /**
     * Builds the side drawer, fills its header with the user's picture, and wires the header's
     * profile and sign-out areas. It reads StaticData.userProfile, so a profile must be loaded
     * before this runs.
     */
    private void setNavigationDrawer(){
        navDrawer=  new DrawerBuilder()
                .withActivity(ActivityMainPage.this)
                .withToolbar(toolbar)
                .withHeader(R.layout.navdrawer_header)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Scholarships Home").withIcon(R.drawable.applogo_g),
                        new DividerDrawerItem(),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem().withName(R.string.ShareThisApp).withIcon(GoogleMaterial.Icon.gmd_local_laundry_service),
                        new SecondaryDrawerItem().withName(R.string.RateThisApp).withIcon(GoogleMaterial.Icon.gmd_flare),
                        new SecondaryDrawerItem().withName(R.string.Exit).withIcon(GoogleMaterial.Icon.gmd_close)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // With the header at position 0, the items count from 1. That puts the
                        // share item at 4, rate at 5 and exit at 6. The home entry and the
                        // dividers fall through with no action, so adding or reordering items
                        // shifts these cases.
                        switch (position) {

                            case 4 :

                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Scholarships");
                                // The share text is one fixed message holding the app's store
                                // address.
                                String shareMessage = "Visit this app on play store " + " https://play.google.com/store/apps/details?id=com.evreren.ilmkidunya.scholarships";
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                break;

                            case 5 :

                                // A plain VIEW intent on the store URL; the system picks an app
                                // that can handle it.
                                Intent xx = new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.evreren.ilmkidunya.scholarships")
                                );
                                startActivity(xx);
                                break;

                            case 6:
                                // Ends the whole process right away, without finishing the
                                // activity first.
                                System.exit(0);
                                break;
                        }


                        // Returning false leaves the click unconsumed, so the drawer carries on
                        // with its default handling after the action.
                        return false;
                    }
                })

                .build();

        View header = navDrawer.getHeader();
        navDrawerPic = (ImageView) header.findViewById(R.id.profilePicNavDrawer);
        profileLayout= (LinearLayout) header.findViewById(R.id.profileLayoutNavDrawer);
        signoutLayout= (LinearLayout) header.findViewById(R.id.signoutLayoutNavDrawer);
        progressbar = (LinearLayout) header.findViewById(R.id.progressbar);

        // An image name of "-1" means there is no picture; otherwise the name is loaded as a URL.
        if(!StaticData.userProfile.Profile.getImageName().equals("-1")) {
            // Spaces are swapped for %20 so that a name with spaces loads as a valid URL.
            String img = StaticData.userProfile.Profile.getImageName().replaceAll(" ", "%20");
            Picasso.with(getApplicationContext())
                    .load(img)
                    .into(navDrawerPic, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            progressbar.setVisibility(View.INVISIBLE);
                            navDrawerPic.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onError() {
                            // A failed load still hides the spinner and shows the view, but with a
                            // fallback drawable in place of the picture.
                            progressbar.setVisibility(View.INVISIBLE);
                            navDrawerPic.setVisibility(View.VISIBLE);
                            navDrawerPic.setImageResource(R.drawable.splash_bg);
                        }
                    });
        }else{
            // With no picture the spinner is hidden at once, and the view keeps whatever image its
            // layout gives it.
            progressbar.setVisibility(View.INVISIBLE);
            navDrawerPic.setVisibility(View.VISIBLE);

        }

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityMainPage.this,ProfileActivity.class);
                startActivity(intent);
            }
        });


        signoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Signing out blanks only the stored password; other preference values stay.
                SharedPreferences.Editor editorWebservice;
                editorWebservice=preferences.edit();
                editorWebservice.putString("password","");
                editorWebservice.apply();

                // Resets the shared StaticData flags and lists so that the next login fetches
                // fresh data instead of showing the old user's lists.
                StaticData.fragSubjectsCheckForData=true;
                StaticData.firstTimeMainWebserviceCall=true;
                StaticData.latestList.clear();
                StaticData.FavScholarShipList.clear();
                StaticData.ScholarShipList.clear();;
                StaticData.rowLatestList=0;
                StaticData.subjectsList.clear();
                StaticData.levelList.clear();
                StaticData.countryList.clear();
                StaticData.categoryList.clear();

                Intent  intent=new Intent(ActivityMainPage.this,LogInActivity.class);
                startActivity(intent);
                // Finishing after starting the login screen takes this screen out of the back
                // stack, so back from login does not return here.
                finish();

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Keeps a handle on the inflated menu for later access to its items.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item.getItemId() == R.id.advsearch) {

            // Advanced search and favourites each open their own screen. Any other item, including
            // Home, falls through to the superclass, whose result is returned in every case.
            Intent intent=new Intent(ActivityMainPage.this,Activity_AdvanceSearch.class);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.favTutor) {

            Intent intent=new Intent(ActivityMainPage.this,FavScholarshipList_Actvity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a toast while holding a wake lock. The lock is released right after makeText/show
     * returns, not when the toast leaves the screen.
     */
    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WakeLocker.acquire(getApplicationContext());
                    Toast.makeText(ActivityMainPage.this, "Recieved Message", Toast.LENGTH_LONG).show();
                    WakeLocker.release();
                }
            };
    @Override
    public void onBackPressed() {

        // The first press only warns and arms the counter. A second press before the timer resets
        // it takes the else branch and quits. For example, presses at 0 s and 2 s exit, while
        // presses at 0 s and 5 s warn twice.
        if(back==0)
        {
            Toast.makeText(this, "Press Back Again to Exit.", Toast.LENGTH_LONG).show();
            back++;
            final Thread mSplashThread;

            // Reset the exit prompt after four seconds
            mSplashThread=new Thread(){
                public void run(){
                    try{
                        // wait needs the lock of the object it is called on, here the thread
                        // itself. With no notify, it simply acts as a 4000 ms sleep.
                        synchronized(this){
                            wait(4000);
                        }
                    }catch(InterruptedException ex){
                        ex.printStackTrace();
                    }
                    // Runs even if the wait is interrupted, so the counter is always cleared and
                    // the next press warns again.
                    back=0;
                }
            };
            mSplashThread.start();

        }else {
            // finish closes the screen, and System.exit then ends the whole process along with any
            // other activities still open.
            finish();
            System.exit(0);
        }
    }
}
