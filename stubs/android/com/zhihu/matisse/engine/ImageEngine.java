// Stand-in for com.zhihu.matisse.engine.ImageEngine (Matisse media picker): the image loader the
// picker's grid uses. The stand-in picker has no grid, so no loading member is called.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
