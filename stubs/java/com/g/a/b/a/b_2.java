// Stand-in for the image loader's failure-reason short name: holds Universal Image Loader's
// FailReason, handed to the app's loading listener.
package com.g.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {
    private final FailReason reason;

    public b_2(FailReason reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason == null ? "unknown" : String.valueOf(reason.getType());
    }
}
