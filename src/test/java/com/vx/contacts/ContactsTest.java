package com.vx.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import com.app.dialer.ui.Home;
import com.vx.data.ContactCache;
import com.vx.testing.PhoneContactsProvider;
import com.vx.testing.TestApp;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        TestApp.login("alice", "alicepw", "4321");
    }

    /** Runs one sync as Home's Contacts tab does, and waits for its end. */
    private static ContactCache sync() throws Exception {
        // An empty errorMessage right after load means the load started without an error. The wait
        // then runs the main looper until a broadcast whose action ends in .CONTACTUPDATE is sent,
        // and fails after about 10 s.
        ContactsLoader.load(RuntimeEnvironment.getApplication(), new Handler());
        assertEquals("", ContactsLoader.errorMessage);
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> intent.getAction().endsWith(".CONTACTUPDATE")));
        return new ContactCache(RuntimeEnvironment.getApplication());
    }

    @Test
    public void contactsTabListsThePhoneContactsWhoUseTheService() throws Exception {
        // Zed's number is expected to be missing from the tab. Each listed row shows the name, two
        // spaces and the number with its punctuation stripped, so "(555) 2001" becomes 5552001.
        PhoneContactsProvider.serve(new String[]{"Alice", "555-1001"}, new String[]{"Bob", "(555) 2001"},
                new String[]{"Zed", "555-9999"});
        Home home = TestApp.startHome(new Intent());
        Home.tabHost.setCurrentTab(1);
        ListView list = (ListView) Home.tabHost.getCurrentView();
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Alice  5551001", list.getAdapter().getItem(0));
        assertEquals("Bob  5552001", list.getAdapter().getItem(1));
        home.finish();
    }

    @Test
    public void onlyNewWellFormedNumbersAreSent() throws Exception {
        PhoneContactsProvider.serve(new String[]{"Short", "12345"}, new String[]{"Letters", "555-CALL-ME"},
                new String[]{"Abroad", "0044 555 2001"}, new String[]{"Alice", "555-1001"}, new String[]{"Bob", "555-2001"});
        // Stored before the sync, so 5551001 is already in the cache. The expected numbers keep
        // it; of the served ones, "12345" and "555-CALL-ME" are absent and "0044 555 2001" appears
        // as 445552001.
        new ContactCache(RuntimeEnvironment.getApplication()).addNumber("5551001");

        ContactCache cache = sync();
        ArrayList<String> sent = cache.getNumbers();
        // Sorted because the order of the cache's numbers is not part of the check.
        Collections.sort(sent);
        assertEquals("[445552001, 5551001, 5552001]", sent.toString());
        assertEquals("[5552001]", cache.getExcludedNumbers().toString());
    }
}
