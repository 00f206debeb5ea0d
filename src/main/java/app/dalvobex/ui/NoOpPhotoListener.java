/*
 * Implements PhotoActionListener while declaring no members of its own.
 */
package app.dalvobex.ui;

public class NoOpPhotoListener implements PhotoActionListener {
}
