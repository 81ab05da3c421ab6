/*
 * Keeps its own stack of ActivityControllers and moves each one through the lifecycle. start stops
 * the screen below and sets up the new one. step idles the main looper, starts the activities the
 * top one asked for, destroys finished ones, passes their results to the parent that started them,
 * and brings the new top back to resumed. run and waitFor repeat step against wall-clock time, and
 * tap clicks and then steps once. find, findText, roots and screen search showing popups and
 * dialogs before the current activity. finishAll is meant for @After: it empties the stack and
 * clears static state.
 */
package com.lorleno.jnjktkdq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Plays the part of the device for the app under Robolectric: starts the backend stand-in, starts the
 * activities the app asks for, runs the main looper in step with real time, taps views and reads the screen.
 */
public final class Host {

    /**
     * Every activity started through Host, oldest first. Finished entries stay here until step or
     * finishAll destroys and removes them, which is why top() skips finishing or destroyed ones.
     */
    private static final List<Screen> stack = new ArrayList<>();

    /**
     * One started activity. parent and requestCode (-1 when no result was asked for) tell step
     * where to deliver its result. stopped records whether pause and stop already ran, so they are
     * not run twice.
     */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Screen parent;
        int requestCode;
        boolean stopped;
    }

    private Host() {
    }

    public static int startBackend() {
        return Backend.start();
    }

    /** The LAUNCHER activity of the entry: "exam" (com.lorleno.jnjktkdq) or "diary" (com.leon.test). */
    public static Activity launch(String entry) {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String prefix = "diary".equals(entry) ? "com.leon.test." : "com.lorleno.jnjktkdq.";
        // The first launcher activity whose class name starts with the entry's package prefix is
        // started. Any entry name other than "diary" maps to the exam prefix.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.startsWith(prefix)) {
                return start(new Intent(main).setClassName(app, info.activityInfo.name));
            }
        }
        throw new IllegalArgumentException("no launcher entry " + entry);
    }

    /**
     * Sets the class on a copy, so the caller's intent is not changed, and casts the result back
     * to the requested type.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return cls.cast(start(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls)));
    }

    private static Activity start(Intent intent) {
        return start(intent, null, -1);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, Screen parent, int requestCode) {
        Screen top = top();
        if (top != null && !top.stopped) {
            top.controller.pause().stop();
            top.stopped = true;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Screen screen = new Screen();
            screen.parent = parent;
            screen.requestCode = requestCode;
            stack.add(screen);
            screen.controller = Robolectric.buildActivity(cls, intent);
            screen.controller.setup();
            return screen.controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans from the newest entry down, so a finished activity not yet removed is skipped and the
     * one below it counts as the top.
     */
    private static Screen top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /** The activity on top that is not finishing, or null. */
    public static Activity current() {
        Screen top = top();
        return top == null ? null : top.controller.get();
    }

    /** Runs the main looper for about ms of real time, starting the activities asked for and closing finished ones. */
    public static void run(long ms) {
        // At least one step always runs, even for 0 or negative ms, because the deadline is
        // checked after stepping. Each step also sleeps 20 ms, so a run of 100 ms makes at most
        // about five steps.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds; false when it does not within ms. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        // The condition is checked before any step, so one that already holds returns true at
        // once. Otherwise steps continue until it holds or the deadline passes.
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private static void step() {
        // Advances the looper clock by 20 ms, running the tasks that come due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        IntentForResult next;
        // Drains the start requests of the newest stack entry. Each one is started with the
        // current top as its parent, and intents without a component are dropped. After each
        // start, the loop reads the queue of the newly started activity.
        while (!stack.isEmpty() && (next = shadowOf(stack.get(stack.size() - 1).controller.get()).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null) {
                start(next.intent, top(), next.requestCode);
            }
        }
        // Iterates over a copy because finished screens are removed inside the loop. A finishing
        // activity is paused and stopped if still running, then destroyed. If it was started for a
        // result and its parent is not destroyed, its result code and intent go to the parent's
        // onActivityResult.
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                if (!screen.stopped) {
                    screen.controller.pause().stop();
                }
                screen.controller.destroy();
                stack.remove(screen);
                if (screen.requestCode >= 0 && screen.parent != null && !screen.parent.controller.get().isDestroyed()) {
                    shadowOf(screen.parent.controller.get()).callOnActivityResult(screen.requestCode,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
            }
        }
        Screen top = top();
        // A stopped top is restarted, resumed and made visible. ViewRootImpl is not public API, so
        // its dispatchAppVisibility is called by reflection, and only when the decor view has a
        // root.
        if (top != null && top.stopped) {
            top.controller.restart().resume().visible();
            Object root = top.controller.get().getWindow().getDecorView().getViewRootImpl();
            if (root != null) {
                ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
            }
            top.stopped = false;
        }
        // The real 20 ms sleep lets other threads make progress between looper slices. An
        // interrupt is restored rather than lost.
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * performClick runs the click listener without any touch events. The step that follows runs
     * what the click posted and starts any activity it asked for.
     */
    public static void tap(View view) {
        view.performClick();
        step();
    }

    /** The shown view with this id name, searched in the open dialogs and popups first, then the current activity. */
    public static View find(String idName) {
        // The id name is resolved in the application's package. Only a view that isShown counts,
        // so a hidden match in one root does not stop the search from reaching a visible one in a
        // later root.
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The shown TextView whose text is this, in the open dialogs and popups first, then the current activity. */
    public static TextView findText(String text) {
        for (View root : roots()) {
            TextView view = findText(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first match. A branch that is not shown is skipped
     * whole. contentEquals compares characters only, so styled text matches its plain string.
     */
    private static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Order is the latest popup if it is showing, then shown dialogs from newest to oldest, then
     * the current activity's decor view, so lookups prefer what sits on top. Only the most recent
     * popup is considered.
     */
    public static List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        Activity activity = current();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    /** What the screen shows: each visible view with its id and text, open dialogs and popups first. */
    public static String screen() {
        // Meant as an assertion message: the first line names the current activity, then each root
        // is dumped in roots() order.
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        for (View root : roots()) {
            dump(root, 0, out);
        }
        return out.toString();
    }

    /**
     * A view that is not VISIBLE is skipped with all its children. A view is written only when it
     * has a resolvable id or non-empty text, indented two spaces per level, with line breaks in
     * its text turned into spaces. An id whose resource name cannot be found is left out.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = "";
            }
        }
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * Closes every activity started so far and lets go of the settings and databases the app's singletons hold,
     * so that the next test's application starts them anew (call from @After).
     */
    public static void finishAll() {
        // Goes newest first through every activity not yet destroyed: it finishes it, stops it if
        // needed and destroys it. The looper is then idled so tasks posted during teardown run
        // before static state is cleared.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.controller.get().isDestroyed()) {
                screen.controller.get().finish();
                if (!screen.stopped) {
                    screen.controller.pause().stop();
                }
                screen.controller.destroy();
            }
        }
        stack.clear();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // Closes every database held in the DAO_MAP static map of org.xutils.db.DbManagerImpl,
            // iterating over a copy of the values, then clears the app field of org.xutils.x$Ext.
            java.lang.reflect.Field daos = Class.forName("org.xutils.db.DbManagerImpl").getDeclaredField("DAO_MAP");
            daos.setAccessible(true);
            for (Object db : new ArrayList<>(((java.util.Map<?, ?>) daos.get(null)).values())) {
                ((java.io.Closeable) db).close();
            }
            java.lang.reflect.Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
            // Sets every static, non-final, non-primitive field of these three classes to null, so
            // cached instances are built again for the next application; final and primitive
            // fields keep their values. A missing class or field, or a failed close, becomes
            // IllegalStateException and fails the test.
            for (String name : new String[]{"com.leon.core.utils.SPUtils", "com.leon.test.utils.DiarySPUtils", "com.leon.test.utils.DBUtils"}) {
                for (java.lang.reflect.Field field : Class.forName(name).getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
                            && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
