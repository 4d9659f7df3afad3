package com.quarotec.androidp2pclientwithlt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import standin.cloud.Cloud;
import standin.device.SimDevice;

/** Base of the app's tests: the app runs from its manifest; static state of one test does not reach the next. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static final Class<?>[] SINGLETONS = {DeviceManager.class, CwUserClient.class, CwCloudClient.class,
            com.quarotec.androidp2pclientwithlt.utils.MyAppFirstLoginPreferences.SharedPreferencesUtil.class};

    @After
    public void resetStaticState() throws Exception {
        Cloud.get().reset();
        SimDevice.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Field f : GlobalData.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            if (f.getType() == boolean.class) f.setBoolean(null, false);
            else if (f.getType() == int.class) f.setInt(null, 0);
            else if (f.getType() == String.class && !f.getName().equals("storage_dir0")) f.set(null, "");
        }
        Field acts = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("mActivityList");
        acts.setAccessible(true);
        Field blankj = acts.getDeclaringClass().getDeclaredField("INSTANCE");
        blankj.setAccessible(true);
        ((java.util.List<?>) acts.get(blankj.get(null))).clear();
        for (Class<?> c : SINGLETONS) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs what the main looper holds for the given time, as the app would see it pass. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
