/*
 * Looks for signs that the device is rooted. hasSuBinary checks whether a file with the given name
 * exists in any directory listed in RootPaths.SU_PATHS. hasRootPackage asks the PackageManager
 * whether any listed package is installed. Both log every hit and keep scanning, returning true
 * when at least one matches and false for an empty input.
 */
package app.root.detection;

import android.content.Context;
import android.content.pm.PackageManager;

import app.root.detection.util.Log;

import java.io.File;
import java.util.List;

public class RootDetector {
    public final Context context;

    public boolean enabled = true;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean hasSuBinary(String su) {
        boolean suDetected = false;

        final String[] paths = RootPaths.SU_PATHS;

        for (String path : paths) {
            String fullPath = path + su;
            // Builds the path from the directory and name, so a directory without a trailing
            // separator still resolves correctly.
            File suFile = new File(path, su);
            boolean fileExists = suFile.exists();

            if (fileExists) {
                String msg = fullPath + " binary detected!";
                Log.d(msg);
                String.valueOf(msg);
                suDetected = true;
            }
        }

        return suDetected;
    }

    public final boolean hasRootPackage(List<String> packages) {
        boolean exists;
        boolean packageDetected = false;

        final PackageManager packageManager = context.getPackageManager();

        for (String pkg : packages) {
            try {
                // Throws NameNotFoundException when the package is not installed, which is treated
                // as absent.
                packageManager.getPackageInfo(pkg, 0);
                exists = true;
            } catch (PackageManager.NameNotFoundException e) {
                exists = false;
            }

            if (exists) {
                String msg = pkg + " ROOT management app detected!";
                Log.d(msg);
                packageDetected = true;
            }
        }

        return packageDetected;
    }
}
