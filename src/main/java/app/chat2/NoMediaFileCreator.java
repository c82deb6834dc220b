package app.chat2;

import android.app.Application;

import com.talvotra.utils.LogMessage;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class helps to create a .nomedia file in a directory.
 */
public final class NoMediaFileCreator {

  /**
   * TAG String
   */
  public final String tag;

  public NoMediaFileCreator(Application application) {
    Intrinsics.checkParameterIsNotNull(application, "application");
    // The tag comes from this class. The application argument is not stored.
    tag = NoMediaFileCreator.class.getSimpleName();
  }

  /**
   * Method to create .nomedia file in the given directory.
   *
   * @param rootPath Path of the directory to create the file in
   */
  public final void createNoMediaFile(String rootPath) {
    Intrinsics.checkParameterIsNotNull(rootPath, "rootPath");
    File file = new File(rootPath);
    // Missing directories are created first. If that fails, the FileWriter below throws and the
    // error is only logged.
    if (!file.exists()) {
      file.mkdirs();
    }

    File noMediaFile = new File(file, ".nomedia");
    if (!noMediaFile.exists()) {
      // Opening the writer creates an empty file, and try-with-resources closes it at once. An
      // existing file is left untouched.
      try (FileWriter fw = new FileWriter(noMediaFile)) {
        LogMessage.d(tag, "createNoMedia: " + fw);
      } catch (IOException e) {
        LogMessage.e(e);
      }
    }
  }

}
