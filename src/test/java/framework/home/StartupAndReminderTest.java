/*
 * Robolectric tests that run the app's screens inside a simulated Android runtime. The first test
 * checks that a first launch records the "first_time" preference, opens the share screen, and that
 * its share button sends the app's sharing text through a chooser. The second follows a daily
 * reminder: the alarm that startMain leaves scheduled, the notification its service posts, and the
 * book link that notification carries back into MainActivity.
 */
package framework.home;

import static framework.home.Screens.startMain;
import static framework.home.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import bookstore.material.framework.AlarmReceiverService;
import bookstore.material.framework.Prefs;
import bookstore.material.framework.ShareActivity;

import com.marathi.abhishek.thamke.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartupAndReminderTest {

    @Test
    public void firstStartOpensTheShareScreenOnce() {
        // The preference must start unset so this run counts as a first launch.
        assertNull(Prefs.get("first_time"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("true", Prefs.get("first_time"));
        Intent shareScreen = started(ShareActivity.class.getName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareScreen).setup().get();
        share.findViewById(R.id.btnShareApp).performClick();
        // The share button sends a chooser; the real send intent rides inside it as EXTRA_INTENT.
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.sharingText)));
    }

    @Test
    public void dailyReminderOpensItsBookThroughMainActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        startMain();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar time = Calendar.getInstance();
        // The trigger time is read through Calendar in the default time zone, so the hour check is
        // local time.
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, time.get(Calendar.HOUR_OF_DAY));

        Intent serviceIntent = shadowOf(alarm.operation).getSavedIntent();
        // Replays the alarm's saved intent by hand, as if the alarm had fired, with flags 0 and
        // start id 1.
        Robolectric.buildService(AlarmReceiverService.class, serviceIntent).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        // The link must name book 1 or 2 only.
        assertTrue(link.getDataString().matches("idc://app\\?action=book&id=[12]"));
        String id = link.getData().getQueryParameter("id");
        JSONArray index = new JSONArray(Prefs.loadAssetTextAsString(app, "index"));
        // Ids start at one while the index array starts at zero, so id 2 reads element 1.
        assertEquals(index.getJSONObject(Integer.parseInt(id) - 1).getString("title"),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Opening the link in MainActivity must route on to BookActivity with the same id.
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals(id, started(BookActivity.class.getName()).getStringExtra("id"));
    }
}
