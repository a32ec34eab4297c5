/*
 * Holds one blocked player's id, user id, name, chip count and picture path; each setter stores
 * its value as given with no checks, so any field never set stays null or zero.
 */
package c;

/** One blocked player in the buddies list. */
public class BlockedEntry {
    private long id;
    private String userId;
    private String userName;
    /**
     * Chip count is an int here, while RankEntry keeps chips as a long.
     */
    private int chips;
    private String profilePic;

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

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
