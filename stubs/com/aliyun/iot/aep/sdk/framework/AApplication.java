// Stand-in for the vendor IoT SDK's base Application: keeps the instance and the activity in front (for the SDK's own dialogs).
package com.aliyun.iot.aep.sdk.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AApplication extends Application {
    private static AApplication sInstance;
    private static Activity sTop;

    public static AApplication getInstance() {
        return sInstance;
    }

    public static Activity getTopActivity() {
        return sTop;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { sTop = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { sTop = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (sTop == a) sTop = null; }
        });
    }
}
