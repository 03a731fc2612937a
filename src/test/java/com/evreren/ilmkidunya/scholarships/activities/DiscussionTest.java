/*
 * Exercises the comment screens against the stub server. Each discussion is keyed by a unique url,
 * other users' comments are added directly through ask, and the app's screens are then opened on
 * that url. The first test checks that a new question appears at the top, that pages of ten load
 * as the list is scrolled, and that an empty page is asked for again later. The second follows a
 * comment into its details, posts a reply, and checks that the list reloads the reply count on
 * return.
 */
package com.evreren.ilmkidunya.scholarships.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataComments;
import com.evreren.ilmkidunya.scholarships.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

public class DiscussionTest extends AppTestBase {

    private String url;

    private Intent discussion() {
        // The app's own posts take their name and email from StaticData, so these must be set
        // before the screen opens.
        StaticData.nameOfUser = "Sara Malik";
        StaticData.userEmail = "sara@example.com";
        // A fresh url gives each test an empty discussion.
        url = "http://scholarships.example/scholarship/" + System.nanoTime();
        return new Intent(app, Activity_CommentList.class).putExtra("url", url).putExtra("name", "Chevening Scholarship");
    }

    private void postToServer(String text) {
        // Posting through the stub stands for another user commenting, without going through the
        // app's dialog.
        ask(Object.class, "PostComment", "txtName", "Omar", "txtEmail", "omar@example.com", "comments", text, "url", url);
    }

    private static View row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void aPostedQuestionShowsAtTheTopAndMoreLoadOnScroll() {
        Activity_CommentList list = Phone.launch(Activity_CommentList.class, discussion());
        // An empty discussion is signalled only by this toast, so waiting for it ensures the first
        // load finished before posting.
        Phone.waitFor("an empty discussion", () -> "No Comments found".equals(ShadowToast.getTextOfLatestToast()));
        post("When are the results announced?");
        Phone.waitFor("the question", () -> StaticData.commentsDataList.size() == 1);
        ListView listView = list.findViewById(R.id.frag_discussCommentListCourseLv);
        assertEquals("When are the results announced?", text(row(listView, 0), R.id.CourseName));
        // The app's post is stored under the name set in StaticData.
        assertEquals("Sara Malik", StaticData.commentsDataList.get(0).getName());

        // Eleven more make twelve comments in all, two past the ten in the first page.
        for (int i = 1; i <= 11; i++) {
            postToServer("Question " + i);
        }
        // Relaunching with a copy of the same intent makes the screen load again from the first
        // page.
        list = Phone.launch(Activity_CommentList.class, new Intent(list.getIntent()));
        Phone.waitFor("the first ten", () -> StaticData.commentsDataList.size() == 10);
        listView = list.findViewById(R.id.frag_discussCommentListCourseLv);
        // The list is newest first, so the last question posted heads it.
        assertEquals("Question 11", text(row(listView, 0), R.id.CourseName));
        scrollToEnd(listView);
        Phone.waitFor("the rest", () -> StaticData.commentsDataList.size() == 12);
        // The app's own question, posted first, ends up last at index 11.
        assertEquals("When are the results announced?", StaticData.commentsDataList.get(11).getComments());

        // An empty next page asks for nothing, and the same page is asked for again later.
        Dialog postDialog = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd(listView);
        Phone.waitFor("the end of the discussion", () -> ShadowToast.shownToastCount() > toasts);
        // No new dialog opened, so reaching the empty page produced only the toast.
        assertSame(postDialog, ShadowDialog.getLatestDialog());
        // Nine more make 21 comments. The third page of ten, empty before, now holds one, so the
        // list should grow from 12 to 13.
        for (int i = 12; i <= 20; i++) {
            postToServer("Question " + i);
        }
        scrollToEnd(listView);
        Phone.waitFor("the page that filled up", () -> StaticData.commentsDataList.size() == 13);
    }

    @Test
    public void aReplyShowsAtOnceAndTheListCountsItOnReturn() {
        Intent intent = discussion();
        // Posted before launch, so the screen's first load already finds it.
        postToServer("Is there an age limit?");
        ActivityController<Activity_CommentList> controller = Robolectric.buildActivity(Activity_CommentList.class, intent).setup();
        Phone.waitFor("the comment", () -> StaticData.commentsDataList.size() == 1);
        ListView comments = controller.get().findViewById(R.id.frag_discussCommentListCourseLv);
        // The row shows the reply count above the word Reply; there are none yet.
        assertEquals("0\nReply", text(row(comments, 0), R.id.LikeUser));
        clickRow(comments, 0);

        Activity_CommentDetails details = Phone.open(Activity_CommentDetails.class);
        assertEquals("Is there an age limit?", text(details.getWindow().getDecorView(), R.id.activity_discussCommentDetailstComment));
        ListView replies = details.findViewById(R.id.activity_discussCommentDetailstLv);
        // There is one row before any reply; the reply becomes row 1.
        assertEquals(1, replies.getAdapter().getCount());
        details.findViewById(R.id.postButton).performClick();
        post("No, anyone may apply.");
        Phone.waitFor("the reply", () -> replies.getAdapter().getCount() == 2);
        assertEquals("No, anyone may apply.", text(row(replies, 1), R.id.CourseName));
        // A reply just posted shows the local name and "Just Now" instead of a server time.
        assertEquals("Sara Malik  Just Now", text(row(replies, 1), R.id.commentsinfo));
        WebDataComments stored = ask(WebDataComments.class, "GetCommentsByUrl", "Url", url, "Row", "0");
        // The stub must store the reply as a child of the first comment, not as a new top-level
        // comment.
        assertEquals("No, anyone may apply.", stored.Comments.get(0).getChildComments().get(0).getComments());

        details.finish();
        // The list activity is taken through its lifecycle as if the user returned to it after
        // details finished. That reload is what brings the count to 1.
        controller.pause().stop().restart().start().resume();
        Phone.waitFor("the reloaded list", () -> StaticData.commentsDataList.size() == 1
                && StaticData.commentsDataList.get(0).getChildComments().size() == 1);
        // The row now counts the stored reply.
        assertEquals("1\nReply", text(row(comments, 0), R.id.LikeUser));
    }
}
