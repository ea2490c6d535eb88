// Stand-in for the Matisse library (not served): the image loader handed to a selection (the system picker used by this stand-in needs none).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
