/*
 * Starts selectimage from the start screen and then calls onSelectImageStarted; unlike the share
 * screen's button, it does not call finish here.
 */
package app.dalvobex.ui;

import android.content.Intent;
import android.view.View;

import code.bae.dalvobex.Start_Activity_CodeBae;
import code.bae.dalvobex.selectimage;

public class StartSelectImageClickListener implements View.OnClickListener {
    public final Start_Activity_CodeBae activity;

    public StartSelectImageClickListener(Start_Activity_CodeBae activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, selectimage.class));
        this.activity.onSelectImageStarted();
    }
}
