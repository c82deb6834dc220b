package com.talvotra.utils;

/**
 * Base of the utilities that place content in external storage (FileUploadUtils); it holds no
 * members of its own.
 */
public class ExternalStoragePathUtils {
}
