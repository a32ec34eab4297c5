/*
 * Holds one friend's id, user id, name, chips, level, picture path, source id and table id. Each
 * setter stores its value as given with no checks or conversion, so any field never set reads back
 * as null or zero.
 */
package c;

/** One friend in the buddies list. */
public class FriendEntry {
    private long id;
    private String userId;
    private String userName;
    /**
     * Chips are an int here, as in BlockedEntry.
     */
    private int chips;
    private int level;
    private String profilePic;
    private String sourceId;
    /**
     * Kept as a String, while GameState keeps the current table id as a long.
     */
    private String tableId;

    public void setId(long id) {
        this.id = id;
    }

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

    public int getChips() {
        return chips;
    }

    public void setChips(int chips) {
        this.chips = chips;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
