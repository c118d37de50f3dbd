package framework.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.marathi.abhishek.thamke.R;

/**
 * An app card (app_ad_layout): shows the title, and a tap opens the link.
 */
class AppAdViewHolder extends BaseViewHolder {

    Context context;
    TextView txtAppAdTitle;

    public AppAdViewHolder(Context ctx, View itemView) {
        super(itemView);
        context = ctx;
        txtAppAdTitle = (TextView) itemView.findViewById(R.id.txtAppAdTitle);
    }

    public void show(final AppAd appAd) {
        txtAppAdTitle.setText(appAd.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appAd.getLinkUrl())));
            }
        });
    }
}
