package utility;

import org.json.JSONObject;

public class UserAccount {
    String userId;
    String displayName;
    String avatarUrl;
    long lastSync;
    GameState app;

    /**
     * The ID field is stored as userId and PICTURE as avatarUrl, and the PICTURE value also
     * overwrites app.profilePicture. A missing field leaves every field after it unset.
     */
    public UserAccount(JSONObject obj) {
        app=GameState.getInstance();
        try {
            setUserId(obj.getString(JsonKeys.ID));
            app.profilePicture=obj.getString(JsonKeys.PICTURE);
            setDisplayName(obj.getString(JsonKeys.NAME));
            setLastSync(obj.getLong(JsonKeys.LAST_SYNC));
            setAvatarUrl(obj.getString(JsonKeys.PICTURE));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }
}
