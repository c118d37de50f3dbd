/*
 * Shows one book as a swipeable pager with one page per chapter. It also has a drawer that lists
 * the chapters, a font-size chooser and a bookmark button. loadChapters reads the book's JSON
 * asset into the book field and builds a SectionsPagerAdapter. That adapter's getPageTitle loads
 * each chapter's JSON asset, and its getItem hands that text to a PlaceholderFragment, which
 * renders it as HTML in a WebView. The saved bookmark page and the font size go through Prefs and
 * are read back whenever loadChapters runs: from onCreate, from onResume and after a font choice.
 * An interstitial ad requested at creation is shown when the user leaves through the up button.
 */
package framework.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import bookstore.material.framework.Prefs;

import com.amplitude.api.Amplitude;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.marathi.abhishek.thamke.R;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Numeric id of the book, parsed from the intent's "id" string extra. It names the book asset
     * ("book-" + id) and the Prefs keys for this book's bookmark and bookmark timestamp.
     */
    private int bookId;
    private FloatingActionButton btnFontSize;
    private FloatingActionButton btnBookmark;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    /**
     * Parsed book JSON. Its "title" becomes the toolbar title, and its "chapterList" array sets
     * both the pager's page count and the drawer entries. It is set by loadChapters, so
     * loadChapters must run before either of them reads it.
     */
    private JSONObject book;

    /**
     * Full-screen ad, requested once in onCreate and shown only if it has loaded by the time the
     * up button is pressed.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btnFontSize = (FloatingActionButton) findViewById(R.id.btnFontSize);
        btnBookmark = (FloatingActionButton) findViewById(R.id.btnBookmark);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        // The home button is the up arrow, which finishes (onOptionsItemSelected); the chapter
        // drawer opens with a swipe from the start edge.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        // Stays hidden until the adapter observer registered in loadChapters reports a change.
        // loadChapters triggers that change itself, so the button appears as soon as a pager
        // adapter exists.
        btnBookmark.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be a decimal integer string. It is read before loadChapters, which needs
        // bookId to pick the asset and the bookmark keys.
        bookId = Integer.parseInt(getIntent().getStringExtra("id"));

        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the zero-based page index as text, so a bookmark on the fourth chapter
                // saves "3". loadChapters parses it back to reopen that page.
                Prefs.put("bookmark_" + bookId, mViewPager.getCurrentItem() + "");
                // The millisecond timestamp lets the bookmark list order books by when they were
                // last bookmarked.
                Prefs.put("bookmark_ts_" + bookId, System.currentTimeMillis() + "");
                Toast toast = Toast.makeText(getApplicationContext(), "Bookmarked!", Toast.LENGTH_LONG);
                toast.show();
            }
        });
        btnFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontChooserDialog();
            }
        });
        // Must come before the drawer loop below, which reads the book field that this call fills
        // in.
        loadChapters();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);

        // Fill the drawer with one entry per chapter that jumps to its page.
        NavigationView navView = (NavigationView) findViewById(R.id.nav_chapterIndex);
        if (navView != null) {
            navView.setNavigationItemSelectedListener(this);
            Menu menu = navView.getMenu();
            AtomicInteger position = new AtomicInteger(0);

            for (int i = 0; i < book.optJSONArray("chapterList").length(); i++) {
                try {
                    // p is i + 1 and each listener captures its own copy. For the third chapter (i
                    // = 2, p = 3) the listener jumps to page 2, the same order the pager uses for
                    // chapterList.
                    int p = position.incrementAndGet();
                    MenuItem item = menu.add(((JSONObject) book.optJSONArray("chapterList").get(i)).optString("title"));
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            mViewPager.setCurrentItem(p - 1);
                            // The drawer is closed from the start edge after the jump.
                            drawerLayout.closeDrawer(Gravity.START);
                            return true;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            navView.invalidate();
        }

    }

    private void loadChapters() {
        try {
            String book = Prefs.loadAssetTextAsString(this, "book-" + bookId);
            JSONObject bookObject = new JSONObject(book);
            // The toolbar shows the book's "title". The book field is replaced only after the
            // asset has been read and parsed without throwing.
            getSupportActionBar().setTitle(bookObject.optString("title"));
            this.book = bookObject;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create the adapter that will return a fragment for each chapter of the book.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // This observer's only job is to reveal the bookmark button once the adapter announces a
        // data change.
        mSectionsPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                btnBookmark.setVisibility(View.VISIBLE);
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Calling it here fires the observer above, so the bookmark button becomes visible.
        mSectionsPagerAdapter.notifyDataSetChanged();
        // A stored bookmark reopens the pager at its saved page index. With no bookmark, no page
        // is selected here.
        if (Prefs.get("bookmark_" + bookId) != null) {
            mViewPager.setCurrentItem(Integer.parseInt(Prefs.get("bookmark_" + bookId)));
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate. Each time it rebuilds the pager
        // adapter, reparses the book and jumps back to the saved bookmark page, if one exists.
        loadChapters();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            // The activity finishes whether or not the ad was shown.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument holding the chapter JSON to display.
         */
        private static final String ARG_CHAPTER_JSON = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given chapter JSON.
         *
         * @param chapterJson
         */
        public static PlaceholderFragment newInstance(String chapterJson) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CHAPTER_JSON, chapterJson);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_book, container, false);
            WebView webView = (WebView) rootView.findViewById(R.id.webview);

            //Admob
            AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Each page requests its own banner ad when its view is created.
            mAdView.loadAd(adRequest);

            Chapter chapter = null;
            try {
                // The argument text is parsed into a Chapter, whose title and content fill the
                // page.
                chapter = Chapter.fromJSON(new JSONObject(getArguments().getString(ARG_CHAPTER_JSON)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String text = chapter.getContent();
            String title = chapter.getTitle();
            // Embeds a font file bundled in the app's assets. The later body rule's font-size with
            // !important overrides the medium size set here.
            final String FONT = "\n" +
                    "@font-face {\n" +
                    "    font-family: MyFont;\n" +
                    "    src: url(\"file:///android_asset/aakar-medium.ttf\");\n" +
                    "}\n" +
                    "body {\n" +
                    "    font-family: MyFont;\n" +
                    "    font-size: medium;\n" +
                    "    text-align: justify;\n" +
                    "}\n";
            // The template has three placeholders, filled by String.format: %d for the font size
            // in pixels, then %s for the title and %s for the chapter content, both inserted as
            // HTML. %% produces a literal percent sign, so images render at 85% width.
            String htmlFrame = "<html><head> <base href=\"http://www.example.com/\"> <meta http-equiv=\"Content-Type\" " +
                    "content=\"text/html; charset=utf-8\"><style>" + FONT + " body{ font-size:%dpx !important; color:black; padding-bottom:100px;} " +
                    "img { width:85%% !important; } " +
                    "</style></head><body><strong>%s</strong> <br/></br/> %s </body></html>";
            // Uses the size stored by showFontChooserDialog and falls back to 14. With no stored
            // value, the body rule becomes font-size:14px.
            String fontSize = Prefs.get("font_size");
            if (fontSize == null) {
                fontSize = "14";
            }
            String html = String.format(htmlFrame, Integer.parseInt(fontSize), title, text);
            WebSettings webSettings = webView.getSettings();
            // Chapter HTML is displayed with JavaScript turned off.
            webSettings.setJavaScriptEnabled(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            // Above JELLY_BEAN_MR2 (API 18), that is from API 19 on, the charset is also put in
            // the MIME type. Older versions get plain text/html, with UTF-8 passed as the encoding
            // argument.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
            } else {
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class above).
            return PlaceholderFragment.newInstance(getPageTitle(position).toString());
        }

        @Override
        public int getCount() {
            // One page per entry in the book's chapterList.
            return book.optJSONArray("chapterList").length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the raw JSON text of the chapter's asset rather than a title. For example,
            // position 0 with a chapter whose id is 7 reads asset "chapter-7". On IOException the
            // fixed text "Failed to Load Chapter" is returned instead.
            JSONObject chapter = book.optJSONArray("chapterList").optJSONObject(position);
            String chapterId = chapter.optInt("id") + "";
            String chapterJson;
            try {
                chapterJson = Prefs.loadAssetTextAsString(BookActivity.this, "chapter-" + chapterId);
            } catch (IOException e) {
                e.printStackTrace();
                chapterJson = "Failed to Load Chapter";
            }
            return chapterJson;


        }
    }


    /**
     * Lists the sizes from the font_array resource. A choice is stored as "font_size", and
     * loadChapters then rebuilds the pager. Each entry must be integer text, because it is run
     * through Integer.parseInt before it is stored.
     */
    public void showFontChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Context context = this;
        builder.setTitle(R.string.font_size_change)
                .setItems(R.array.font_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] sizes = context.getResources().getStringArray(R.array.font_array);
                        String selected = sizes[which];
                        Prefs.put("font_size", Integer.parseInt(selected) + "");
                        loadChapters();
                    }
                });
        AlertDialog d = builder.create();
        d.show();

        // The event is logged as soon as the dialog opens, whether or not a size is then chosen.
        Amplitude.getInstance().logEvent("FONT_CHANGED");

    }

    /**
     * Chapter entries are handled by their own per-item listeners set in onCreate. This callback
     * does nothing and returns false.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
