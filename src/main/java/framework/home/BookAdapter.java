/*
 * Feeds the home list. A rating card comes first, then one card per book from the "index" asset,
 * with a Google ad card inserted at position 2. getItemViewType maps each entry to a view type by
 * comparing it with shared static sentinel objects. onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder passes the model to whichever holder fits its kind.
 */
package framework.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bookstore.material.framework.Prefs;

import com.marathi.abhishek.thamke.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BookAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The sentinels are static, so every adapter instance shares the same objects. View types are
     * chosen by calling equals against them.
     */
    static BaseModel GOOGLE_AD = new BaseModel();
    static int PLACEHOLDER_TYPE = 2;
    static int HEADER_TYPE = 3;
    static int APP_AD_TYPE = 4;
    static int GOOGLE_AD_TYPE = 5;
    static Book PLACEHOLDER = new Book();
    static Book HEADER = new Book();
    static AppAd RATING_APP = new AppAd();
    Context context;
    List<BaseModel> books;


    public BookAdapter(Context context) {
        this.context = context;
        try {
            JSONArray ja = new JSONArray(Prefs.loadAssetTextAsString(context, "index"));
            books = new ArrayList<>();
            // The shared rating entry is refilled on every construction with the rating title and
            // the store page for this app's package.
            RATING_APP.setTitle(context.getString(R.string.ratingTitle));
            RATING_APP.setLinkUrl("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            RATING_APP.setLang("Rating");
            books.add(RATING_APP);

            for (int i = 0; i < ja.length(); i++) {
                books.add(Book.fromJSON(ja.optJSONObject(i)));
            }
            // With at least one book, the ad goes at index 2, so books b1, b2, b3 give the list
            // rating, b1, ad, b2, b3. With exactly one book, index 2 equals the list size and the
            // ad is appended last. With no books, no ad is added.
            if (books.size() > 1)
                books.add(2, GOOGLE_AD);
            notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == PLACEHOLDER_TYPE) {

            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.card_placeholder, parent, false);
            holder = new BaseViewHolder(itemView);
        } else if (viewType == HEADER_TYPE) {

            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.card_placeholder, parent, false);
            holder = new BaseViewHolder(itemView);
        } else if (viewType == GOOGLE_AD_TYPE) {

            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.ad_layout, parent, false);
            holder = new AdViewHolder(context, itemView);

        } else if(viewType==APP_AD_TYPE) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.app_ad_layout, parent, false);
            holder = new AppAdViewHolder(context, itemView);

        } else {

            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.card_book, parent, false);
            holder = new BookViewHolder(context, itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseModel b = books.get(position);
        // Each branch binds only when the holder kind and the model kind agree.
        if (holder instanceof BookViewHolder && b instanceof Book) {
            ((BookViewHolder) holder).show((Book) b);
        }

        if (holder instanceof ActionItemViewHolder && b instanceof ActionItem) {
            ((ActionItemViewHolder) holder).show((ActionItem) b);
        }

        if (holder instanceof AdViewHolder && b instanceof BaseModel) {
            ((AdViewHolder) holder).show(b);
        }


        if (holder instanceof AppAdViewHolder && b instanceof AppAd) {
            ((AppAdViewHolder) holder).show((AppAd)b);
        }

    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not one of the four sentinels is a book card, view type 1.
        return books.get(position).equals(HEADER) ? HEADER_TYPE :
                books.get(position).equals(PLACEHOLDER) ? PLACEHOLDER_TYPE :
                        books.get(position).equals(GOOGLE_AD) ? GOOGLE_AD_TYPE :
                                books.get(position).equals(RATING_APP) ? APP_AD_TYPE:1;
    }
}
