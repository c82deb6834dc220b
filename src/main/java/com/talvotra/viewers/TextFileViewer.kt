/*
 * Displays a text file's contents in a scrolling activity. onCreate titles the toolbar from the
 * stored message, shows a non-cancelable progress dialog and, if the file exists, launches
 * readAndSetTextView on the IO dispatcher. That method reads the whole file, then switches to the
 * main thread to dismiss the dialog and set the text. onDestroy cancels the shared job so that an
 * unfinished read stops with the activity.
 */
package com.talvotra.viewers

import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.talvotra.R
import app.chat.dispatch.ErrorLogger
import app.media.listeners.TextFileCloseListener
import app.chat.store.DataCleaner
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextFileViewer : AppCompatActivity(R.layout.activity_text_file_viewer), CoroutineScope {

    lateinit var filePath: String
    lateinit var progressDialog: ProgressDialog
    lateinit var messageId :String
    /**
     * Uncaught failures in coroutines launched with this handler are passed to ErrorLogger instead
     * of crashing the app.
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    // One job for the activity so that onDestroy cancels the running work
    private val job = SupervisorJob()
    /**
     * Each launch from this scope runs on the IO dispatcher as a child of job, so UI work must
     * switch to Main.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar: Toolbar = findViewById(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        // The "mid" extra is required, because !! throws if it is missing.
        messageId = intent.getStringExtra("mid")!!
        with(supportActionBar) {
            try {
                this?.setDisplayHomeAsUpEnabled(true)
                this?.setDisplayShowHomeEnabled(true)
                // When no active message matches the id, the title falls back to "Pdf File".
                val message = DataCleaner.messageStore.findActiveMessage(messageId)
                message?.apply {
                    this@with?.title = this.msgBody.media.fileName
                } ?: run {
                    this?.title = "Pdf File"
                }
                toolbar.setTitleTextColor(resources.getColor(android.R.color.black))
                val navIcon = toolbar.navigationIcon
                // All of this setup is inside the try, so if a step throws, the error is logged
                // and the remaining toolbar steps are skipped.
                navIcon!!.setColorFilter(ContextCompat.getColor(this@TextFileViewer, android.R.color.black), PorterDuff.Mode.SRC_IN)
                toolbar.setNavigationOnClickListener(TextFileCloseListener(this@TextFileViewer))
            }catch (exception:Exception){
                ErrorLogger.logError(exception)
            }
        }
        filePath = intent.getStringExtra("filePath")!!
        val file =File(filePath)
        progressDialog= ProgressDialog(this)
        progressDialog.setTitle("Loading")
        progressDialog.setMessage("Reading txt file")  // Setting Message
        progressDialog.setCancelable(false)


        // The dialog cannot be dismissed by the user, so both the missing-file branch and
        // readAndSetTextView must dismiss it.
        progressDialog.show() // Display Progress Dialog
        if (file.exists()) {
            launch(exceptionHandler) {
                readAndSetTextView()

            }
        } else {
            progressDialog.dismiss()
            Toast.makeText(this, R.string.file_not_available, Toast.LENGTH_LONG).show()
        }


    }

    /**
     * Invoked to read the text file content and show it in the text view.
     */
   suspend private fun readAndSetTextView() {

        val  file = File(filePath)
        val text = StringBuilder()
        try {
            // readLine strips line terminators and one '\n' is added after each line, so lines "a"
            // and "b" give "a\nb\n", and an empty file gives "".
            BufferedReader(FileReader(file)).use { br ->
                var line: String?


                line = br.readLine()
                while (line != null) {
                    text.append(line)
                    text.append('\n')
                    line = br.readLine()
                }

            }
        } catch (exception: IOException) {
           // After this block, execution goes on to the block below, which shows any lines read
           // before the failure.
           withContext(Dispatchers.Main){
               progressDialog.dismiss()
               ErrorLogger.logError(exception)
               Toast.makeText(this@TextFileViewer,getString(R.string.error_opeining_file), Toast.LENGTH_LONG).show()
           }

        }
        withContext(Dispatchers.Main) {

            progressDialog.dismiss()
            findViewById<TextView>(R.id.txt_view)!!.text = text.toString()
        }

    }

    override fun onDestroy() {
        // Cancelling the job stops a running read before the activity is torn down.
        coroutineContext.cancel(CancellationException("Activity Destroyed"))
        super.onDestroy()

    }
}
