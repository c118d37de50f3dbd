package framework.home;

import org.json.JSONObject;

/**
 * A card that promotes an app: the feed's app ads and the home list's rating card. A tap opens
 * linkUrl.
 */
public class AppAd extends BaseModel {
    private String title;
    private String linkUrl;
    private String lang;

    public static AppAd from(JSONObject json) {
        AppAd ad = new AppAd();
        ad.title = json.optString("title");
        ad.linkUrl = json.optString("linkUrl");
        ad.lang = json.optString("lang");
        return ad;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
