package framework.home;

import static framework.home.Screens.item;
import static framework.home.Screens.layOut;
import static framework.home.Screens.startMain;
import static framework.home.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import bookstore.material.framework.Prefs;

import com.marathi.abhishek.thamke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsRatingCardThenBooksWithAdAtPositionTwo() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.put("first_time", "true");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        RecyclerView list = layOut(main);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals(BookAdapter.APP_AD_TYPE, adapter.getItemViewType(0));
        assertEquals(BookAdapter.GOOGLE_AD_TYPE, adapter.getItemViewType(2));
        assertEquals(app.getString(R.string.ratingTitle), text(list, 0, R.id.txtAppAdTitle));
        assertEquals("गावाकडच्या गोष्टी", text(list, 1, R.id.txtBookTitle));
        assertEquals("गावातल्या साध्या माणसांच्या छोट्या गोष्टी.", text(list, 1, R.id.txtDescription));
        assertEquals("पावसाळी कविता", text(list, 3, R.id.txtBookTitle));
    }

    @Test
    public void readButtonAndCoverOpenTheirBook() {
        RecyclerView list = layOut(startMain());
        item(list, 1).findViewById(R.id.btnRead).performClick();
        assertEquals("1", started(BookActivity.class.getName()).getStringExtra("id"));
        item(list, 3).findViewById(R.id.ivCover).performClick();
        assertEquals("2", started(BookActivity.class.getName()).getStringExtra("id"));
    }

    @Test
    public void shareSendsTheChooserWithTheStoreLink() {
        MainActivity main = startMain();
        item(layOut(main), 3).findViewById(R.id.btnShare).performClick();
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.sharingText)
                        + " https://play.google.com/store/apps/details?id=com.marathi.abhishek.thamke",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingCardOpensTheStorePage() {
        item(layOut(startMain()), 0).performClick();
        Intent view = started(Intent.ACTION_VIEW);
        assertTrue(view.getDataString().endsWith("details?id=com.marathi.abhishek.thamke"));
    }
}
