package bookstore.material.framework;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.marathi.abhishek.thamke.R;

import framework.home.Book;
import framework.home.MainActivity;

import java.util.Random;

import org.json.JSONArray;

/**
 * Started every morning by the alarm that MainActivity sets. Posts a notification naming a book
 * from the "index" asset; a tap opens MainActivity with that book's link, which opens the book.
 */
public class AlarmReceiverService extends Service {
    private static final String CHANNEL_ID = "daily_reading";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONArray index = new JSONArray(Prefs.loadAssetTextAsString(this, "index"));
            Book book = Book.fromJSON(index.optJSONObject(new Random().nextInt(index.length())));
            Intent open = new Intent(this, MainActivity.class);
            open.setData(Uri.parse("idc://app?action=book&id=" + book.getId()));
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.daily_reading), NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(getString(R.string.daily_reading))
                    .setContentText(book.getTitle())
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
