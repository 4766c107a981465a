/*
 * Drives the SDK under Robolectric from a script of text lines, each naming a game call, a UI
 * action or a device event. main turns its arguments into system properties and runs the JUnit
 * Session on a daemon thread; Session.play launches the activity and passes each line to run. run
 * dispatches on the first word, then steps the main looper until printing stops. System.out is
 * replaced once with a tee that copies every byte to the real console and appends each finished
 * line to a shared list. mark records the list size before each line, so await and output see only
 * that line's output.
 */
package com.caltanix.example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.caltanix.sdk.unity3d.CGUnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game stand-in: plays what a Unity game's scripts and its player do, one line at a time, against the SDK
 * running under Robolectric, and prints every callback the SDK sends the game.
 * Usage: GameDriver [offline] [file of lines]; standard input without a file.
 */
public class GameDriver {
    /**
     * Package prefixes tried in this order when a call names a class without a package; the first
     * that loads wins, so a simple name present in two packages resolves to the earlier one.
     */
    private static final String[] PACKAGES = {"com.caltanix.sdk.unity3d.", "com.caltanix.sdk.unity3d.core.",
            "com.caltanix.sdk.unity3d.payment.", "com.caltanix.sdk.unity3d.advertising.",
            "com.caltanix.sdk.unity3d.config.", "com.caltanix.sdk.unity3d.dynamiclink.", "com.cm.plugin."};
    /**
     * Every complete line printed since the tee was installed, shared by all drivers in the JVM;
     * every access synchronizes on the list itself because output can arrive from threads other
     * than the one playing lines.
     */
    private static final List<String> lines = new ArrayList<>();
    /**
     * The real standard output, kept once the tee replaces System.out; being non-null also means
     * the tee is installed, so a later launch does not wrap it a second time.
     */
    private static PrintStream console;
    /**
     * Lets the process lifecycle be initialized only once per JVM, however many times launch runs.
     */
    private static boolean processStarted;
    private final ActivityController<CGUnityPlayerActivity> controller;
    /**
     * Size of lines when the current line started playing; await and output read only from this
     * index on.
     */
    private int mark;

    /**
     * Each argument sets one property: the word offline sets driver.offline to true, and any other
     * argument becomes driver.lines, so with two file names the last one wins.
     */
    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            System.setProperty(arg.equals("offline") ? "driver.offline" : "driver.lines", arg.equals("offline") ? "true" : arg);
        }
        Result[] result = new Result[1];
        // The result is passed out through a one-element array because a lambda can capture only
        // effectively final locals.
        Thread thread = new Thread(() -> result[0] = JUnitCore.runClasses(Session.class));
        thread.setDaemon(true);
        thread.start();
        thread.join();
        result[0].getFailures().forEach(f -> System.out.println("driver failed: " + f.getTrace()));
        // Exit status 0 only when the session passed; each failure's stack trace is printed first.
        System.exit(result[0].wasSuccessful() ? 0 : 1);
    }

    /** Runs the lines of the file (or standard input) named by the system property driver.lines. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void play() throws Exception {
            // Boolean.getBoolean is true only when the property's text is "true", ignoring case.
            GameDriver driver = launch(Boolean.getBoolean("driver.offline"));
            String file = System.getProperty("driver.lines");
            // With no driver.lines property, lines are read from standard input until it closes.
            try (BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file))) {
                for (String line; (line = in.readLine()) != null; ) {
                    // Each line is echoed before it plays, so the transcript shows its output
                    // directly under it.
                    System.out.println("> " + line);
                    try {
                        driver.run(line);
                    } catch (Exception e) {
                        // Reflective calls wrap the thrown exception in InvocationTargetException;
                        // unwrapping prints the SDK's own exception. A failing line is reported
                        // and playback goes on to the next line.
                        Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                        System.out.println("error " + cause);
                    }
                }
            }
        }
    }

    private GameDriver(ActivityController<CGUnityPlayerActivity> controller) {
        this.controller = controller;
    }

    /** Starts the backend stand-in and the game's launcher activity; offline plays the game that ships its config. */
    public static GameDriver launch(boolean offline) throws Exception {
        if (console == null) {
            console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                private final StringBuilder line = new StringBuilder();

                @Override
                public synchronized void write(int b) {
                    console.write(b);
                    // Only a newline ends a line, so text printed without one stays buffered and
                    // await cannot see it yet. Each byte is cast to a char on its own, so
                    // non-ASCII text is stored byte by byte while the console still gets the raw
                    // bytes.
                    if (b == '\n') {
                        synchronized (lines) {
                            lines.add(line.toString());
                        }
                        line.setLength(0);
                    } else {
                        line.append((char) b);
                    }
                }
            }, true));
        }
        BackendServer.start();
        // what a real device has and Robolectric's doesn't: an android id, a brightness, battery and network states,
        // a mounted external storage and storage figures (64 GB, 20 GB free, in blocks of 4 KB)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        for (java.io.File storage : new java.io.File[]{android.os.Environment.getExternalStorageDirectory(), android.os.Environment.getDataDirectory()}) {
            // Both the external storage directory and the data directory get the same figures.
            org.robolectric.shadows.ShadowStatFs.registerStats(storage, 16777216, 5242880, 5242880);
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                .putExtra("status", android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf((android.os.BatteryManager) app.getSystemService(android.content.Context.BATTERY_SERVICE))
                .setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        if (offline) {
            // the manifest's production flag selects the secret that carries the offline game's config
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .applicationInfo.metaData.putBoolean("dd_sdk_environment_production", true);
        }
        if (!processStarted) {
            // what androidx.startup's provider does when a game's process starts
            processStarted = true;
            androidx.lifecycle.ProcessLifecycleOwner.init$lifecycle_process_release(app);
        }
        // Resets the SDK's current activity before the new one is built, so the activity of an
        // earlier launch is not picked up.
        com.caltanix.sdk.utils.ContextUtils.setCurrentActivity(null);
        // setup() takes the activity through create, start, post-create, resume and visible.
        GameDriver driver = new GameDriver(Robolectric.buildActivity(CGUnityPlayerActivity.class).setup());
        // A 500 ms quiet period is enough at launch; lines played later wait for 1500 ms.
        driver.settle(500);
        return driver;
    }

    /** Launches the game and installs the SDK in sandbox, as the game's first script does. */
    public static GameDriver installed() throws Exception {
        GameDriver game = launch(false);
        // If setDelegate takes an interface, convert turns this null into a printing proxy.
        game.run("call CGSdkWrapper.setDelegate [null]");
        game.run("call CGSdkWrapper.install [\"sandbox\"]");
        // Blocks until a line containing the install success callback is printed; await throws if
        // none comes.
        game.await("OnSdkInstallSuccess");
        return game;
    }

    public Activity activity() {
        return controller.get();
    }

    /** Plays one line; then lets the main looper and the SDK's requests run until the output is quiet. */
    public void run(String line) throws Exception {
        // mark is taken before the line runs, so everything the line causes counts as its output.
        synchronized (lines) {
            mark = lines.size();
        }
        // Splits into at most three words: the verb, the first operand, and the rest kept whole,
        // so JSON with spaces survives. For example, call CGSdkWrapper.install ["sandbox"] gives
        // call, CGSdkWrapper.install and ["sandbox"].
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            // A blank line splits to a single empty word; a comment needs "#" followed by a space,
            // since "#note" falls to default and fails.
            case "":
            case "#":
                return;
            case "call":
                // With no JSON given, the method must take no parameters.
                call(words[1], words.length > 2 ? words[2] : "[]");
                break;
            case "tap":
                view(words[1]).performClick();
                break;
            case "type":
                ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "shot":
                shot(words[1]);
                break;
            case "result":
                // Form: result requestCode resultCode [uri]. Data is attached only when a uri
                // follows the result code; result 7 -1 file:/tmp/a.png gives request 7, result -1
                // and a content uri for a.png.
                Intent data = words.length > 2 && words[2].contains(" ") ? new Intent().setData(picked(words[2].split(" ", 2)[1])) : null;
                shadowOf(activity()).callOnActivityResult(Integer.parseInt(words[1]), Integer.parseInt(words[2].split(" ")[0]), data);
                break;
            case "permit":
                // Form: permit requestCode permission true|false. A grant is also recorded on the
                // application shadow, so later permission checks agree with the result delivered
                // next.
                String[] permit = words[2].split(" ");
                if (Boolean.parseBoolean(permit[1])) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permit[0]);
                }
                activity().onRequestPermissionsResult(Integer.parseInt(words[1]), new String[]{permit[0]},
                        new int[]{Boolean.parseBoolean(permit[1]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
                break;
            case "launch":
                // as a device hands it: the link in the data, and in Play services' extra for a dynamic link
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]))
                        .putExtra(com.google.firebase.dynamiclinks.FirebaseDynamicLinks.EXTRA_DYNAMIC_LINK_DATA, words[1]);
                // setIntent comes before newIntent, so getIntent returns the link while the
                // activity handles it and after it resumes.
                controller.pause();
                activity().setIntent(intent);
                controller.newIntent(intent);
                controller.resume();
                break;
            case "home":
                // home pauses then stops; front restarts then resumes, as a return to the
                // foreground does.
                controller.pause().stop();
                break;
            case "front":
                controller.restart().resume();
                break;
            case "notification":
                android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                android.service.notification.StatusBarNotification[] posted = nm.getActiveNotifications();
                // Sends the content intent of the last active notification; with none posted,
                // index -1 throws and play prints the error.
                posted[posted.length - 1].getNotification().contentIntent.send();
                break;
            case "install":
                // Form: install package [action [scheme]]. For install com.x.y
                // android.intent.action.VIEW https, the fake activity com.x.y.Main gets a filter
                // with that action, the default category and the https scheme, so an intent of
                // that shape resolves to it. With only a package, nothing can be resolved to it.
                String[] app = (words[1] + (words.length > 2 ? " " + words[2] : "")).split(" ");
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = app[0];
                info.applicationInfo = new android.content.pm.ApplicationInfo();
                info.applicationInfo.packageName = app[0];
                org.robolectric.shadows.ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
                spm.installPackage(info);
                if (app.length > 1) {
                    android.content.ComponentName cn = new android.content.ComponentName(app[0], app[0] + ".Main");
                    spm.addActivityIfNotPresent(cn);
                    android.content.IntentFilter filter = new android.content.IntentFilter(app[1]);
                    filter.addCategory(Intent.CATEGORY_DEFAULT);
                    if (app.length > 2) filter.addDataScheme(app[2]);
                    spm.addIntentFilterForActivity(cn, filter);
                }
                break;
            case "wait":
                // time passes for the game: its timers that are due run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
        // Output counts as quiet after 1500 ms with no new line, within settle's 15 s cap.
        settle(1500);
        // Drains the activities started during the line and prints each one as an intent uri.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started " + started.toUri(0));
        }
    }

    /**
     * The first line printed since the last line was played that contains the text; fails once the SDK has printed
     * nothing for 20 s (a slow machine still makes progress) or after 5 minutes.
     */
    public String await(String text) throws Exception {
        long start = System.currentTimeMillis();
        long quietSince = start;
        // Scanning starts at mark, so a match printed during run, before await was called, is
        // still found.
        int seen = mark;
        while (System.currentTimeMillis() - quietSince < 20000 && System.currentTimeMillis() - start < 300000) {
            synchronized (lines) {
                // Only lines added since the last pass are checked; seen then moves to the end.
                for (String line : lines.subList(seen, lines.size())) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
                if (lines.size() > seen) {
                    seen = lines.size();
                    // New output resets the quiet clock, so the 20 s limit counts from the last
                    // printed line.
                    quietSince = System.currentTimeMillis();
                }
            }
            // Between checks the looper and background threads get time to print more.
            step();
        }
        throw new AssertionError("no output with " + text);
    }

    public List<String> output() {
        synchronized (lines) {
            // A copy, so the caller neither holds the lock nor sees lines added later.
            return new ArrayList<>(lines.subList(mark, lines.size()));
        }
    }

    private void step() throws InterruptedException {
        // The looper's clock moves 50 ms, running the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Real time passes as well, so work on other threads can progress.
        Thread.sleep(50);
    }

    /** Runs the main looper until nothing is printed for quietMs (at most 15 s). */
    private void settle(long quietMs) throws InterruptedException {
        // Hard 15 s cap in real time; if output never goes quiet, settle returns anyway without an
        // error.
        long end = System.currentTimeMillis() + 15000;
        // -1 makes the first step count as a change, so the quiet timer starts only after one step
        // has run.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            step();
            int size;
            synchronized (lines) {
                size = lines.size();
            }
            if (size != seen) {
                seen = size;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMs) {
                return;
            }
        }
    }

    private void call(String target, String argsJson) throws Exception {
        // The last dot splits class from method, so the class may carry a package: com.x.Foo.bar
        // calls bar on com.x.Foo. A target with no dot makes substring throw.
        int dot = target.lastIndexOf('.');
        Class<?> cls = find(target.substring(0, dot));
        if (cls.getName().startsWith("com.android.billingclient.")) {
            // the billing stand-in answers unpaid: only a test's own call may put a purchase on the device
            throw new IllegalArgumentException("no calls into the billing stand-in: " + target);
        }
        String name = target.substring(dot + 1);
        JSONArray args = new JSONArray(argsJson);
        // Only public methods, inherited ones included; the first with the right name, parameter
        // count and convertible arguments is invoked, and an overload whose conversion throws is
        // skipped.
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length()) {
                Object[] values;
                try {
                    values = convert(method.getParameterTypes(), args);
                } catch (RuntimeException e) {
                    continue;
                }
                method.setAccessible(true);
                // Instance methods run on the object from instance(); static ones get null.
                Object target0 = Modifier.isStatic(method.getModifiers()) ? null : instance(cls);
                Object result = method.invoke(target0, values);
                // Only non-void methods print a return line.
                if (method.getReturnType() != void.class) {
                    System.out.println("return " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no method " + target + " for " + argsJson);
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        // A name containing a dot is taken as fully qualified.
        if (name.contains(".")) {
            return Class.forName(name);
        }
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static Object instance(Class<?> cls) throws Exception {
        // The public no-argument getters getInstance and SharedInstance are tried in that order.
        for (String getter : new String[]{"getInstance", "SharedInstance"}) {
            try {
                return cls.getMethod(getter).invoke(null);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(cls.getName() + " has no instance");
    }

    private static Object[] convert(Class<?>[] types, JSONArray args) {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = args.opt(i);
            Class<?> type = types[i];
            // A null for an interface parameter becomes a printing proxy, so the game's callbacks
            // show up in the output.
            if (type.isInterface() && (arg == null || arg == JSONObject.NULL)) {
                values[i] = proxy(type);
            } else if (arg == null || arg == JSONObject.NULL) {
                // Throwing here makes call skip this overload and try the next one.
                if (type.isPrimitive()) throw new IllegalArgumentException();
                values[i] = null;
            } else if (type == String.class) {
                // Any JSON value is accepted for a String, as its text: 5 becomes "5".
                values[i] = arg.toString();
            } else if (type == int.class || type == Integer.class) {
                // A JSON string for a number fails the cast and skips the overload; 3.7 for an int
                // is truncated to 3.
                values[i] = ((Number) arg).intValue();
            } else if (type == long.class || type == Long.class) {
                values[i] = ((Number) arg).longValue();
            } else if (type == float.class || type == Float.class) {
                values[i] = ((Number) arg).floatValue();
            } else if (type == double.class || type == Double.class) {
                values[i] = ((Number) arg).doubleValue();
            } else if (type == boolean.class || type == Boolean.class) {
                values[i] = (Boolean) arg;
            } else if (type == String[].class) {
                JSONArray items = (JSONArray) arg;
                String[] strings = new String[items.length()];
                for (int j = 0; j < strings.length; j++) strings[j] = items.optString(j);
                values[i] = strings;
            } else if (type.isInstance(arg)) {
                values[i] = arg;
            } else {
                throw new IllegalArgumentException(type.getName());
            }
        }
        return values;
    }

    /** The game's callback proxy (Unity's AndroidJavaProxy): prints what the SDK calls on it. */
    private static Object proxy(Class<?> type) {
        // Callbacks from advertising interfaces print under "ad "; any other interface prints
        // under its simple name.
        String prefix = type.getSimpleName().contains("Advertising") ? "ad " : type.getSimpleName() + " ";
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, method, args) -> {
            // Object's methods are answered here: equals by identity, hashCode by identity hash,
            // and toString by the interface name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
            }
            // For onCommonResult, only the first argument is printed.
            if (method.getName().equals("onCommonResult")) {
                System.out.println("callback " + args[0]);
            } else {
                // args is null for a method without parameters.
                System.out.println(prefix + method.getName() + " " + (args == null ? "" : Arrays.toString(args)));
            }
            return null;
        });
    }

    /** The showing view with that id name, from the top window down. */
    public View view(String idName) {
        // An unknown id name yields 0, so no window matches and the lookup throws.
        int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window is searched first, so a dialog over the activity wins, and hidden views
        // are passed over.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id == 0 ? null : roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " is showing");
    }

    /** A file handed back as a gallery app does: as a content uri the SDK reads it through. */
    private static Uri picked(String uri) {
        if (!uri.startsWith("file:")) {
            // Anything that is not a file uri is handed back unchanged.
            return Uri.parse(uri);
        }
        java.io.File file = new java.io.File(Uri.parse(uri).getPath());
        Uri content = Uri.parse("content://media/picked/" + file.getName());
        // The supplier opens the file each time the uri is read; a missing file shows up as an
        // IllegalStateException at that point.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(content, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return content;
    }

    private void shot(String file) throws Exception {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // The topmost window root is drawn, or the activity's decor view when no window is
        // registered.
        View top = roots.isEmpty() ? activity().getWindow().getDecorView() : roots.get(roots.size() - 1);
        // A view that has not been laid out has width 0, so a 1080 x 1920 default is used.
        int width = top.getWidth() > 0 ? top.getWidth() : 1080;
        int height = top.getHeight() > 0 ? top.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot " + file + " " + width + "x" + height);
    }
}
