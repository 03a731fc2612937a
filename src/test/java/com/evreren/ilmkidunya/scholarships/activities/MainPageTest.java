/*
 * Drives Activity_MainPage once a member's data has loaded. Tabs and pager pages must agree in
 * count, title and order for both target groups, and each tab's first row must match what the stub
 * serves. Rows must open the right screens, the latest list must page on scroll, and sign-out must
 * return to login with the static state cleared. The country passed to mainPage picks the target
 * group: "1" gives group 1 and "3" gives group 2.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.evreren.ilmkidunya.scholarships.DataStructure.DetailsDs;
import com.evreren.ilmkidunya.scholarships.DataStructure.FrontPageDs;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataFrontPages;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataList;
import com.evreren.ilmkidunya.scholarships.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import start.Phone;

public class MainPageTest extends AppTestBase {

    private static ListView page(Activity_MainPage mainPage, int position) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so a tab's fragment can be found by that tag.
        Fragment fragment = mainPage.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.myViewPager + ":" + position);
        return fragment.getView().findViewById(R.id.frag_LatestLv);
    }

    private static String firstName(ListView list) {
        Object item = list.getAdapter().getItem(0);
        // Rows are DetailsDs or FrontPageDs depending on the tab, so the name is read through
        // whichever type the row is.
        return item instanceof DetailsDs ? ((DetailsDs) item).getName() : ((FrontPageDs) item).getName();
    }

    @Test
    public void tabsAndPagesAgreeForTargetGroup1() {
        tabsAndPagesAgree("1");
    }

    @Test
    public void tabsAndPagesAgreeForTargetGroup2() {
        tabsAndPagesAgree("3");
    }

    private void tabsAndPagesAgree(String country) {
        List<String> tabsOfGroup1 = Arrays.asList("LATEST", "SUBJECTS", "LEVEL", "COUNTRY", "CATEGORY");
        Activity_MainPage mainPage = mainPage(country);
        TabLayout tabs = mainPage.findViewById(R.id.tabLayout);
        ViewPager pager = mainPage.findViewById(R.id.myViewPager);
        // Group 1 has five tabs and group 2 has four. The loop checks only the first count names,
        // so group 2 is group 1 without CATEGORY.
        int count = country.equals("1") ? 5 : 4;
        assertEquals(count, tabs.getTabCount());
        assertEquals(count, pager.getAdapter().getCount());
        // Country "1" maps to group "1" and any other country here to group "2". The stub's first
        // latest record is the name expected at the head of the latest tab.
        WebDataFrontPages front = ask(WebDataFrontPages.class, "GetFrontPageData",
                "TargetGroupID", country.equals("1") ? "1" : "2", "Row", "0", "Top", "1");
        List<String> firstRows = Arrays.asList(front.LatestRecords.get(0).getName(),
                "Engineering", "Matric", "Pakistan", "Merit Based");
        for (int i = 0; i < count; i++) {
            tabs.getTabAt(i).select();
            Phone.settle(50);
            // Selecting a tab must move the pager to the same position.
            assertEquals(i, pager.getCurrentItem());
            assertEquals(tabsOfGroup1.get(i), tabs.getTabAt(i).getText());
            ListView list = page(mainPage, i);
            assertEquals(firstRows.get(i), firstName(list));
            // More than one child means rows were laid out on screen, not only held by the
            // adapter.
            assertTrue(list.getChildCount() > 1);
        }
    }

    @Test
    public void aTabsRowOpensTheListFilteredByIt() {
        Activity_MainPage mainPage = mainPage("1");
        ((TabLayout) mainPage.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Phone.settle(50);
        // Tapping row 3 of the level tab must send level "4" and leave the country filter empty.
        clickRow(page(mainPage, 2), 3);

        Intent intent = Phone.nextActivity(1000);
        assertEquals("4", intent.getStringExtra("level"));
        assertEquals("", intent.getStringExtra("country"));
        ScholarshipList_Actvity list = Phone.launch(ScholarshipList_Actvity.class, intent);
        // The list screen takes its title from the intent's title extra.
        assertEquals("Scholarships for Master", list.getSupportActionBar().getTitle());
        // This is the query the list screen is expected to make: level 4, group 1, first page of
        // ten.
        WebDataList expected = ask(WebDataList.class, "GetScholarships", "LevelID", "4", "TargetGroupID", "1", "Row", "0", "Top", "10");
        // The list is done once it holds as many rows as the stub returned for that query.
        Phone.waitFor("the list", () -> StaticData.ScholarShipList.size() == expected.Scholarships.size());
        assertEquals(expected.Scholarships.get(0).getName(), StaticData.ScholarShipList.get(0).getName());
    }

    @Test
    public void latestLoadsMoreOnScrollAndItsRowOpensTheDetails() {
        Activity_MainPage mainPage = mainPage("1");
        ListView latest = page(mainPage, 0);
        // The first front-page load brings ten latest rows. Scrolling to the end fetches ten more
        // and moves rowLatestList from 0 to 1.
        assertEquals(10, StaticData.latestList.size());
        scrollToEnd(latest);
        Phone.waitFor("the next ten", () -> StaticData.latestList.size() == 20);
        assertEquals(1, StaticData.rowLatestList);

        // Row 12 is in the second page, so the details screen must handle rows that came from
        // paging.
        clickRow(latest, 12);
        Activity_DetailPage details = Phone.open(Activity_DetailPage.class);
        // The details screen records where it was opened from and opens its pager at the tapped
        // position.
        assertEquals(1, StaticData.fromWhereThisDetailActivityCalls);
        assertEquals(12, ((ViewPager) details.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void withoutThePermissionTheMainPageComesBackWithoutItsDrawer() {
        // With READ_PHONE_STATE denied, the page is built and taken through a full return. The
        // page must come back without a drawer.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<Activity_MainPage> controller = Robolectric.buildActivity(Activity_MainPage.class).setup();
        controller.pause().stop().restart().start().resume();
        assertNull(controller.get().navDrawer);
    }

    @Test
    public void drawerAndMenuOpenTheirScreensAndSignOutLeadsToLogin() {
        Activity_MainPage mainPage = mainPage("1");
        // The saved email is kept to compare with the login field filled in after sign-out.
        String email = PreferenceManager.getDefaultSharedPreferences(app).getString("email", "");

        // The toolbar menu items open the advanced search and the favourites list.
        shadowOf(mainPage).clickMenuItem(R.id.advsearch);
        Phone.open(Activity_AdvanceSearch.class);
        shadowOf(mainPage).clickMenuItem(R.id.favTutor);
        Phone.open(FavScholarshipList_Actvity.class);

        // The profile header opens the member's profile with the name and country from sign-up.
        mainPage.findViewById(R.id.profileLayout).performClick();
        ProfileActivity profile = Phone.open(ProfileActivity.class);
        assertEquals("Sana Tariq Khan", text(profile.getWindow().getDecorView(), R.id.profileName));
        assertEquals("Pakistan", text(profile.getWindow().getDecorView(), R.id.profileCountry));

        // Drawer position 4 shares through a chooser, and position 5 opens the store page for this
        // package.
        mainPage.navDrawer.setSelectionAtPosition(4, true);
        assertEquals(Intent.ACTION_CHOOSER, Phone.nextActivity(1000).getAction());
        mainPage.navDrawer.setSelectionAtPosition(5, true);
        assertTrue(Phone.nextActivity(1000).getDataString().contains("details?id=com.evreren.ilmkidunya.scholarships"));

        // A single back press only warns; the page stays open.
        mainPage.onBackPressed();
        assertEquals("Press Back Again to Exit.", ShadowToast.getTextOfLatestToast());

        // Sign-out finishes the page and opens login. It keeps the email, clears the saved
        // password, sets the first-call flag again and empties the front-page lists, so the next
        // login loads afresh.
        mainPage.findViewById(R.id.signoutLayout).performClick();
        LogInActivity login = Phone.open(LogInActivity.class);
        assertTrue(mainPage.isFinishing());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("password", null));
        assertEquals(email, text(login.getWindow().getDecorView(), R.id.activityLoginEtEmail));
        assertTrue(StaticData.firstTimeMainWebserviceCall);
        assertTrue(StaticData.latestList.isEmpty() && StaticData.subjectsList.isEmpty());
    }
}
