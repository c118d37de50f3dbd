package framework.home;

import org.json.JSONObject;

/**
 * One "chapter-<id>" asset: a title and its content as an HTML fragment.
 */
public class Chapter extends BaseModel {
    private String title;
    private String content;

    public static Chapter fromJSON(JSONObject json) {
        Chapter chapter = new Chapter();
        chapter.title = json.optString("title");
        chapter.content = json.optString("content");
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
