package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Start_Activity_CodeBae;

public class StartRateClickListener implements View.OnClickListener {
    public final Start_Activity_CodeBae activity;

    public StartRateClickListener(Start_Activity_CodeBae activity) {
        this.activity = activity;
    }

    /**
     * The market scheme points at this app's own store listing, built from its package name.
     */
    @Override
    public void onClick(View view) {
        this.activity.openUrl("market://details?id=" + this.activity.getPackageName());
    }
}
