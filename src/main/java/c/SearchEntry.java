/*
 * Holds one search result: a player's user id, name, picture path and whether they are already a
 * friend, each stored as given.
 */
package c;

/** One player found by a buddies search. */
public class SearchEntry {
    private String userId;
    private String userName;
    private String profilePic;
    /**
     * Starts false, so an entry whose setFriend is never called reads as not a friend.
     */
    private boolean friend;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
