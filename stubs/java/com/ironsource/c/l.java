// Stand-in for the second ad service's entry point short name: never loads or shows an ad
// (e() is always false, c() and d() do nothing).
package com.ironsource.c;

import com.ironsource.c.f.i;

public class l {
    private static i listener;

    public static boolean e() {
        return false;
    }

    public static void c() {
    }

    public static void d() {
    }

    public static void a(i interstitialListener) {
        listener = interstitialListener;
    }
}
