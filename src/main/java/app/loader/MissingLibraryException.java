package app.loader;

/**
 * Thrown when no APK holds the requested native library. The message is the library's name.
 */
public class MissingLibraryException extends RuntimeException {
    public MissingLibraryException(String libraryName) {
        super(libraryName);
    }
}
