// Stand-in for the image loader's display-options short name and its builder: hold Universal
// Image Loader's DisplayImageOptions and DisplayImageOptions.Builder.
package com.g.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 a(boolean inMemory) {
            builder.cacheInMemory(inMemory);
            return this;
        }

        public a_2 b(boolean onDisk) {
            builder.cacheOnDisk(onDisk);
            return this;
        }

        // The one caller passes a default avatar drawable while a spinner shows the load.
        public a_2 c(int drawableRes) {
            builder.showImageOnLoading(drawableRes);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
