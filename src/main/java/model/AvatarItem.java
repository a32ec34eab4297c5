/*
 * Holds one avatar's id, title, label, image, price and ownership, filled only through setters.
 */
package model;

/** One avatar of the player list the server sends. */
public class AvatarItem {
    private String id;
    private String title;
    private String label;
    private String image;
    private int price;
    /**
     * Starts false until setOwned is called.
     */
    private boolean owned;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }
}
