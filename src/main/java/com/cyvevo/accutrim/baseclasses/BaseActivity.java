package com.cyvevo.accutrim.baseclasses;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvevo.accutrim.App;

import java.lang.reflect.Method;

import model.SyncType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens. While shown, a screen with @Subscribe methods receives the events
 * posted on the default EventBus.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        if (hasSubscribeMethods(this, BaseActivity.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    public App getApp() {
        return (App) getApplication();
    }

    public SyncType[] allSyncTypes() {
        return SyncType.values();
    }

    /**
     * EventBus refuses to register an object whose class declares no @Subscribe method. The
     * classes from the subscriber's own class up to base are looked at.
     */
    static boolean hasSubscribeMethods(Object subscriber, Class<?> base) {
        for (Class<?> c = subscriber.getClass(); c != base; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
