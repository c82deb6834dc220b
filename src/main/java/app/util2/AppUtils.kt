@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.provider.ContactsContract
import android.util.Base64
import android.util.Xml
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.chat.ResourceIds
import com.google.android.material.snackbar.Snackbar
import com.talvotra.utils.LogMessage
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Short toast; nothing is shown without a context or a message. */
fun showToast(context: Context?, message: String?) {
    if (context != null && message != null) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** Toast for callers whose context may already be gone (a detached fragment's activity). */
fun showToastIfNotNull(context: Context?, message: String?) {
    if (context != null) {
        showToast(context, message)
    }
}

@JvmName("showToastOn")
fun Context.showToast(message: String?) = showToast(this, message)

@JvmName("showToastIfNotNullOn")
fun Context.showToastIfNotNull(message: String?) = showToastIfNotNull(this, message)

/** Long toast for messages the user should read (limits, call alerts). */
fun showMessage(context: Context?, message: String?) {
    if (context != null && message != null) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/** Log tag of an object: its class's simple name. */
fun getTagName(any: Any?): String = any?.javaClass?.simpleName ?: "null"

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.goneView() {
    visibility = View.GONE
}

fun View.hideView() {
    visibility = View.INVISIBLE
}

fun showViews(vararg views: View) {
    views.forEach { it.showView() }
}

fun goneViews(vararg views: View) {
    views.forEach { it.goneView() }
}

/** Lazily looks up a view of the activity's content by id. */
fun <T : View> Activity.bindView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }

fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED

fun requestStoragePermissions(activity: Activity, requestCode: Int) {
    ActivityCompat.requestPermissions(activity,
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
}

fun requestWriteStoragePermission(activity: Activity, requestCode: Int) {
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
}

fun requestCameraStoragePermissions(activity: Activity, requestCode: Int) {
    ActivityCompat.requestPermissions(activity,
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
}

fun requestAudioCallPermissions(activity: Activity, requestCode: Int) {
    ActivityCompat.requestPermissions(activity,
        arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE), requestCode)
}

fun requestVideoCallPermissions(activity: Activity, requestCode: Int) {
    ActivityCompat.requestPermissions(activity,
        arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE),
        requestCode)
}

/** Snackbar-action form: the view is the action's view, which the request does not need. */
fun requestCallPhonePermission(activity: Activity, requestCode: Int, view: View?) {
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), requestCode)
}

fun requestContactsPermission(activity: Activity, requestCode: Int, view: View?) {
    ActivityCompat.requestPermissions(activity,
        arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), requestCode)
}

/** Shows the contacts rationale in a snackbar when the user denied before, else asks directly. */
fun requestContactsPermissionWithRationale(activity: Activity, requestCode: Int) {
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
        Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, ResourceIds.permission_contact_rationale,
            Snackbar.LENGTH_SHORT)
            .setAction(ResourceIds.ok) { view: View -> requestContactsPermission(activity, requestCode, view) }
            .show()
    } else {
        requestContactsPermission(activity, requestCode, null)
    }
}

/** Number of contacts in the device's address book (0 without the permission or a provider). */
fun getContactCount(context: Context): Int {
    if (!hasPermission(context, Manifest.permission.READ_CONTACTS)) {
        return 0
    }
    return try {
        context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
            ?.use { it.count } ?: 0
    } catch (e: Exception) {
        LogMessage.e(TAG, e)
        0
    }
}

/** Bare jid of a full jid: the part before the first '/' (the resource). */
fun getFirstPathSegment(jid: String): String = jid.substringBefore('/')

/**
 * Sets the toolbar as the activity's action bar, with an up arrow that goes back and the given
 * title (none when null).
 */
fun setupToolbar(context: Context, toolbar: Toolbar, actionBar: ActionBar?, title: String?) {
    val activity = context as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    val bar = activity.supportActionBar ?: actionBar
    bar?.setDisplayHomeAsUpEnabled(true)
    bar?.title = title ?: ""
    toolbar.setNavigationOnClickListener { activity.onBackPressed() }
}

private const val TAG = "AppUtils"

private val colourRandom = Random()

/** An opaque colour picked at random (avatar backgrounds). */
fun getRandomColour(): Int = Color.rgb(colourRandom.nextInt(256), colourRandom.nextInt(256), colourRandom.nextInt(256))

/**
 * Reads the text of the element the parser stands on and stores it in the vcard JSON under the
 * element's name.
 */
fun putVcardField(json: JSONObject, parser: XmlPullParser, name: String) {
    json.put(name, parser.nextText())
}

/** The character data of a stanza's XML (the JSON a custom IQ result carries); "" when none. */
fun extractResultText(xml: String?): String {
    if (xml.isNullOrEmpty()) {
        return ""
    }
    val text = StringBuilder()
    try {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.text)
            }
            event = parser.next()
        }
    } catch (e: Exception) {
        LogMessage.e(TAG, e)
    }
    return text.toString().trim()
}

private fun aesKey(key: String): SecretKeySpec =
    SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")

/**
 * AES/CBC/PKCS5Padding with the SHA-256 of the key text as the key; the output is Base64 (no line
 * breaks) of a random 16-byte IV followed by the cipher text. decryptAes reads it back.
 */
fun encryptAes(text: String?, key: String?): String {
    if (text == null || key == null) {
        return ""
    }
    return try {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), IvParameterSpec(iv))
        Base64.encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        LogMessage.e(TAG, e)
        ""
    }
}

/** Reverses encryptAes; "" when the text is not one of its outputs for this key. */
fun decryptAes(text: String?, key: String?): String {
    if (text.isNullOrEmpty() || key == null) {
        return ""
    }
    return try {
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), IvParameterSpec(bytes, 0, 16))
        String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    } catch (e: Exception) {
        LogMessage.e(TAG, e)
        ""
    }
}
