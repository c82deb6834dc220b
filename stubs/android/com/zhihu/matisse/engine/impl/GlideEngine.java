// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine (Matisse media picker): the Glide-backed
// image loader.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
