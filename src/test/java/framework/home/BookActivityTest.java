package framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import bookstore.material.framework.Prefs;

import com.marathi.abhishek.thamke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {

    /** Opens the book the way NavUtils does: an "id" extra. */
    private BookActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(BookActivity.class, intent).setup().get();
    }

    private ViewPager pager(BookActivity book) {
        return (ViewPager) book.findViewById(R.id.container);
    }

    /** The HTML that the page now in view gave its WebView. */
    private String currentPage(BookActivity book) {
        Fragment page = book.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager(book).getCurrentItem());
        WebView webView = (WebView) page.getView().findViewById(R.id.webview);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTitleAndOnePagePerChapter() {
        BookActivity book = open("2");
        assertEquals("पावसाळी कविता", book.getSupportActionBar().getTitle());
        assertEquals(3, pager(book).getAdapter().getCount());
        String page = currentPage(book);
        assertTrue(page.contains("<strong>पहिला पाऊस</strong>"));
        assertTrue(page.contains("मातीचा वास दरवळला"));
        assertTrue(page.contains("font-size:14px"));
        assertTrue(page.contains("aakar-medium.ttf"));
    }

    @Test
    public void drawerListsChaptersAndJumpsToOne() {
        BookActivity book = open("2");
        Menu menu = ((NavigationView) book.findViewById(R.id.nav_chapterIndex)).getMenu();
        assertEquals(3, menu.size());
        assertEquals("ओले रस्ते", menu.getItem(1).getTitle());
        ((MenuBuilder) menu).performItemAction(menu.getItem(2), 0);
        assertEquals(2, pager(book).getCurrentItem());
        assertTrue(currentPage(book).contains("<strong>इंद्रधनुष्य</strong>"));
    }

    @Test
    public void upArrowFinishes() {
        BookActivity book = open("1");
        shadowOf(book).clickMenuItem(android.R.id.home);
        assertTrue(book.isFinishing());
    }

    @Test
    public void bookmarkKeepsThePageForTheNextOpening() {
        BookActivity book = open("2");
        View bookmark = book.findViewById(R.id.btnBookmark);
        assertEquals(View.VISIBLE, bookmark.getVisibility());
        pager(book).setCurrentItem(1);
        bookmark.performClick();
        assertEquals("Bookmarked!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Prefs.get("bookmark_2"));
        assertTrue(Long.parseLong(Prefs.get("bookmark_ts_2")) > 0);

        assertEquals(1, pager(open("2")).getCurrentItem());
        assertEquals(0, pager(open("1")).getCurrentItem());
    }

    @Test
    public void fontSizePickRebuildsThePages() {
        BookActivity book = open("1");
        book.findViewById(R.id.btnFontSize).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("18", Prefs.get("font_size"));
        assertTrue(currentPage(book).contains("font-size:18px"));
    }
}
