// Stand-in (sign-in stand-in, not the real SDK): the result of a login request.
package com.facebook.c;

import java.util.Set;

public class k {
    private final com.facebook.a_2 token;
    private final Set<String> denied;

    k(com.facebook.a_2 token, Set<String> denied) {
        this.token = token;
        this.denied = denied;
    }

    /** The signed-in user's token. */
    public com.facebook.a_2 a() {
        return token;
    }

    /** Requested permissions that are not granted. */
    public Set<String> c() {
        return denied;
    }
}
