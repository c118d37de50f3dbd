package framework.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.marathi.abhishek.thamke.R;

/**
 * A feed entry (action_item_layout): shows the title, and a tap follows the link.
 */
class ActionItemViewHolder extends BaseViewHolder {

    Context context;
    TextView txtActionTitle;

    public ActionItemViewHolder(Context ctx, View itemView) {
        super(itemView);
        context = ctx;
        txtActionTitle = (TextView) itemView.findViewById(R.id.txtActionTitle);
    }

    public void show(final ActionItem item) {
        txtActionTitle.setText(item.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigate(context, item.getLink());
            }
        });
    }
}
