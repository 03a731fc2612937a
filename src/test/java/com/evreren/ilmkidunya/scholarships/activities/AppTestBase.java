/*
 * Common base for the Robolectric tests. Before each test it installs the app against a stub web
 * service, then resets StaticData to a fresh process's state, because that state is static and
 * would otherwise carry over between tests run in one JVM. The helpers drive the app as a user
 * would: they create a member on the stub, launch into the main page with saved credentials, pick
 * spinner entries, scroll lists, tap rows and post in the comment dialog. ask queries the stub
 * directly, so a test knows what the app should show.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.User;
import com.evreren.ilmkidunya.scholarships.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import start.Phone;
import stubserver.StubWebService;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubWebService server;
    protected Application app;

    @Before
    public void installApp() throws Exception {
        server = Phone.install();
        app = RuntimeEnvironment.getApplication();
        // The reset runs after install, so no list, flag or user left by an earlier test is seen
        // by this one.
        newProcess();
    }

    /** StaticData as a new process of the app has it. */
    protected static void newProcess() {
        StaticData.firstTimeMainWebserviceCall = true;
        // This flag starts true so the subjects tab refreshes once its data arrives.
        StaticData.fragSubjectsCheckForData = true;
        StaticData.rowLatestList = 0;
        StaticData.subjectsList.clear();
        StaticData.levelList.clear();
        StaticData.countryList.clear();
        StaticData.categoryList.clear();
        StaticData.latestList.clear();
        StaticData.ScholarShipList.clear();
        StaticData.FavScholarShipList.clear();
        StaticData.signupCountryList.clear();
        StaticData.notificationOption = "";
        StaticData.extraUrl = "";
        StaticData.userProfile = new User();
        StaticData.isStarted = false;
        StaticData.CheckForUserReplayAComment = false;
    }

    /** Asks the stub server itself, reading its answer as the app does. */
    protected <T> T ask(Class<T> type, String method, String... keysAndValues) {
        Map<String, String> query = new HashMap<>();
        // Arguments come as key, value pairs, so their count must be even; an odd count throws on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Gson gson = new Gson();
        // The round trip through JSON turns whatever object the stub returns into the requested
        // type, such as User or WebDataList.
        return gson.fromJson(gson.toJson(server.answer(method, query)), type);
    }

    /** A new member of the given sign-up country, password "secret"; returns the email. */
    protected String newMember(String countryId) {
        // nanoTime keeps each address unique, since the stub refuses an email that is already
        // registered.
        String email = "member" + System.nanoTime() + "@example.com";
        ask(User.class, "ScholarshipAppRegisteration", "name", "Sana Tariq Khan", "phone", "-1", "cityId", "-1",
                "email", email, "password", "secret", "CountryID", countryId, "RegistrationType", "10");
        return email;
    }

    /** Launches the app with a new member's saved account and waits for the main page's data. */
    protected Activity_MainPage mainPage(String countryId) {
        // commit writes synchronously, so the saved account is in place before MainActivity is
        // launched on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("email", newMember(countryId)).putString("password", "secret").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity_MainPage page = Phone.open(Activity_MainPage.class);
        // A non-empty latestList means the front-page request has been answered, so tests can read
        // the tabs at once.
        Phone.waitFor("front-page data", () -> !StaticData.latestList.isEmpty());
        return page;
    }

    protected static Intent list(String category, String country, String subject, String level, String keyword) {
        return new Intent(RuntimeEnvironment.getApplication(), ScholarshipList_Actvity.class)
                .putExtra("category", category).putExtra("country", country).putExtra("subject", subject)
                .putExtra("level", level).putExtra("keyword", keyword).putExtra("title", "Scholarships");
    }

    protected static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with equals against the given text.
            if (spinner.getItemAtPosition(i).equals(text)) {
                spinner.setSelection(i);
                // Settling lets the selection listener run and any loads it starts finish, such as
                // the cities after a country is chosen.
                Phone.settle(50);
                return;
            }
        }
        // Reaching here means no entry matched, for example when the list has not loaded yet.
        throw new AssertionError(text + " is not offered");
    }

    /** Scrolls the list to its end and lets it come to rest, as a finger would. */
    protected static void scrollToEnd(ListView listView) {
        listView.setSelection(listView.getCount() - 1);
        Phone.settle(50);
        // setSelection alone does not report an idle scroll. The list's own scroll listener is
        // fetched by reflection and told the scroll stopped, which is when load-more code runs.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(listView, "mOnScrollListener");
        listener.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    protected static void clickRow(ListView listView, int position) {
        // A fresh row view is built from the adapter because performItemClick needs one, and the
        // row may be off screen. The position is passed as the id as well.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    /** Types into the post or reply dialog that is showing and posts it. */
    protected static void post(String text) {
        // Only the most recent dialog is used, so the post or reply dialog must be the last one
        // opened. The assert fails plainly if it is not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.etComment));
        ((TextView) dialog.findViewById(R.id.etComment)).setText(text);
        dialog.findViewById(R.id.bPostComment).performClick();
    }

    protected static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
