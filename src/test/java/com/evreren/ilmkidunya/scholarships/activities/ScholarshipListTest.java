/*
 * Drives the filtered list, details, advanced search and favourites screens against the stub
 * server, checking the shared lists in StaticData that those screens fill. Screens are started
 * with Phone.launch or Phone.open, and Phone.waitFor runs the main looper until the background
 * loads land. Expected sizes follow the server's paging of ten per row and its filters.
 * detailsName finds a page of the details ViewPager by the tag that FragmentPagerAdapter gives its
 * fragments.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataList;
import com.evreren.ilmkidunya.scholarships.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

public class ScholarshipListTest extends AppTestBase {

    private static String detailsName(Activity_DetailPage details, int position) {
        // Only pages the pager has already created carry this tag. Any other position gives a null
        // page and a NullPointerException on getView.
        Fragment page = details.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return text(page.getView(), R.id.detailsName);
    }

    @Test
    public void aFilteredListComesInTensAndSaysNoneAtItsEnd() {
        ScholarshipList_Actvity list = Phone.launch(ScholarshipList_Actvity.class, list("", "", "", "", ""));
        ListView listView = list.findViewById(R.id.frag_LatestLv);
        // With no filters the server holds 25 matches, so pages of ten give 10, then 20, then 25
        // after scrolls. A fourth load finds none and toasts.
        Phone.waitFor("the first ten", () -> StaticData.ScholarShipList.size() == 10);
        scrollToEnd(listView);
        Phone.waitFor("the next ten", () -> StaticData.ScholarShipList.size() == 20);
        scrollToEnd(listView);
        Phone.waitFor("the rest", () -> StaticData.ScholarShipList.size() == 25);
        scrollToEnd(listView);
        Phone.waitFor("the end", () -> "No Scholarship Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, StaticData.ScholarShipList.size());
        // Rows 0 to 2 held data (10 + 10 + 5), and the empty fourth answer must leave row at 2.
        assertEquals(2, list.row);

        // The expected order is asked of the server directly with the same country, target group
        // and page size, rather than written out by hand.
        WebDataList germany = ask(WebDataList.class, "GetScholarships", "CountryID", "3", "TargetGroupID", "1", "Top", "10");
        Phone.launch(ScholarshipList_Actvity.class, list("", "3", "", "", ""));
        Phone.waitFor("Germany's list", () -> StaticData.ScholarShipList.size() == germany.Scholarships.size());
        for (int i = 0; i < germany.Scholarships.size(); i++) {
            assertEquals(germany.Scholarships.get(i).getName(), StaticData.ScholarShipList.get(i).getName());
        }

        // The reset stops an earlier "No Scholarship Found" toast from satisfying the wait below.
        ShadowToast.reset();
        Phone.launch(ScholarshipList_Actvity.class, list("", "6", "", "8", ""));
        Phone.waitFor("no match", () -> "No Scholarship Found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StaticData.ScholarShipList.isEmpty());
    }

    @Test
    public void detailsSwipeThroughTheListTheyCameFromAndBackClosesThem() {
        ScholarshipList_Actvity list = Phone.launch(ScholarshipList_Actvity.class, list("", "2", "", "", ""));
        Phone.waitFor("the list", () -> StaticData.ScholarShipList.size() > 3);
        // Clicking row 2 must open the details at page 2 of the same list.
        clickRow((ListView) list.findViewById(R.id.frag_LatestLv), 2);

        Activity_DetailPage details = Phone.open(Activity_DetailPage.class);
        // The details screen records where it was opened from: 0 from this list, and 2 from
        // favourites, as checked at the end of the favourites test.
        assertEquals(0, StaticData.fromWhereThisDetailActivityCalls);
        assertEquals(StaticData.ScholarShipList.get(2).getName(), detailsName(details, 2));
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(3);
        Phone.settle(50);
        assertEquals(StaticData.ScholarShipList.get(3).getName(), detailsName(details, 3));

        details.findViewById(R.id.discussBt).performClick();
        Intent discussion = Phone.nextActivity(1000);
        assertEquals(Activity_CommentList.class.getName(), discussion.getComponent().getClassName());
        // The stub server builds every scholarship url as HOST/scholarship/ID, so only the prefix
        // is checked.
        assertTrue(discussion.getStringExtra("url").startsWith("http://scholarships.example/scholarship/"));

        details.findViewById(R.id.backIv).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void advancedSearchListsJustTheMatches() {
        Activity_MainPage mainPage = mainPage("3");
        Activity_AdvanceSearch search = Robolectric.buildActivity(Activity_AdvanceSearch.class).setup().get();
        Spinner level = search.findViewById(R.id.levelSp);
        // Target group 2 is offered the levels from Bachelor to Postdoc.
        assertEquals(6, level.getCount());
        assertEquals("Bachelor", level.getItemAtPosition(1));
        assertEquals("Postdoc", level.getItemAtPosition(5));

        // With nothing chosen, the extras are empty strings, which the server takes as no filter,
        // so the first ten come back.
        search.findViewById(R.id.serachBt).performClick();
        Intent all = Phone.nextActivity(1000);
        assertEquals("", all.getStringExtra("country") + all.getStringExtra("level") + all.getStringExtra("subject"));
        Phone.launch(ScholarshipList_Actvity.class, all);
        Phone.waitFor("every scholarship", () -> StaticData.ScholarShipList.size() == 10);

        select((Spinner) search.findViewById(R.id.countrySp), "Germany");
        select(level, "Master");
        select((Spinner) search.findViewById(R.id.subjectSP), "Engineering");
        ((EditText) search.findViewById(R.id.etKeywords)).setText("development");
        search.findViewById(R.id.serachBt).performClick();
        Intent filtered = Phone.nextActivity(1000);
        assertEquals("3", filtered.getStringExtra("country"));
        assertEquals("4", filtered.getStringExtra("level"));
        assertEquals("1", filtered.getStringExtra("subject"));
        Phone.launch(ScholarshipList_Actvity.class, filtered);
        Phone.waitFor("the match", () -> StaticData.ScholarShipList.size() == 1);
        assertEquals("DAAD Development Related Postgraduate Courses", StaticData.ScholarShipList.get(0).getName());
    }

    @Test
    public void aFavouriteAddedOnTheDetailsShowsInFavourites() {
        mainPage("1");
        Phone.launch(FavScholarshipList_Actvity.class, new Intent(app, FavScholarshipList_Actvity.class));
        // A member without favourites gets this toast from the favourites screen.
        Phone.waitFor("no favourites", () -> "No Favourite Scholarship Found".equals(ShadowToast.getTextOfLatestToast()));

        ScholarshipList_Actvity list = Phone.launch(ScholarshipList_Actvity.class, list("", "", "", "", ""));
        Phone.waitFor("the list", () -> StaticData.ScholarShipList.size() == 10);
        clickRow((ListView) list.findViewById(R.id.frag_LatestLv), 0);
        Activity_DetailPage details = Phone.open(Activity_DetailPage.class);
        details.findViewById(R.id.favouriteBt).performClick();
        Phone.waitFor("the answer", () -> "Added to your favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps one set of favourites per member, so a second add of the same
        // scholarship answers "Already in your favourites".
        details.findViewById(R.id.favouriteBt).performClick();
        Phone.waitFor("the answer", () -> "Already in your favourites".equals(ShadowToast.getTextOfLatestToast()));
        String name = StaticData.ScholarShipList.get(0).getName();

        FavScholarshipList_Actvity favourites = Phone.launch(FavScholarshipList_Actvity.class, new Intent(app, FavScholarshipList_Actvity.class));
        Phone.waitFor("the favourite", () -> StaticData.FavScholarShipList.size() == 1);
        assertEquals(name, StaticData.FavScholarShipList.get(0).getName());
        clickRow((ListView) favourites.findViewById(R.id.frag_LatestLv), 0);
        details = Phone.open(Activity_DetailPage.class);
        assertEquals(2, StaticData.fromWhereThisDetailActivityCalls);
        assertEquals(name, detailsName(details, 0));
    }
}
