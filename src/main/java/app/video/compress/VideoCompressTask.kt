/*
 * Compresses a video from one path to another while a progress dialog is shown. On success it
 * shows the post with the fragment's compressed video path; on failure it falls back to the
 * handler's text.
 */
package app.video.compress

import app.post.upload.WritePostHandler
import app.video.compress.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoCompressTask(
    private val handler: WritePostHandler,
    private val inputPath: String,
    private val outputPath: String
) {

    suspend fun run() {
        // Sets the compressor's shared flag before starting
        b.a = true

        handler.fragment.progressDialog.setMessage("Processing Video...")
        handler.fragment.progressDialog.show()

        // Only the compression runs on the IO dispatcher, while the dialog calls before and after
        // it stay on the caller's context.
        val compressionResult = withContext(Dispatchers.IO) {
            compressVideo(inputPath, outputPath, handler)
        }

        if (compressionResult) {
            handler.fragment.progressDialog.dismiss()
            handler.fragment.showVideoPost(handler.fragment.compressedVideoPath)
            handler.fragment.progressDialog.dismiss()
        } else {
            handler.fragment.progressDialog.dismiss()
            handler.fragment.showVideoPost(handler.text)
        }
    }
}
