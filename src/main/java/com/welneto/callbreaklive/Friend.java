/*
 * Holds one invitable person's id, user id, name and two image addresses. The setters store values
 * as given, and nothing here links one field to another.
 */
package com.welneto.callbreaklive;

/** One player or Facebook friend that can be invited. */
public class Friend {
    private String id;
    private String userId;
    private String name;
    private String pictureUrl;
    /**
     * Kept apart from pictureUrl; neither field is filled from the other.
     */
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
