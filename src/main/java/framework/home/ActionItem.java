package framework.home;

import org.json.JSONObject;

/**
 * A feed entry. The feed is shown in ascending rank; a tap follows link through NavUtils.
 */
public class ActionItem extends BaseModel {
    private String title;
    private String link;
    private int rank;

    public static ActionItem from(JSONObject json) {
        ActionItem item = new ActionItem();
        item.title = json.optString("title");
        item.link = json.optString("link");
        item.rank = json.optInt("rank");
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public int getRank() {
        return rank;
    }
}
