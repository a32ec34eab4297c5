// Stand-in for the image loader's short name: the singleton, handing on to Universal Image
// Loader's ImageLoader (init, displayImage with the app's listener adapted).
package com.g.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.g.a.b.a.b_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView view, c_2 options, final com.g.a.b.f.a_2 listener) {
        ImageLoadingListener adapted = listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.a(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                listener.a(imageUri, v, new b_2(reason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap image) {
                listener.a(imageUri, v, image);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.b(imageUri, v);
            }
        };
        ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options, adapted);
    }
}
