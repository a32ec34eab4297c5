// Stand-in (sign-in stand-in, not the real SDK): the method of a graph request (only GET is used).
package com.facebook;

public enum t {
    GET
}
