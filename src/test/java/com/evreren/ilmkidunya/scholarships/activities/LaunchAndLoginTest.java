/*
 * Checks the ways into the app. With no saved account, MainActivity leads to login. Sign-up and
 * login go through the stub server and land on the main page, and a saved account skips login. The
 * sign-up cases fill the second page of LogInActivity's pager. The checks on StaticData and shared
 * preferences show what a successful sign-in leaves for the rest of the app.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

public class LaunchAndLoginTest extends AppTestBase {

    @Test
    public void freshInstallShowsTheLoginScreen() {
        // A fresh install has nothing saved, so launch must go to the login screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        LogInActivity login = Phone.open(LogInActivity.class);
        TabLayout tabs = login.findViewById(R.id.tabLayout);
        assertEquals("LOGIN", tabs.getTabAt(0).getText());
        assertEquals("SIGN UP", tabs.getTabAt(1).getText());
    }

    private LogInActivity signUpPage(String name, String email) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.viewPager)).setCurrentItem(1);
        Spinner country = login.findViewById(R.id.countrySps);
        // A count above one is taken to mean the country list has loaded from the server.
        Phone.waitFor("the countries", () -> country.getCount() > 1);
        ((TextView) login.findViewById(R.id.activitySignUpEtName)).setText(name);
        ((TextView) login.findViewById(R.id.activitySignUpEtEmail)).setText(email);
        ((TextView) login.findViewById(R.id.activitySignUpEtPassword)).setText("secret");
        return login;
    }

    private static String dialogTitle() {
        Phone.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle);
    }

    @Test
    public void signUpWithPakistanOpensTheMainPageAndTheSameEmailAgainExists() {
        // A time-based address keeps the first sign-up new, so only the second one can clash.
        String email = "ali" + System.nanoTime() + "@example.com";
        LogInActivity login = signUpPage("Ali Raza", email);
        select((Spinner) login.findViewById(R.id.countrySps), "Pakistan");
        // Choosing Pakistan shows the phone section; choosing Germany below hides it again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.phoneRl).getVisibility());
        select((Spinner) login.findViewById(R.id.spinner_show), "Lahore");
        ((TextView) login.findViewById(R.id.activitySignUpEtMobile)).setText("1234567");
        login.findViewById(R.id.activitySignUpButtonSignUP).performClick();

        // A successful sign-up opens the main page directly and greets the member by name.
        Phone.open(Activity_MainPage.class);
        assertEquals("Welcome Ali Raza", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StaticData.userTargetGroup);
        // The stored number is "0300" followed by the seven digits typed, giving "03001234567".
        assertEquals("03001234567", StaticData.userProfile.Profile.getMobileNumber());
        // The chosen city is kept as its id, here "8" for Lahore.
        assertEquals("8", StaticData.userCity);

        // The same email is used again, so the server must refuse it even under another country.
        login = signUpPage("Ali Raza", email);
        select((Spinner) login.findViewById(R.id.countrySps), "Germany");
        assertEquals(View.GONE, login.findViewById(R.id.phoneRl).getVisibility());
        login.findViewById(R.id.activitySignUpButtonSignUP).performClick();
        // The refusal comes back as an alert dialog titled with the server's message.
        assertEquals("User Email Already Registered!", dialogTitle());
    }

    @Test
    public void signUpWithoutACountryAsksForOne() {
        LogInActivity login = signUpPage("Nadia Butt", "nadia" + System.nanoTime() + "@example.com");
        // No country was chosen, so the form stops before any request.
        login.findViewById(R.id.activitySignUpButtonSignUP).performClick();
        assertEquals("Please select your Country !", ShadowToast.getTextOfLatestToast());
        // No activity starts within half a second.
        assertNull(Phone.nextActivity(500));
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() {
        // This member is created under country "2", which the checks below expect to be United
        // Kingdom in target group 2.
        String email = newMember("2");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        View button = login.findViewById(R.id.activityLoginButtonLogin);
        // Both fields are empty, so the click only produces a toast.
        button.performClick();
        assertEquals("Please Fill Out Fields ", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.activityLoginEtEmail)).setText(email);
        ((TextView) login.findViewById(R.id.activityLoginEtPassword)).setText("wrong");
        button.performClick();
        // The wrong password is refused by the server, so the test waits for the toast that reply
        // produces.
        Phone.waitFor("the refusal", () -> "Wrong Email or Password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity.
        assertNull(Phone.nextActivity(200));

        ((TextView) login.findViewById(R.id.activityLoginEtPassword)).setText("secret");
        button.performClick();
        Phone.open(Activity_MainPage.class);
        // The login screen finishes once the main page opens, so back does not return to it.
        assertTrue(login.isFinishing());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // A successful login saves the email, the password and the user id. A later launch uses
        // that saved account.
        assertEquals(email, preferences.getString("email", ""));
        assertEquals("secret", preferences.getString("password", ""));
        assertEquals(StaticData.idUser, preferences.getString("userId", ""));
        assertEquals(2, StaticData.userTargetGroup);
        assertEquals("United Kingdom", StaticData.userCountryName);
    }

    @Test
    public void launchWithASavedAccountGoesStraightToTheMainPage() {
        // A launch with the saved account skips login.
        Activity_MainPage page = mainPage("1");
        assertEquals("Sana Tariq Khan", StaticData.nameOfUser);
        // Country "1" gives target group 1, which has all five tabs.
        assertEquals(5, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
    }
}
