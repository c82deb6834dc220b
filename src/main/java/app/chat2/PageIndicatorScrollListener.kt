/*
 * Keeps a two-dot page indicator in step with the host fragment's attachment preview list. On each
 * scroll event it reads the first visible position from the host list's LinearLayoutManager. It
 * then widens the active dot to the 15dp dimension with the white drawable and narrows the other
 * dot to 5dp with the grey one. Only positions 0 and 1 change the dots; any other value, including
 * -1 when nothing is visible, leaves them as they were.
 */
package app.chat2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.DimenIds
import app.chat.DrawableIds

class PageIndicatorScrollListener(private val host:
                                  AttachmentPreviewFragment) : RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int,
                            dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast throws if the host list has no layout manager or uses a different kind.
        val layoutManager = host.recyclerChatAttachment.layoutManager as
                LinearLayoutManager
        val firstVisibleItemPosition = layoutManager
            .findFirstVisibleItemPosition()
        when (firstVisibleItemPosition) {
            0 -> {
                // The safe call skips a missing indicator view without error.
                host.pageIndicatorOne?.run {
                    val viewGroup = this.layoutParams
                    // getDimension returns pixels as a float; toInt truncates it, so 15.75 becomes
                    // 15.
                    viewGroup.width =
                        host.resources.getDimension(DimenIds.imageview_width_15dp).toInt()
                    // Changing the width in layoutParams alone does not re-measure the view, so a
                    // new layout pass is requested.
                    this.requestLayout()
                    this.setImageResource(DrawableIds.page_indicator_one_white)
                }
                host.pageIndicatorTwo?.run {
                    val viewGroup = this.layoutParams
                    viewGroup.width =
                        host.resources.getDimension(DimenIds.imageview_width_5dp).toInt()
                    this.requestLayout()
                    this.setImageResource(DrawableIds.page_indicator_two_grey)
                }
            }
            // This branch mirrors position 0, with the second dot wide and white.
            1 -> {
                host.pageIndicatorOne?.run {
                    val viewGroup = this.layoutParams
                    viewGroup.width =
                        host.resources.getDimension(DimenIds.imageview_width_5dp).toInt()
                    this.requestLayout()
                    this.setImageResource(DrawableIds.page_indicator_two_grey)
                }
                host.pageIndicatorTwo?.run {
                    val viewGroup = this.layoutParams
                    viewGroup.width =
                        host.resources.getDimension(DimenIds.imageview_width_15dp).toInt()
                    this.requestLayout()
                    this.setImageResource(DrawableIds.page_indicator_one_white)
                }
            }
        }
    }
}
