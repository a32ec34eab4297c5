// Stand-in (sign-in stand-in, not the real SDK): the signed-in user's token. Nobody is signed in
// until a run or test calls signIn; signOut and LoginManager.logOut clear it.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    private static volatile a_2 current;

    private final String userId;
    private final Set<String> granted;

    private a_2(String userId, Collection<String> granted) {
        this.userId = userId;
        this.granted = Collections.unmodifiableSet(new LinkedHashSet<String>(granted));
    }

    /** Test/run entry point: signs in userId with exactly these permissions granted. */
    public static void signIn(String userId, Collection<String> grantedPermissions) {
        current = new a_2(userId, grantedPermissions == null
                ? Collections.<String>emptySet() : grantedPermissions);
    }

    /** Test/run entry point: nobody is signed in afterwards. */
    public static void signOut() {
        current = null;
    }

    /** The signed-in user's token, or null when nobody is signed in. */
    public static a_2 a() {
        return current;
    }

    /** The signed-in user's id. */
    public String b() {
        return userId;
    }

    /** Whether the permission is in the set granted at sign-in. */
    public boolean isGranted(String permission) {
        return granted.contains(permission);
    }

    /** The permissions granted at sign-in, in sign-in order. */
    public Set<String> grantedPermissions() {
        return granted;
    }

    @Override
    public String toString() {
        return "token{user=" + userId + ", granted=" + granted + "}";
    }
}
