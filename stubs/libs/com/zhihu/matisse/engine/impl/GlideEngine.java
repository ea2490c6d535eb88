// Stand-in for the Matisse library (not served): the Glide image engine; it has nothing to load because the system picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
