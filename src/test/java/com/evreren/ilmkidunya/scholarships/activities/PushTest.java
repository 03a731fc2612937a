/*
 * Tests the app's push handling under Robolectric. Each test feeds a GCM RECEIVE intent straight
 * into GCMIntentService, then checks the notification posted under id 0 and what the app does when
 * MainActivity or the main page is built afterwards. The alert strings carry their fields split by
 * "--" or ";". The tests assert how each form turns into notification text,
 * StaticData.notificationOption, a dialog, or an extra on the next started activity.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.GCMIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

public class PushTest extends AppTestBase {

    /**
     * The service is built, created and made to handle the intent on the test thread, so the
     * notification exists when this returns. The RECEIVE action is set here so that
     * GCMBaseIntentService routes the intent to onMessage, or to onDeletedMessages for
     * deleted_messages.
     */
    private static void receive(Intent message) {
        Robolectric.buildIntentService(GCMIntentService.class,
                message.setAction("com.google.android.c2dm.intent.RECEIVE")).create().handleIntent();
    }

    private Notification notification() {
        // Only notification id 0 is read, so the service must post under that id. The result is
        // null when nothing was posted, which the update test relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static String title(Notification notification) {
        // A missing title extra gives a NullPointerException from toString, so the test fails with
        // an exception rather than a failed assertion.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static AlertDialog dialog() {
        // The dialog may be shown only after work posted to the main looper, so waitFor idles that
        // looper for up to ten seconds until it appears.
        Phone.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMainPageRegistersTheDeviceWithTheServer() throws Exception {
        mainPage("1");
        // Robolectric only records startService, so the REGISTRATION intent started by
        // GCMRegistrar.register is handled here. That stores the id that getRegistrationId
        // returns.
        Phone.runStartedServices();
        String regId = GCMRegistrar.getRegistrationId(app);
        // Before registration the stub gives "", so a non-empty id shows that the REGISTRATION
        // intent was handled.
        assertFalse(regId.isEmpty());
        // server.devices holds only what RegisterDevice stored, so this checks that the app
        // reported the id together with the logged-in user.
        assertEquals(StaticData.idUser, server.devices.get(regId));
    }

    @Test
    public void aDiscussionMessageOpensItsDiscussionOverTheMainPage() {
        String url = "http://scholarships.example/scholarship/2";
        // The five "--" fields end up as title "New", text "Apply now", option "discussion1", then
        // the url and name that the discussion screen receives.
        receive(new Intent().putExtra("alert", "New--Apply now--discussion1--" + url + "--Chevening Scholarship"));
        Notification notification = notification();
        assertEquals("New", title(notification));
        assertEquals("Apply now", text(notification));

        // The PendingIntent's saved intent is started below just as a tap on the notification
        // would start it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // commit rather than apply, so the login values are written before MainActivity is built
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("email", newMember("1")).putString("password", "secret").commit();
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        assertEquals("discussion1", StaticData.notificationOption);
        // open fails unless the next started activity is of this class, so the order main page,
        // then discussion, is part of the check.
        Phone.open(Activity_MainPage.class);
        Activity_CommentList discussion = Phone.open(Activity_CommentList.class);
        assertEquals(url, discussion.url);
        assertEquals("Chevening Scholarship", discussion.name);
    }

    @Test
    public void linkAndListMessagesAskOnTheNextMainPage() {
        mainPage("1");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Each row holds the alert, the dialog message expected, and the extra key that must carry
        // the value. For example, "Study in Germany;Country;3" shows text "Study in Germany" and
        // opens an activity with country = "3".
        String[][] forms = {
                {"Exams;Link;http://scholarships.example/scholarship/3", "Want to open that link?", "url"},
                {"Master's scholarships;Level;4", "Want to open Level List Page ?", "level"},
                {"Study in Germany;Country;3", "Want to open Country List Page?", "country"},
                {"Engineering;Subject;1", "Want to open Subject List Page?", "subject"}};
        for (String[] form : forms) {
            receive(new Intent().putExtra("alert", form[0]));
            assertEquals("Scholarships", title(notification()));
            assertEquals(form[0].split(";")[0], text(notification()));

            // A fresh main page is built each round, and the dialog for the latest message is
            // expected when it is created.
            Robolectric.buildActivity(Activity_MainPage.class).setup();
            AlertDialog dialog = dialog();
            assertEquals(form[1], ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent opened = Phone.nextActivity(1000);
            assertEquals(form[0].split(";")[2], opened.getStringExtra(form[2]));
            assertFalse(preferences.getBoolean("ShowDialog", true));
        }
    }

    @Test
    public void anUpdateMessagePostsNothingAndTheMainPageShowsThePopup() {
        mainPage("1");
        receive(new Intent().putExtra("alert", "App Update Available"));
        // The update alert must post no notification, so notification() gives null.
        assertNull(notification());

        Activity_MainPage mainPage = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        // The "html" popup fragment is looked up only after the looper has run, since it is added
        // after setup.
        Phone.settle(100);
        DialogFragment popup = (DialogFragment) mainPage.getSupportFragmentManager().findFragmentByTag("html");
        ((AlertDialog) popup.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves AppUpdate true, which is why the second main page below shows
        // the popup again.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("AppUpdate", false));

        mainPage = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        Phone.settle(100);
        popup = (DialogFragment) mainPage.getSupportFragmentManager().findFragmentByTag("html");
        ((AlertDialog) popup.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the app's details page, and AppUpdate must then be false.
        assertTrue(Phone.nextActivity(1000).getDataString().contains("details?id=com.evreren.ilmkidunya.scholarships"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("AppUpdate", true));
    }

    @Test
    public void deletedMessagesAreCountedAndAnOpenMainPageToastsAMessage() {
        mainPage("1");
        // total_deleted "3" reaches onDeletedMessages as the int 3, and the service's notification
        // text carries that count.
        receive(new Intent().putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
        assertEquals("Scholarships", title(notification()));
        assertEquals("From GCM: server deleted 3 pending messages!", text(notification()));

        receive(new Intent().putExtra("alert", "Scholarships for you"));
        // The 50 ms settle lets the toast, shown while a main page is open, be posted before it is
        // read.
        Phone.settle(50);
        assertEquals("Recieved Message", ShadowToast.getTextOfLatestToast());
        assertEquals("Scholarships for you", text(notification()));
    }
}
