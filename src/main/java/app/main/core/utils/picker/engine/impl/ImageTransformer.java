package app.main.core.utils.picker.engine.impl;

/**
 * Loads the picker's thumbnails; the picker hands selection to the system chooser, which draws
 * its own.
 */
public class ImageTransformer {
}
