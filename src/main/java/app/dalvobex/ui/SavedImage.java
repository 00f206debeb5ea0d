package app.dalvobex.ui;

/**
 * Path of the picture that the edit screen saved last; the share screen shows it.
 */
public class SavedImage {
    public static String path;
}
