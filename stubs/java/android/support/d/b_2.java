// Stand-in for the multidex Application base class: a plain Application (see a_2 for the install).
package android.support.d;

import android.app.Application;

public class b_2 extends Application {
}
