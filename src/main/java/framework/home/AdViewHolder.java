package framework.home;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.marathi.abhishek.thamke.R;

/**
 * The banner ad card (ad_layout).
 */
class AdViewHolder extends BaseViewHolder {

    AdView adView;

    public AdViewHolder(Context ctx, View itemView) {
        super(itemView);
        adView = (AdView) itemView.findViewById(R.id.adView);
    }

    public void show(BaseModel item) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
