package framework.home;

import static framework.home.Screens.item;
import static framework.home.Screens.layOut;
import static framework.home.Screens.showTab;
import static framework.home.Screens.startMain;
import static framework.home.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.marathi.abhishek.thamke.R;

import java.io.File;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private Process server;

    /** Starts the stand-in feed server (stubs/feed) and waits until it takes connections. */
    private void startServer() throws Exception {
        server = new ProcessBuilder("bash", "stubs/feed/serve.sh")
                .redirectErrorStream(true).redirectOutput(new File("target/feed-server.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the feed server did not start");
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** Opens the feed tab and waits until the feed holds the given number of entries. */
    private RecyclerView feed(MainActivity main, int size) throws InterruptedException {
        RecyclerView list = showTab(main, R.id.navigation_notifications);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        assertSame(FeedAdapter.LOADER, adapter.feedList.get(0));
        for (int i = 0; i < 100 && (adapter.getItemCount() != size || adapter.feedList.get(0) == FeedAdapter.LOADER); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, adapter.getItemCount());
        return layOut(main);
    }

    private String title(RecyclerView list, int position) {
        BaseModel entry = ((FeedAdapter) list.getAdapter()).feedList.get(position);
        return entry instanceof ActionItem ? ((ActionItem) entry).getTitle() : ((AppAd) entry).getTitle();
    }

    @Test
    public void listsItemsByRankThenAdAtThreeThenAppCardsReversed() throws Exception {
        startServer();
        RecyclerView list = feed(startMain(), 8);
        assertEquals("आवडले? ॲपला रेटिंग द्या", title(list, 0));
        assertEquals("सर्व पुस्तके पाहा", title(list, 1));
        assertEquals("नवीन कविता संग्रह: पावसाळी कविता", title(list, 2));
        assertSame(FeedAdapter.GOOGLE_AD, ((FeedAdapter) list.getAdapter()).feedList.get(3));
        assertEquals("तुमचे वाचन", title(list, 4));
        assertEquals("मराठी साहित्य संमेलनाची बातमी", title(list, 5));
        assertEquals("Kids' Stories", title(list, 6));
        assertEquals("मराठी शब्दकोश", title(list, 7));
    }

    @Test
    public void tapsFollowEachLink() throws Exception {
        startServer();
        RecyclerView list = feed(startMain(), 8);

        item(list, 0).performClick();
        assertEquals("market://details?id=com.marathi.abhishek.thamke", started(Intent.ACTION_VIEW).getDataString());

        item(list, 1).performClick();
        Intent home = started(MainActivity.class.getName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        item(list, 2).performClick();
        assertEquals("2", started(BookActivity.class.getName()).getStringExtra("id"));

        item(list, 4).performClick();
        assertTrue(started(MainActivity.class.getName()).hasCategory(Intent.CATEGORY_LAUNCHER));

        item(list, 5).performClick();
        Intent weblinks = started(MainActivity.class.getName());
        assertEquals("weblinks", weblinks.getStringExtra("open"));
        assertEquals("https://example.com/sammelan", weblinks.getStringExtra("link"));

        item(list, 6).performClick();
        assertEquals("https://example.com/apps/kids-stories", started(Intent.ACTION_VIEW).getDataString());

        NavUtils.navigate(list.getContext(), "idc://app?action=market");
        assertNull("a market link without its url opens nothing", started(Intent.ACTION_VIEW));
    }

    @Test
    public void serverDownShowsTheNoInternetCard() throws Exception {
        RecyclerView list = feed(startMain(), 1);
        assertSame(FeedAdapter.NO_INTERNET, ((FeedAdapter) list.getAdapter()).feedList.get(0));
        assertTrue(item(list, 0).findViewById(R.id.txtNoInternet).isShown());
    }
}
