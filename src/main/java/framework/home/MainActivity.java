/*
 * Main screen that swaps the adapter of one RecyclerView between books, bookmarks and the feed
 * from a bottom navigation bar. onCreate may first open ShareActivity, then inflates the layout,
 * shows the books list, and schedules a daily alarm. When the launch intent carries a data URI
 * whose action is book, it hands the URI to NavUtils and logs a push-click event.
 */
package framework.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import bookstore.material.framework.AlarmReceiverService;
import bookstore.material.framework.Prefs;
import bookstore.material.framework.ShareActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.marathi.abhishek.thamke.R;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.listBooks)
    RecyclerView listBooks;

    /**
     * Each tab builds a fresh adapter; returning true marks the item as selected, and unknown ids
     * return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    setupBooksList();
                    return true;
                case R.id.navigation_dashboard:
                    setupBookmarks();
                    return true;
                case R.id.navigation_notifications:
                    setupFeed();
                    return true;
            }
            return false;
        }

    };

    /**
     * A new FeedAdapter starts its network request in its constructor, so the feed is fetched
     * again each time this tab is chosen.
     */
    private void setupFeed() {
        listBooks = (RecyclerView) findViewById(R.id.listBooks);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listBooks.setLayoutManager(mLayoutManager);
        FeedAdapter mAdapter = new FeedAdapter(this);
        listBooks.setAdapter(mAdapter);
    }

    private void setupBookmarks() {
        listBooks = (RecyclerView) findViewById(R.id.listBooks);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listBooks.setLayoutManager(mLayoutManager);
        BookmarkAdapter mAdapter = new BookmarkAdapter(this);
        listBooks.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fires on roughly one create in twenty, or whenever Prefs.get yields null for first_time;
        // the value is stored before the launch so later creates rely on the random chance alone.
        if (Math.random() < 0.05 || Prefs.get("first_time") == null) {
            Prefs.put("first_time", "true");
            Intent shareIntent = new Intent(MainActivity.this, ShareActivity.class);
            startActivity(shareIntent);
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        setupBooksList();

        getSupportActionBar().setTitle(getString(R.string.app_name));

        setAlarm();
        // A normal launch has no data URI, so getData() is null; the resulting exception is only
        // logged and startup carries on.
        try {
            Intent i = getIntent();
            if ("book".equals(i.getData().getQueryParameter("action"))) {
                NavUtils.navigate(MainActivity.this, i.getData().toString());
                Amplitude.getInstance().logEvent("Push Click");
            }
        } catch (final Throwable t) {
            t.printStackTrace();
        }
    }

    private void setAlarm() {
        // Sets today's date to 09:00:00 and then adds a day, so a create at 15:30 or at 07:00 both
        // give a first alarm at 09:00 tomorrow, repeating every 24 hours.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Intent intent = new Intent(this, AlarmReceiverService.class);
        // The same request code and intent yield a matching PendingIntent on every call, so
        // setRepeating replaces the existing alarm instead of adding another.
        PendingIntent pi = PendingIntent.getService(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * Default tab, also used by onCreate.
     */
    private void setupBooksList() {
        listBooks = (RecyclerView) findViewById(R.id.listBooks);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listBooks.setLayoutManager(mLayoutManager);
        BookAdapter mAdapter = new BookAdapter(this);
        listBooks.setAdapter(mAdapter);
    }
}
