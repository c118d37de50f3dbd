/*
 * Shows a scrolling feed built from two JSON arrays fetched over the network, plus placeholder
 * rows. The list starts with a single LOADER entry. loadFeed then replaces it with ActionItems
 * sorted by rank, inserts the GOOGLE_AD entry as the fourth row, and on success calls loadAppAds,
 * which appends AppAds after everything else. If the feed request or its parsing fails, the list
 * becomes the single NO_INTERNET entry. getItemViewType maps each entry to a type code,
 * onCreateViewHolder picks the layout and holder class from that code, and onBindViewHolder
 * dispatches on the same entry again.
 */
package framework.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.marathi.abhishek.thamke.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

class FeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Marker entries that carry no feed data; they are matched with equals rather than by class,
     * so these exact objects are what go into feedList.
     */
    static BaseModel LOADER = new BaseModel();
    static BaseModel GOOGLE_AD = new BaseModel();
    static BaseModel NO_INTERNET = new BaseModel();
    /**
     * Backing list that the Volley callbacks rewrite; it always holds at least one entry once the
     * constructor has run.
     */
    List<BaseModel> feedList;

    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder; they must stay
     * distinct from one another.
     */
    static int LOADER_TYPE = 1;
    static int ACTION_ITEM_TYPE = 2;
    static int APP_AD_TYPE = 3;
    static int GOOGLE_AD_TYPE = 4;
    static int NO_INTERNET_TYPE = 5;

    Context context;
    /**
     * One queue shared by all FeedAdapter instances, created lazily from the application context
     * so the static field is not tied to one activity.
     */
    private static RequestQueue queue;

    public FeedAdapter(Context context) {
        this.context = context;
        feedList = new ArrayList<>();
        // LOADER is shown until the first response arrives; loadFeed only enqueues the request and
        // returns at once.
        feedList.add(LOADER);
        notifyDataSetChanged();
        loadFeed();
    }

    private void loadFeed() {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        String url = context.getString(R.string.feedURL);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any exception from decoding, parsing, building items or the casts in
                            // the comparator falls to the catch below and shows NO_INTERNET.
                            response = Utils.fixEncodingUnicode(response);
                            JSONArray jsonArray = new JSONArray(response);
                            // Clearing drops LOADER or any earlier content before the new items
                            // are added.
                            feedList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                feedList.add(ActionItem.from(jsonArray.optJSONObject(i)));
                            }
                            // Sorts by ascending rank, so ranks 5, 2, 9 become 2, 5, 9; the casts
                            // hold only because GOOGLE_AD is inserted after sorting.
                            Collections.sort(feedList, new Comparator<BaseModel>() {
                                @Override
                                public int compare(BaseModel item1, BaseModel item2) {
                                    ActionItem ai1 = (ActionItem) item1;
                                    ActionItem ai2 = (ActionItem) item2;
                                    return (ai1.getRank() - ai2.getRank());
                                }
                            });
                            // A size above three is needed, so with 5 items positions 0 to 2 are
                            // items, 3 is the ad and 4 to 5 are the rest; with exactly 3 items no
                            // ad is shown.
                            if (feedList.size() > 3) {
                                feedList.add(3, GOOGLE_AD);
                            }

                            notifyDataSetChanged();
                            // App ads are requested only after the feed succeeded, so they always
                            // land after the feed items and the ad.
                            loadAppAds();
                        } catch (final Throwable t) {
                            t.printStackTrace();
                            feedList.clear();
                            feedList.add(NO_INTERNET);
                            notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure gives the same single NO_INTERNET row as a parse failure.
                feedList.clear();
                feedList.add(NO_INTERNET);
                notifyDataSetChanged();
            }
        });
        queue.add(stringRequest);
    }

    private void loadAppAds() {
        String url = context.getString(R.string.appAdsURL);
        // Local and final so the anonymous listener can fill it; a new list is made on each call.
        final List<BaseModel> appAdList = new ArrayList<>();
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            response = Utils.fixEncodingUnicode(response);
                            JSONArray jsonArray = new JSONArray(response);
                            appAdList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                appAdList.add(AppAd.from(jsonArray.optJSONObject(i)));
                            }
                            // Reversed so the last JSON entry comes first, e.g. [A, B, C] is
                            // appended as C, B, A.
                            Collections.reverse(appAdList);
                            feedList.addAll(appAdList);
                            notifyDataSetChanged();
                        } catch (final Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors from the ad request are ignored, leaving the feed unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(stringRequest);
    }

    @Override
    public int getItemViewType(int position) {
        // The marker checks use equals and come before the class checks; any entry that matches
        // none of them gets the default type.
        return feedList.get(position).equals(LOADER) ? LOADER_TYPE :
                feedList.get(position).equals(GOOGLE_AD) ? GOOGLE_AD_TYPE :
                        feedList.get(position) instanceof ActionItem ? ACTION_ITEM_TYPE :
                                feedList.get(position) instanceof AppAd ? APP_AD_TYPE :
                                        feedList.get(position).equals(NO_INTERNET) ? NO_INTERNET_TYPE :
                                                super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the five codes.
        BaseViewHolder holder = null;
        if (viewType == LOADER_TYPE) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_layout, parent, false);
            holder = new BaseViewHolder(itemView);
        } else if (viewType == ACTION_ITEM_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item_layout, parent, false);
            holder = new ActionItemViewHolder(context, itemView);
        } else if (viewType == APP_AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_ad_layout, parent, false);
            holder = new AppAdViewHolder(context, itemView);
        } else if (viewType == GOOGLE_AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            holder = new AdViewHolder(context, itemView);
        } else if (viewType == NO_INTERNET_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_internet_placeholder, parent, false);
            holder = new NoInternetViewHolder(context, itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        BaseModel item = feedList.get(position);
        // The loader row needs no binding.
        if (item.equals(LOADER)) {

        }
        // These casts rely on getItemViewType and onCreateViewHolder pairing each kind of entry
        // with the matching holder class.
        if (item.equals(GOOGLE_AD)) {
            ((AdViewHolder) holder).show(item);
        }
        if (item.equals(NO_INTERNET)) {
            ((NoInternetViewHolder) holder).show(item);
        }
        if (item instanceof ActionItem) {
            ((ActionItemViewHolder) holder).show((ActionItem) item);
        }
        if (item instanceof AppAd) {
            ((AppAdViewHolder) holder).show((AppAd) item);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes marker rows and ads, not just feed items.
        return feedList.size();
    }
}
