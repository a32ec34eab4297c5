// Stand-in for the image loader's disk-cache file-name generator short name: Universal Image
// Loader's Md5FileNameGenerator under this name.
package com.g.a.a.b.a;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
