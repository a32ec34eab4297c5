package model;

import org.json.JSONObject;

/** One gift category as the server sends it; the first of a list starts selected. */
public class GiftCategory {
    /**
     * The server's object is kept whole, and selected is false until setSelected is called.
     */
    private final JSONObject json;
    private boolean selected;

    public GiftCategory(JSONObject json) {
        this.json = json;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
