package framework.home;

import static framework.home.Screens.item;
import static framework.home.Screens.layOut;
import static framework.home.Screens.showTab;
import static framework.home.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bookstore.material.framework.Prefs;

import com.marathi.abhishek.thamke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private void bookmark(int id, String page, String time) {
        Prefs.put("bookmark_" + id, page);
        Prefs.put("bookmark_ts_" + id, time);
    }

    @Test
    public void listsNewestFirstAndDeleteRebuildsTheList() {
        bookmark(1, "0", "100");
        bookmark(2, "1", "200");
        MainActivity main = startMain();
        RecyclerView list = showTab(main, R.id.navigation_dashboard);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(BookmarkAdapter.GOOGLE_AD_TYPE, list.getAdapter().getItemViewType(2));
        View newest = item(list, 0);
        assertEquals("पावसाळी कविता", ((TextView) newest.findViewById(R.id.txtBookTitle)).getText().toString());
        assertEquals(main.getString(R.string.continue_reading), ((TextView) newest.findViewById(R.id.btnRead)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.btnDeleteBookmark).getVisibility());
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.btnShare).getVisibility());
        assertEquals("गावाकडच्या गोष्टी", ((TextView) item(list, 1).findViewById(R.id.txtBookTitle)).getText().toString());

        newest.findViewById(R.id.btnDeleteBookmark).performClick();
        assertNull(Prefs.get("bookmark_2"));
        list = layOut(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("गावाकडच्या गोष्टी", ((TextView) item(list, 0).findViewById(R.id.txtBookTitle)).getText().toString());
    }

    @Test
    public void noBookmarksShowsTheHeaderCardThenTheAd() {
        RecyclerView list = showTab(startMain(), R.id.navigation_dashboard);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(BookmarkAdapter.HEADER_TYPE, list.getAdapter().getItemViewType(0));
        assertEquals(BookmarkAdapter.GOOGLE_AD_TYPE, list.getAdapter().getItemViewType(1));
    }
}
