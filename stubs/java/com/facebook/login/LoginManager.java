// Stand-in (sign-in stand-in, not the real SDK): logout used by SocketManager.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Nobody is signed in afterwards. */
    public void logOut() {
        // Clears only the token, unlike the SDK's logOut, which also clears the current profile.
        com.facebook.a_2.signOut();
    }
}
