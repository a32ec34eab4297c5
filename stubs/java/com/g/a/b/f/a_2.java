// Stand-in for the image loader's loading-listener short name; com.g.a.b.d_2 adapts it to
// Universal Image Loader's ImageLoadingListener.
package com.g.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.g.a.b.a.b_2;

public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
