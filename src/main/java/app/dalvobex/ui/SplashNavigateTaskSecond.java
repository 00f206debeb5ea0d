/*
 * Same body as SplashNavigateTask: running it calls SplashActivity.continueToNext with the stored
 * activity, giving the same step.
 */
package app.dalvobex.ui;

import code.bae.dalvobex.SplashActivity;

public class SplashNavigateTaskSecond implements Runnable {
    public final SplashActivity activity;

    public SplashNavigateTaskSecond(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.continueToNext(this.activity);
    }
}
