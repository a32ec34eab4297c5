/*
 * Holds one leaderboard row: rank, user id, name, chip total and picture address, each stored as
 * given.
 */
package model;

/** One row of the leaderboard. */
public class RankEntry {
    private int rank;
    private String userId;
    private String userName;
    /**
     * Chips are a long here, so totals above Integer.MAX_VALUE fit, unlike the int chips of the
     * buddies entries.
     */
    private long chips;
    private String profileUrl;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public long getChips() {
        return chips;
    }

    public void setChips(long chips) {
        this.chips = chips;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
