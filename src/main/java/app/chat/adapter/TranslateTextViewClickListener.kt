/*
 * Double-tap translation for a received plain-text message. A tap is treated as the second of a
 * double tap when it falls within clickInterval of the time kept in the first element of
 * doubleClickTime, and only then is the holder's visible text sent to GoogleTranslation with the
 * adapter's language pair. A successful reply fills and shows the translated views and updates the
 * adapter at pos. A failed reply hides those views and toasts the reason.
 */
package app.chat.adapter

import android.view.View
import android.widget.Toast
import app.chat.holder.ReceivedPlainTextHolder
import app.util2.goneView
import app.util2.showView
import com.talvotra.model.Message
import com.location.googletranslation.GoogleTranslation

class TranslateTextViewClickListener(

    val holder : ReceivedPlainTextHolder,
    val clickInterval : Long,
    val doubleClickTime : LongArray,
    val adapter : ChatAdapter,
    val pos : Int,
    val message : Message
): View.OnClickListener {

    override fun onClick(view: View?) {

        val thisTime = System.currentTimeMillis()
        // a second tap within clickInterval translates the message
        if(thisTime - doubleClickTime[0] <= clickInterval) {

            GoogleTranslation.getInstance().getTranslatedText(
                adapter.context, holder.textMessage.text.toString(),
                adapter.sourceLanguage, adapter.targetLanguage,
                object :
                    GoogleTranslation.GoogleTranslationListener {
                    override fun onSuccess(s: String) {
                        holder.translatedText.showView()
                        // This variant pads chatTextReceivedView and chatReceiverView by 30 at the
                        // bottom to make room for the translation.
                        holder.setBottomMargin(holder.chatTextReceivedView, 30)
                        holder.setBottomMargin(holder.chatReceiverView, 30)
                        holder.translatedLayout.showView()
                        holder.translatedText.text = s
                        adapter.updateTranslatedText(s, pos, true)
                    }

                    // On failure the translation views are hidden, the adapter is not updated and
                    // s is shown as a short toast.
                    override fun onFailed(s: String) {
                        holder.translatedText.goneView()
                        holder.translatedLayout.goneView()
                        Toast.makeText(adapter.context,s,Toast.LENGTH_SHORT).show()
                    }

                }
            )
        }
        // The tap time is saved on every click. The one-element array is changed in place, so its
        // owner keeps the value between clicks.
        doubleClickTime[0] = thisTime
    }
}
