// Part of the stand-in host (stubs/): drives the app under Robolectric the way a device would — starts the
// activities the app asks for, waits until its requests and threads are done, taps views, reads the screen.
package com.obdera.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obdera.frame.activity.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** Starts an activity as the launcher would, and waits for it to settle. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        intent = intent == null ? new Intent() : intent;
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        push(type, intent);
        settle();
        return type.cast(top());
    }

    /** Brings up a new activity; the one in front is paused first, as on a device. */
    private void push(Class<? extends Activity> type, Intent intent) {
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** The activity in front; activities the app started since are brought up first, closed ones dropped (their result
     *  handed to the one below when it asked for one). */
    public Activity top() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ShadowActivity.IntentForResult asked = shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult();
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    clearTo(type);
                }
                push(type, next);
                if (asked != null && asked.intent.filterEquals(next) && asked.requestCode >= 0) {
                    requestCodes.put(stack.get(stack.size() - 1).get(), asked.requestCode);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            Integer requestCode = requestCodes.remove(done);
            if (requestCode != null) {
                shadowOf(stack.get(stack.size() - 1).get()).callOnActivityResult(requestCode,
                        shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            stack.get(stack.size() - 1).resume();
            settle();
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** FLAG_ACTIVITY_CLEAR_TOP, as on a device: the activity of that type and those above it close (the new one is made
     *  anew, as for a standard launch mode). */
    private void clearTo(Class<? extends Activity> type) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == type) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                while (stack.size() > i) {
                    stack.remove(stack.size() - 1).stop().destroy();
                }
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                return;
            }
        }
    }

    /** The screen a person sees: the front activity, or the tab that an ActivityGroup embeds. */
    public Activity screen() {
        Activity top = top();
        if (top instanceof ActivityGroup && ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity() != null) {
            return ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity();
        }
        return top;
    }

    /** Runs the main looper until no request is in flight and nothing has happened for a while (at most 20 s); its clock
     *  moves on as it waits, so that the work posted with a delay that falls due runs, as on a device. */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            quiet = inFlight() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int inFlight() {
        final int[] count = {0};
        RequestQueue queue = BaseApplication.getInstance().getRequestQueue();
        queue.cancelAll(request -> {
            count[0]++;
            return false;
        });
        return count[0];
    }

    /** Taps the view with that id name (or, failing that, the first view showing that text) on the screen, a list row
     *  as the list's item click, then settles. */
    public void tap(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing on screen is " + idOrText);
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent(); // the touch goes to the clickable view around the text
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent(); // a plain list row: the list's item click
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
        runServices();
    }

    /** Runs each service the app started, as a device does, until it stops itself (at most 30 s). */
    private void runServices() {
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(type, start).create().startCommand(0, 1).get();
                long end = System.currentTimeMillis() + 30000;
                while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
                    settle();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types the text into the edit field with that id name. */
    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
    }

    /** The view with that id name or text in an open dialog, else on the screen. */
    public View find(String idOrText) {
        Activity top = top();
        int id = top.getResources().getIdentifier(idOrText, "id", top.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] windows = {dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                screen().getWindow().getDecorView(), top.getWindow().getDecorView()};
        for (View window : windows) {
            View view = id == 0 || window == null ? null : window.findViewById(id);
            view = view != null || window == null ? view : withText(window, idOrText);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views of the front activity (an ActivityGroup's embedded tab included), in order. */
    public List<String> texts() {
        return texts(top().getWindow().getDecorView());
    }

    /** The texts of the visible text views under the view (a dialog's window, say), in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the front activity's window into a PNG file. */
    public File screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
