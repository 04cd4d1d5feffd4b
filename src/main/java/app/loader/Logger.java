package app.loader;

/**
 * Receives progress messages; format and args are used as in String.format.
 */
public interface Logger {
    void log(String format, Object... args);
}
