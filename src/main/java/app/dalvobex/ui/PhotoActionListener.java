package app.dalvobex.ui;

/**
 * Listener that PhotoSortrView123 hands its text images' actions to; it declares no members.
 */
public interface PhotoActionListener {
}
