package app.loader;

import android.content.Context;

import java.io.File;

/**
 * Puts a native library in place as destinationFile, trying the abis in the order given.
 */
public interface LibraryInstaller {
    void extractLibrary(Context context, String[] abis, String nativeLibraryName, File destinationFile,
                        Logger logger);
}
