/*
 * Reuses FileProvider unchanged under a class name of its own.
 */
package com.misarel.utils;

import androidx.core.content.FileProvider;

public class VideoFileProvider extends FileProvider {
}
