/*
 * Drives one cell of a row of single-character code fields, with one watcher per field bound to
 * its index in the shared editTexts array. onTextChanged captures only the characters just
 * inserted. afterTextChanged cuts them to one and writes that back with the watcher detached. It
 * then moves focus onward, or, once every field is filled, switches to the done action and hides
 * the keyboard. Clearing a field resets its background and, except in the first cell, posts an
 * OtpFocusRunnable.
 */
package app.call

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import app.chat.DrawableIds

class OtpTextWatcher(
        @JvmField val currentIndex: Int,
        @JvmField val editTexts: Array<AppCompatEditText>,
        val activity: Activity) : TextWatcher {

    private var typedText = ""
    private var isFirst = false
    private var isLast = false

    /**
     * The role is fixed at construction; with a one-field array, index 0 takes the first branch,
     * so that field is never marked last.
     */
    init {
        when {
            currentIndex == 0 -> {
                this.isFirst = true
                editTexts[currentIndex].isCursorVisible = true
            }
            currentIndex == editTexts.size - 1 -> {
                this.isLast = true
                editTexts[currentIndex].isCursorVisible = false
                editTexts[currentIndex].imeOptions = EditorInfo.IME_ACTION_DONE
            }
            else -> {
                editTexts[currentIndex].isCursorVisible = false
            }
        }
    }

    @Override
    override fun afterTextChanged(s: Editable) {

        var text = this.typedText
        // A paste of "12" arrives as typedText "12" and is cut to "1".
        if (text.length > 1) text = text.substring(0, 1)
        editTexts[currentIndex].setOnClickListener {
            editTexts[currentIndex].isCursorVisible = true
        }
        // Detaching first keeps setText from re-entering this watcher.
        editTexts[currentIndex].removeTextChangedListener(this)
        editTexts[currentIndex].setText(text)
        editTexts[currentIndex].setSelection(text.length)
        editTexts[currentIndex].addTextChangedListener(this)

        if (text.isNotEmpty() && text.length == 1) {
            editTexts[currentIndex].setBackgroundResource(DrawableIds.selection_otp_bg)

            if (!isLast) {
                // Move on to the next field while any field is still empty
                for (frm in editTexts) {
                    // A blank field anywhere in the array, even an earlier one, sends focus to
                    // currentIndex + 1 rather than to the blank field.
                    if (frm.text.toString().trim { it <= ' ' }.isEmpty()) {
                        editTexts[currentIndex + 1].requestFocus()
                        editTexts[currentIndex].isCursorVisible = true
                        return
                    }
                }
            }

            editTexts[currentIndex].imeOptions = EditorInfo.IME_ACTION_DONE
            editTexts[currentIndex].isCursorVisible = false

            if (activity.currentFocus != null) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        } else if (text.isEmpty()) {
            editTexts[currentIndex].setBackgroundResource(DrawableIds.otp_square_bg)
            if (!isFirst)
                // The no-argument Handler posts to the calling thread's looper, here after 50 ms.
                Handler().postDelayed(OtpFocusRunnable(this), 50)
        }

    }

    @Override
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    @Override
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Only the inserted span start..start+count is kept; a deletion has count 0, giving an
        // empty string that takes the clearing branch in afterTextChanged.
        typedText = s.subSequence(start, start + count).toString().trim { it <= ' ' }
    }
}
