// Stand-in for a part of the Android host that Robolectric lacks: LocalActivityManager.startActivity does not
// run under Robolectric on SDK 35, so this shadow builds each embedded activity through Robolectric, keeps it
// by id, and hands back its window for the ActivityGroup to embed.
package com.obdera.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    private final Map<String, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private String currentId;
    private boolean paused;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> current = currentId == null ? null : controllers.get(currentId);
        if (current != null) {
            current.pause();
        }
        ActivityController<? extends Activity> controller = controllers.get(id);
        if (controller != null && controller.get().getIntent().filterEquals(intent)) {
            controller.resume();
        } else {
            if (controller != null) {
                controller.destroy();
            }
            Class<? extends Activity> type = activityClass(intent);
            controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            controllers.put(id, controller);
        }
        currentId = id;
        paused = false;
        return controller.get().getWindow();
    }

    /** The group's onPause and onResume pause and resume the embedded activity in front. */
    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (currentId != null && !paused) {
            controllers.get(currentId).pause();
            paused = true;
        }
    }

    @Implementation
    protected void dispatchResume() {
        if (currentId != null && paused) {
            controllers.get(currentId).resume();
            paused = false;
        }
    }

    /** The group's onDestroy destroys the embedded activities. */
    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            controller.destroy();
        }
        controllers.clear();
        currentId = null;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = controllers.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return getActivity(currentId);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
