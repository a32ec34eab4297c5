// Stand-in (sign-in stand-in, not the real SDK): result callback of a login or dialog.
package com.facebook;

public interface g<T> {
    /** Success. */
    void a(T result);

    /** Cancelled. */
    void a();

    /** Failed. */
    void a(j error);
}
