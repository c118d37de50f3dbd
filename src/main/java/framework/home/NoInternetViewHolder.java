/*
 * Holds the placeholder row that FeedAdapter shows when loading or parsing the feed fails.
 */
package framework.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marathi.abhishek.thamke.R;

class NoInternetViewHolder extends BaseViewHolder {

    Context context;

    @BindView(R.id.txtNoInternet)
    TextView txtNoInternet;

    public NoInternetViewHolder(Context ctx, View itemView) {
        super(itemView);
        context = ctx;
        ButterKnife.bind(this, itemView);
        txtNoInternet = (TextView) itemView.findViewById(R.id.txtNoInternet);
    }

    /**
     * Binds nothing, so the row shows its text exactly as the layout defines it.
     */
    public void show(BaseModel item) {
    }
}
