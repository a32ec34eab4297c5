// Stand-in (sign-in stand-in, not the real SDK): the error handed to a g callback.
package com.facebook;

public class j extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public j(String message) {
        super(message);
    }
}
