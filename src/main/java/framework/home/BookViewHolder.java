/*
 * Holds one book card and wires up its buttons. Read navigates through NavUtils to a book URI
 * carrying the book's id, showing an interstitial ad first when one is ready. Delete clears the
 * book's bookmark and then runs the callback set by register. Share opens the system share sheet
 * and logs the event to Amplitude. show(Book) fills the card, and show(Book, boolean) adds the
 * bookmark-list arrangement of the buttons.
 */
package framework.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bookstore.material.framework.Prefs;

import butterknife.BindView;

import com.amplitude.api.Amplitude;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.marathi.abhishek.thamke.R;

import org.json.JSONObject;

public class BookViewHolder extends BaseViewHolder {
    /**
     * Callback run after a bookmark is cleared. BookmarkAdapter sets it to reload its list. Only
     * one callback is kept at a time.
     */
    Runnable eventListener;
    Context context;

    @BindView(R.id.txtBookTitle)
    TextView txtBookTitle;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.ivCover)
    SimpleDraweeView ivCover;
    Button btnRead;
    @BindView(R.id.btnDeleteBookmark)
    Button btnDeleteBookmark;
    @BindView(R.id.btnShare)
    Button btnShare;

    /**
     * Each holder requests its own interstitial when it is created, so every card an adapter
     * builds starts an ad load.
     */
    InterstitialAd mInterstitialAd;



    public BookViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Views are looked up directly with findViewById, including btnRead, which has no BindView
        // annotation.
        txtBookTitle = (TextView) itemView.findViewById(R.id.txtBookTitle);
        txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
        ivCover = (SimpleDraweeView) itemView.findViewById(R.id.ivCover);
        btnRead = (Button) itemView.findViewById(R.id.btnRead);
        btnDeleteBookmark = (Button) itemView.findViewById(R.id.btnDeleteBookmark);
        btnShare = (Button) itemView.findViewById(R.id.btnShare);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void show(final Book book) {
        txtBookTitle.setText(book.getTitle());
        txtDescription.setText(book.getDescription());
        // Clearing the image first keeps a recycled card from showing the previous book's cover
        // while the new URI loads.
        ivCover.setImageBitmap(null);
        // Anything thrown inside this block, such as Uri.parse on a null photo, is printed and
        // skips the listener setup that follows it.
        try {
            Uri uri = Uri.parse(book.getPhoto());
            ivCover.setImageURI(uri);
            Log.d("debug",book.getPhoto());
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavUtils.navigate(context, "idc://app?action=book&id=" + book.getId());
                }
            });
            btnRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When an ad is ready, navigation waits for the ad to close. Otherwise it
                    // happens at once.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        NavUtils.navigate(context, "idc://app?action=book&id=" + book.getId());
                    }
                    // The listener is attached again on every press, replacing the previous one.
                    // onAdClosed is the only callback that acts, and it navigates to the same
                    // book.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            NavUtils.navigate(context, "idc://app?action=book&id=" + book.getId());
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }
                        @Override
                        public void onAdLeftApplication() {

                        }
                        @Override
                        public void onAdOpened() {

                        }
                        @Override
                        public void onAdLoaded() {

                        }


                    });
                }
            });
            btnDeleteBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing null under the bookmark key clears the bookmark. The callback then
                    // lets the owning list refresh.
                    Prefs.put("bookmark_" + book.getId(), null);
                    if (eventListener != null)
                        eventListener.run();
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The message is the sharingText string followed by the store page for this
                    // app's package name.
                    String shareBody = context.getString(R.string.sharingText) + " https://play.google.com/store/apps/details?id=" +
                            context.getApplicationContext(). getPackageName();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.sharingSubject));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));


                    // The event carries the package name. If building the properties fails, the
                    // failure is ignored and the event is still logged.
                    JSONObject j = new JSONObject();
                    try {
                        j.put("app", context.getPackageName());
                    } catch (Throwable ignored) {
                    }
                    Amplitude.getInstance().logEvent("SHARED", j);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Used by the bookmark list. The read button says continue reading only when the flag is true.
     * The delete button is shown and the share button hidden in either case.
     */
    public void show(Book book, boolean treatAsBookmark) {
        show(book);
        if (treatAsBookmark) btnRead.setText(R.string.continue_reading);
        btnDeleteBookmark.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces any previously registered callback.
     */
    public void register(Runnable runnable) {
        this.eventListener = runnable;
    }
}
