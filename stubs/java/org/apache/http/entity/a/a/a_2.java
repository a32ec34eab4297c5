// Stand-in for the abstract base of the multipart body part d (same package): keeps the mime type;
// d implements the five abstract methods.
package org.apache.http.entity.a.a;

import java.io.OutputStream;

public abstract class a_2 {
    private final String mimeType;

    public a_2(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public abstract void a(OutputStream out);

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract long e();
}
