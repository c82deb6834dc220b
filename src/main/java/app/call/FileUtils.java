/*
 * Reads a whole text file into a string and builds log paths under a folder named after the app,
 * with spaces removed, in internal or external storage.
 */
package app.call;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.talvotra.utils.LogMessage;

import app.base.StringResourceIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Utility class to read the content in a file.
 */
public final class FileUtils {

    /**
     * Method to read the contents of the given file.
     *
     * @param filePath value
     * @return stringBuilder value
     */
    public static final String readFileContents(String filePath) {
        try {
            // Each line gets the platform separator appended, so non-empty output ends with one. A
            // missing or unreadable file is logged and returns "", the same as an empty file.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            String line;
            StringBuilder text = new StringBuilder("");
            String newLine = System.getProperty("line.separator");
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
                text.append(newLine);
            }
            bufferedReader.close();
            return text.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogMessage.d("InternalLogging", "readDataFromInternal: "+e);
        } catch (IOException e) {
            e.printStackTrace();
            LogMessage.d("InternalLogging", "readDataFromInternal: "+e);
        }

        return "";
    }

    public static final String getLogFilePath(String fileName, Context context) {
        // With an app name of "My App" and "log.txt", this gives the files dir, then "MyApp", then
        // "log.txt".
        return context.getFilesDir().toString() + File.separator + context.getResources().getString(StringResourceIds.title_app_name).replace(" ", "") + File.separator + fileName;
    }

    public static final String stripLogPath(String fileName, Context context) {
        // Removes the "logcat" folder prefix and its trailing separator, so
        // ".../MyApp/logcat/a.txt" becomes "a.txt"; other paths come back unchanged.
        return fileName.replace(getLogFilePath("logcat", context) + File.separator, "");
    }

    /**
     * Same layout as getLogFilePath but under the external storage root, returned as an Object.
     */
    public static final Object getExternalLogFilePath(String fileName, Activity context) {
        return Environment.getExternalStorageDirectory().toString() + File.separator + context.getResources().getString(StringResourceIds.title_app_name).replace(" ", "") + File.separator + fileName;
    }
}
