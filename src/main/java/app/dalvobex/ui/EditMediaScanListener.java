/*
 * Scan-completion listener that ignores both the scanned path and the resulting URI, and keeps no
 * activity reference.
 */
package app.dalvobex.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import code.bae.dalvobex.Edit_Activity;

public class EditMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public EditMediaScanListener(Edit_Activity activity) {
    }

    public void onScanCompleted(String path, Uri uri) {
    }
}
