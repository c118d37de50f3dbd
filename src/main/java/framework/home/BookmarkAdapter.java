/*
 * Lists the books that have a saved bookmark, most recently bookmarked first, followed by a Google
 * ad card. loadBookmarks rebuilds the list from the "index" asset and the bookmark keys in Prefs.
 * Each bound book card registers a callback that calls loadBookmarks again after its bookmark is
 * deleted, so the list stays in step. When no book is bookmarked, a header placeholder card comes
 * before the ad.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class BookmarkAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    static int PLACEHOLDER_TYPE = 2;
    static int HEADER_TYPE = 3;
    /**
     * The view type numbers are local to this adapter, so this ad type is 4 here while BookAdapter
     * uses 5.
     */
    static int GOOGLE_AD_TYPE = 4;
    static Book PLACEHOLDER = new Book();
    static Book HEADER = new Book();
    static BaseModel GOOGLE_AD = new BaseModel();
    List<BaseModel> books;
    Context context;


    public BookmarkAdapter(Context context) {
        this.context = context;
        loadBookmarks();
    }

    public void loadBookmarks(){
        // A book counts as bookmarked when this set contains "bookmark_" + its id, the key the
        // reader's bookmark button writes.
        Set<String> bookmarks = Prefs.getAll();
        try {
            JSONArray ja = new JSONArray(Prefs.loadAssetTextAsString(context, "index"));
            books = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                Book b = Book.fromJSON(ja.optJSONObject(i));
                if (bookmarks.contains("bookmark_" + b.getId()))
                    books.add(b);
            }
            // Most recently bookmarked first.
            Collections.sort(books, new Comparator<BaseModel>() {
                @Override
                public int compare(final BaseModel o1,final BaseModel o2) {
                    // Every listed book needs a "bookmark_ts_" value, which is written together
                    // with the bookmark. The comparison runs o2 against o1: with A saved at 100
                    // and B at 200, compare(A, B) is 200.compareTo(100) > 0, so B sorts first.
                    Long oldTimeStamp = Long.parseLong(Prefs.get("bookmark_ts_" + ((Book) o2).getId()));
                    Long newTimeStamp = Long.parseLong(Prefs.get("bookmark_ts_" + ((Book) o1).getId()));
                    return oldTimeStamp.compareTo(newTimeStamp);
                }
            });
            // An empty result gets the header placeholder card. The ad is always the last entry.
            if (books.size() == 0) books.add(HEADER);
            books.add(GOOGLE_AD);
            // This method is also run by each card's delete callback, so removing a bookmark
            // refreshes the whole list.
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
        if(viewType==GOOGLE_AD_TYPE){
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.ad_layout, parent, false);
            holder = new AdViewHolder(context,itemView);
        }else if (viewType == PLACEHOLDER_TYPE) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.card_placeholder, parent, false);
            holder = new BaseViewHolder(itemView);
        } else if (viewType == HEADER_TYPE) {

            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.card_placeholder, parent, false);
            holder = new BaseViewHolder(itemView);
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
        BaseModel model = books.get(position);
        // The cast relies on getItemViewType mapping this sentinel to GOOGLE_AD_TYPE, which
        // onCreateViewHolder turns into an AdViewHolder.
        if(model.equals(GOOGLE_AD)){
            ((AdViewHolder)holder).show(model);
        }
        if (holder instanceof BookViewHolder) {
            ((BookViewHolder) holder).show((Book) books.get(position), true);
            ((BookViewHolder) holder).register(new Runnable() {
                @Override
                public void run() {
                    loadBookmarks();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything other than the three sentinels is a bookmarked book, view type 1.
        return books.get(position).equals(HEADER) ? HEADER_TYPE :
                books.get(position).equals(PLACEHOLDER) ? PLACEHOLDER_TYPE :
                        books.get(position).equals(GOOGLE_AD) ? GOOGLE_AD_TYPE : 1;
    }
}
