package framework.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bookstore.material.framework.Prefs;

import com.marathi.abhishek.thamke.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: starting the app past its first-run screen, laying out its list in full,
 * and finding what it started.
 */
final class Screens {

    static MainActivity startMain() {
        Prefs.put("first_time", "true");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView showTab(Activity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        return layOut(main);
    }

    /** Lays the whole list out, so that every entry has its view. */
    static RecyclerView layOut(Activity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.listBooks);
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest started activity whose class name or action is given (the host hands them out newest first). */
    static Intent started(String classNameOrAction) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (classNameOrAction.equals(intent.getAction()) || intent.getComponent() != null
                    && classNameOrAction.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
