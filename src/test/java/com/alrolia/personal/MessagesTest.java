/*
 * Drives the message screens opened from the main menu's entry 5. Three tab strips sit on top of
 * the list: the menu strip switches boxes, the details strip acts on the open conversation, and
 * the compose strip attaches and sends. The helpers subtract the list's pull-to-refresh header
 * row, so the positions and counts the tests pass around are message positions. Each send is
 * checked through the toast the app shows, and the send helper clears old toasts first so only the
 * new one counts. Robolectric only records the services the app starts, so runStarted builds and
 * runs them by hand.
 */
package com.alrolia.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.downloadmanager.DownloadService;
import com.alrolia.downloadmanager.StorageUtils;
import com.alrolia.messages.MessageInbox;
import com.alrolia.messages.MessageMainMenu;
import com.alrolia.messages.MessageService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MessagesTest extends PersonalTestBase {

    /**
     * Resource ids of the three tab strips; tab() takes one of them together with a position
     * within that strip.
     */
    static final int MENU = R.id.messageMenuHorizontialListView, DETAILS = R.id.messageDetailsMenuHorizontialListView,
            COMPOSE = R.id.messageComposeHorizontialListView;

    /** From the main menu's messages entry to the loaded inbox. */
    MessageMainMenu messages() throws Exception {
        MessageMainMenu box = open(menu(), 5, MessageMainMenu.class);
        // The inbox fills only after a fetch, so opening it waits until at least one message row
        // exists besides the header.
        waitFor(() -> count(list(box)) > 0);
        return box;
    }

    static ListView list(MessageMainMenu box) {
        // PullToRefreshListView wraps a plain ListView, and the rows and header row live on that
        // inner view.
        return ((PullToRefreshListView) box.findViewById(R.id.messageInboxListView)).getRefreshableView();
    }

    /** The messages listed, less the list's header row (the pull-to-refresh loading view). */
    static int count(ListView list) {
        // With three messages plus the one header row the adapter reports 4, so this returns 3; a
        // list that has no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Taps an entry of one of the strips on top of the message screens. */
    static void tab(MessageMainMenu box, int strip, int pos) {
        click((HorizontialListView) box.findViewById(strip), pos);
    }

    /**
     * Drags the list up past its last row, the gesture that loads the next page (the tests that
     * pull run on a tall screen, where the first page fits and the list is at its end).
     */
    static void pull(ListView list) {
        // All three events share one down time, so the list treats them as a single gesture;
        // moving from y 400 to y 100 drags 300 pixels upward.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** Opens the listed message at pos and waits for its conversation. */
    static ListView read(MessageMainMenu box, int pos) throws Exception {
        // Adds the header count so that pos 0 is the first message and not the loading row.
        click(list(box), pos + list(box).getHeaderViewsCount());
        ListView thread = box.findViewById(R.id.mListViewMessageDetails);
        waitFor(() -> thread.getAdapter() != null);
        return thread;
    }

    /** Ticks the row at pos in the contact or document picker the app shows, then OK. */
    static void pick(int... positions) throws Exception {
        // The picker is a dialog built after the click that opens it, so the helper waits for its
        // list before ticking rows.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.messageContactListView) != null);
        ListView picker = dialog().findViewById(R.id.messageContactListView);
        for (int pos : positions)
            picker.getAdapter().getView(pos, null, picker).findViewById(R.id.relativeLayoutId).performClick();
        dialog().findViewById(R.id.okButton).performClick();
        idle();
    }

    static void type(MessageMainMenu box, String subject, String text) {
        ((EditText) box.findViewById(R.id.subjectEditTextId)).setText(subject);
        ((EditText) box.findViewById(R.id.composeMessageEditTextId)).setText(text);
    }

    /** Sends what is on the compose screen and gives what the app then tells the user. */
    static String send(MessageMainMenu box) throws Exception {
        // Clearing old toasts first makes the wait below end on the toast this send produces, not
        // on one left over from an earlier step.
        ShadowToast.reset();
        // Position 1 of the compose strip sends; position 2 opens the document picker, as the
        // forward test uses it.
        tab(box, COMPOSE, 1);
        waitFor(() -> latestToast() != null);
        return latestToast();
    }

    /** The system runs each start request the app sent to the service. */
    void runStarted(Class<? extends Service> type) {
        Intent i;
        // Drains Robolectric's queue of started services. Each intent aimed at the given class is
        // built and started with start ids 1, 2 and so on, and intents meant for other services
        // are dropped.
        int n = 0;
        while ((i = shadowOf(app()).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(type.getName()))
                Robolectric.buildService(type, i).create().startCommand(0, ++n);
    }

    /**
     * The tall h2000dp screen lets the whole first page fit, so the list already sits at its end
     * when pulled.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void inboxLoadsTheNextPageOnPullAndReadsAMessageWithItsAttachment() throws Exception {
        MessageMainMenu box = messages();
        // The first page holds three messages; the pull below fetches one more, which makes 4.
        assertEquals(3, count(list(box)));
        pull(list(box));
        waitFor(() -> count(list(box)) == 4);
        assertTrue(shown(list(box)).contains("Holiday closure"));

        ListView thread = read(box, 0);
        assertEquals(2, thread.getAdapter().getCount());
        assertTrue(shown(thread).contains("Could I have an appointment in January?"));
        assertTrue(texts(box).contains("Visa appointment confirmed"));

        // The phone has a mounted SD card with room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 blocks for FILE_ROOT, all free and available, so the download finds space
        // on the mounted card.
        ShadowStatFs.registerStats(StorageUtils.FILE_ROOT, 1000, 1000, 1000);
        box.findViewById(R.id.linearLayoutDownload).performClick();
        // The download click only queues a DownloadService start; running it here performs the
        // download that ends in the completion toast.
        runStarted(DownloadService.class);
        waitFor(() -> "Download Completed".equals(latestToast()));
        assertTrue(new File(StorageUtils.FILE_ROOT, "appointment_letter.jpg").isFile());
    }

    @Test
    public void replyGoesToTheSenderAndTheOutboxOpens() throws Exception {
        MessageMainMenu box = messages();
        read(box, 0);
        tab(box, DETAILS, 1);
        // Reply puts "Re : " before the subject and fills the recipient with the sender's name;
        // the send toast then shows the sender's id, 2001.
        assertEquals("Re : Visa appointment confirmed", ((EditText) box.findViewById(R.id.subjectEditTextId)).getText().toString());
        assertEquals("Embassy of Germany, New Delhi", ((TextView) box.findViewById(R.id.textViewToId)).getText().toString());
        assertEquals("Message \"Re : Visa appointment confirmed\" sent to [2001]. Attached: ", send(box));
        // That the outbox opened after the send is seen through one of its entries appearing in
        // the list.
        waitFor(() -> shown(list(box)).contains("Are you going to Paris in spring?"));
    }

    @Test
    public void forwardAndComposeSendToTheContactsAndDocumentsPicked() throws Exception {
        MessageMainMenu box = messages();
        read(box, 0);
        // On the details strip, position 2 forwards and position 1 replies; positions 3 and 4
        // delete and flag, as the next test uses them.
        tab(box, DETAILS, 2);
        assertEquals("Fw : Visa appointment confirmed", ((EditText) box.findViewById(R.id.subjectEditTextId)).getText().toString());
        box.findViewById(R.id.linearLayoutToId).performClick();
        pick(0);
        // Each picked contact is written into the recipient field followed by "; ".
        assertEquals("Tom Baker; ", ((TextView) box.findViewById(R.id.textViewToId)).getText().toString());
        // Forward carries the open message's attachment, so 7001 is sent along without a document
        // being picked.
        assertEquals("Message \"Fw : Visa appointment confirmed\" sent to [1002]. Attached: [7001]", send(box));

        // Menu strip position 3 opens an empty compose screen, with no recipient or subject filled
        // in.
        tab(box, MENU, 3);
        box.findViewById(R.id.linearLayoutToId).performClick();
        pick(1);
        tab(box, COMPOSE, 2);
        // Ticks two documents in one picker; both land in the attached strip, and their ids 6101
        // and 6102 appear in the send toast.
        pick(0, 1);
        assertEquals(2, ((HorizontialListView) box.findViewById(R.id.messageAttachedHorizontialListView)).getAdapter().getCount());
        type(box, "Documents", "Here are my documents.");
        assertEquals("Message \"Documents\" sent to [1004]. Attached: [6101, 6102]", send(box));
    }

    @Test
    public void flagAndDeleteAMessageAndShowTheOtherBoxes() throws Exception {
        MessageMainMenu box = messages();
        read(box, 1);
        tab(box, DETAILS, 4);
        waitFor(() -> "Flag of message 502 updated.".equals(latestToast()));
        // The flag update is checked on the entry in MessageInbox's static list, at the same
        // position 1 the message was opened from.
        assertEquals("0", MessageInbox.getmList().get(1).getIs_imp());
        tab(box, DETAILS, 3);
        waitFor(() -> "Message 502 deleted.".equals(latestToast()));
        // Deleting closes the conversation, so the details list disappears from the view
        // hierarchy.
        waitFor(() -> box.findViewById(R.id.mListViewMessageDetails) == null);

        // Each pair holds a menu-strip position and a text that box is expected to list; position
        // 3 is skipped because it is the compose screen.
        String[][] boxes = {{"1", "Are you going to Paris in spring?"}, {"2", "Visa issued"}, {"4", "Travel plans"}, {"5", "Newsletter"}};
        for (String[] b : boxes) {
            tab(box, MENU, Integer.parseInt(b[0]));
            waitFor(() -> shown(list(box)).contains(b[1]));
        }
    }

    @Test
    public void theSearchBoxFiltersTheInboxByNameSubjectOrTextAndTheOutboxByName() throws Exception {
        MessageMainMenu box = messages();
        EditText search = box.findViewById(R.id.searchEditText);
        search.setText("documents");
        // The count is read right after setText with no wait, so the filter must take effect
        // synchronously.
        assertEquals(1, count(list(box)));
        assertTrue(shown(list(box)).contains("Documents received"));
        search.setText("");
        tab(box, MENU, 1);
        waitFor(() -> shown(list(box)).contains("Tom Baker"));
        search.setText("paris");
        // The outbox is searched by name only, so "paris", found in a message text, matches
        // nothing while "tom" matches one entry.
        assertEquals(0, count(list(box)));
        search.setText("tom");
        assertEquals(1, count(list(box)));
    }

    @Test
    public void messageServiceCountsTheUnreadMessagesOfTheInbox() throws Exception {
        // The counter is a static field, so it is reset first; otherwise a value left by another
        // test could satisfy the wait.
        MainMenuAdapter.message = 0;
        menu();
        runStarted(MessageService.class);
        // The inbox holds two unread messages, and the service sets the count to match.
        waitFor(() -> MainMenuAdapter.message == 2);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void missingFieldsAndTheEndOfTheInboxAreReported() throws Exception {
        MessageMainMenu box = messages();
        pull(list(box));
        waitFor(() -> count(list(box)) == 4);
        // A second pull, past the fourth and last message, finds no further page, and the app
        // reports this in a toast.
        pull(list(box));
        waitFor(() -> "No Messages Found!".equals(latestToast()));

        tab(box, MENU, 3);
        // Sending checks the address first, then the subject, then the text; each field filled in
        // below moves the failure on to the next check.
        assertEquals("Please Provide Send Address!", send(box));
        box.findViewById(R.id.linearLayoutToId).performClick();
        pick(0);
        assertEquals("Please Provide Subject!", send(box));
        type(box, "Hello", "");
        assertEquals("Please Provide Text Message!", send(box));
    }

    @Test
    public void anEmbassyMessageIsAnsweredThroughTheReplyDialog() throws Exception {
        EmbassyMainView e = embassy();
        // Row 8 of the embassy menu opens the embassy's messages as an expandable list.
        click((ListView) e.findViewById(R.id.listVEmbasyyMenu), 8);
        ExpandableListView inbox = e.findViewById(R.id.expandableListVMsg);
        waitFor(() -> inbox.getExpandableListAdapter() != null);
        // The edit icon on the first group's first child opens the reply dialog; the child view is
        // built from the adapter rather than found on screen.
        inbox.getExpandableListAdapter().getChildView(0, 0, true, null, inbox).findViewById(R.id.imageVEditMsg).performClick();
        Dialog reply = dialog();
        assertEquals("Your visa interview is confirmed", ((EditText) reply.findViewById(R.id.editTMsgReplySubject)).getText().toString());
        reply.findViewById(R.id.btnMsgReplySend).performClick();
        // The body is still empty, so the first send is refused and the dialog stays open.
        assertEquals("Please fill all fields.", latestToast());
        ((EditText) reply.findViewById(R.id.editTMsgReplyBody)).setText("I will be there.");
        reply.findViewById(R.id.btnMsgReplySend).performClick();
        waitFor(() -> "Your message \"Your visa interview is confirmed\" has been sent.".equals(latestToast()));
        // A successful send dismisses the dialog.
        assertFalse(reply.isShowing());
    }
}
