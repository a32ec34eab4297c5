// Stand-in for the multidex installer: on this host every class is on one classpath, nothing to install.
package android.support.d;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
