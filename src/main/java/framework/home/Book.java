package framework.home;

import org.json.JSONObject;

/**
 * One entry of the "index" asset. The id names the "book-<id>" asset; photo is an image URI.
 */
public class Book extends BaseModel {
    private int id;
    private String title;
    private String description;
    private String photo;

    public static Book fromJSON(JSONObject json) {
        Book book = new Book();
        book.id = json.optInt("id");
        book.title = json.optString("title");
        book.description = json.optString("description");
        book.photo = json.optString("photo");
        return book;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }
}
