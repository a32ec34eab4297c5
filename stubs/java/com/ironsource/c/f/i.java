// Stand-in for the second ad service's interstitial listener short name (the two callbacks the app
// overrides); the stand-in com.ironsource.c.l never calls it.
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;

public interface i {
    void a(b_2 error);

    void b(b_2 error);
}
