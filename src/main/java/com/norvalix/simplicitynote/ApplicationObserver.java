/*
 * Watches the app's lifecycle. When the app comes back to the foreground, it opens UnlockActivity
 * if a password is set, the security behavior is "immediate" and the lock screen is not already
 * active. Going to the background is only logged.
 */
package com.norvalix.simplicitynote;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ApplicationObserver implements LifecycleObserver {

    Context context;
    static String active;

    public ApplicationObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appInForeground() {

        // An empty appPassword means no lock is set. The isLockActive check stops a second unlock
        // screen from opening while one is already up.
        if (!MainActivity.appPassword.equals("") && MainActivity.securityBehavior.equals("immediate") && !UnlockActivity.isLockActive) {
            Intent intent = new Intent(context, UnlockActivity.class);
            context.startActivity(intent);
        }
        Log.i("App", "app went to foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appInBackground() {
        Log.i("App", "app went to background");
    }

}
