package com.ixsatro.mobile.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.JsBridge;
import com.ixsatro.mobile.overseas.verifySDK.VerifyPopupActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.AccountApi;

/**
 * Does the host's part of running the app under Robolectric, the way a phone does: starts the
 * launcher (or a given intent), then each activity that the app starts in turn, running the main
 * looper and its clock; hands a screen's result back to the screen that started it for one; runs the
 * services the app starts; hands the sticky connectivity broadcast to the receivers that register for
 * it; takes a PNG of each screen and reads the texts it shows.
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request code each started intent was started with (-1: not for a result), as Robolectric logs it. */
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    /** For each activity started for a result: the intent and the activity that started it. */
    private final Map<Activity, Intent> startedBy = new IdentityHashMap<>();
    private final Map<Activity, Activity> resultTo = new IdentityHashMap<>();
    /** The services running (by class), and the start intents already handed to one (Robolectric keeps its log of them). */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final Map<String, Integer> lastStartId = new HashMap<>();
    private static final Set<Intent> serviceStarts = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The receiver registrations already handed the sticky connectivity broadcast. */
    private static final Set<ShadowApplication.Wrapper> stickyHandedTo = Collections.newSetFromMap(new IdentityHashMap<>());
    private final File shots;
    private int shotCount;
    private Toast lastToast;
    public final List<String> log = new ArrayList<>();

    /** The application whose manifest providers are made (once per application, as a phone's process start does). */
    private static Application providersOf;

    public AppDriver(File shots) {
        this.shots = shots;
        shots.mkdirs();
        if (providersOf != app) {
            providersOf = app;
            grantInstallPermissions();
            installProviders();
            services.clear();
            lastStartId.clear();
            serviceStarts.clear();
            stickyHandedTo.clear();
        }
        // a phone's unbindService does not call the connection's onServiceDisconnected (Robolectric does unless told)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // frames come as app time passes (run), so a running animation does not move the clock on its own
        ShadowChoreographer.setPaused(true);
    }

    /** Permissions a phone grants at install (protection level normal), when the manifest asks for them. */
    private static final List<String> NORMAL_PERMISSIONS = List.of(android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.CHANGE_WIFI_MULTICAST_STATE, android.Manifest.permission.WAKE_LOCK,
            android.Manifest.permission.VIBRATE);

    private void grantInstallPermissions() {
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String p : asked == null ? new String[0] : asked) {
                if (NORMAL_PERMISSIONS.contains(p)) {
                    shadowOf(app).grantPermissions(p);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the content providers the manifest declares (Robolectric leaves them to the host), e.g. the share SDK's init. */
    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name, true, getClass().getClassLoader())).create(p);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher activity's intent, as the home screen sends it, with a deep link when given. */
    public Intent launcherIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        if (uri != null) {
            intent.setData(android.net.Uri.parse(uri));
        }
        return intent;
    }

    public Activity start(Intent intent) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                log.add("no activity for " + intent);
                System.out.println("  (no activity handles " + intent + ")");
                return current();
            }
            cls = info.activityInfo.name;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls, true, getClass().getClassLoader());
            Activity caller = current();
            if (caller != null) {
                ShadowActivity.IntentForResult r;
                while ((r = shadowOf(caller).getNextStartedActivityForResult()) != null) {
                    requestCodes.put(r.intent, r.requestCode);
                }
            }
            Activity back = bringBack(cls, intent);
            if (back != null) {
                return back;
            }
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
            Integer requestCode = requestCodes.remove(intent);
            if (caller != null && requestCode != null && requestCode >= 0) {
                startedBy.put(ctl.get(), intent);
                resultTo.put(ctl.get(), caller);
            }
            stack.push(ctl);
            log.add(cls);
            return ctl.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * As Android does for a screen already on the stack that is started again singleTask (by the manifest), or with
     * FLAG_ACTIVITY_CLEAR_TOP while singleTop (by the manifest or FLAG_ACTIVITY_SINGLE_TOP): the screens above it
     * are finished and it gets the intent (onNewIntent) and resumes. Returns the screen brought back, or null.
     */
    private Activity bringBack(String cls, Intent intent) {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app.getPackageName(), cls), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (mode != ActivityInfo.LAUNCH_SINGLE_TASK && !(singleTop && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            return null;
        }
        ActivityController<? extends Activity> found = null;
        for (ActivityController<? extends Activity> ctl : stack) {
            if (ctl.get().getClass().getName().equals(cls) && !ctl.get().isFinishing()) {
                found = ctl;
                break;
            }
        }
        if (found == null) {
            return null;
        }
        if (stack.peek() == found) {
            found.pause();
        } else {
            // the top one is resumed, those under it already stopped
            stack.peek().pause().stop();
            while (stack.peek() != found) {
                ActivityController<? extends Activity> above = stack.pop();
                above.get().finish();
                above.destroy();
                resultTo.remove(above.get());
                startedBy.remove(above.get());
            }
            found.restart();
        }
        found.newIntent(intent);
        found.resume();
        log.add(cls);
        return found.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper for the given app time, letting background work arrive, following started activities. */
    public void run(long millis) {
        Looper main = Looper.getMainLooper();
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(main).idleFor(Duration.ofMillis(100));
            follow();
            // the display draws a frame (a picture fades in over the frames after it arrives)
            if (current() != null) {
                draw();
            }
        }
    }

    private void follow() {
        runServices();
        handSticky();
        List<Intent> started = new ArrayList<>();
        do {
            // Robolectric hands back the newest first; a phone stacks them in the order they were started
            for (Intent next : started) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getComponent() == null && next.getData() != null
                        && String.valueOf(next.getData().getScheme()).startsWith("http")) {
                    System.out.println("  (opens the browser at " + next.getData() + ")");
                    continue;
                }
                start(next);
                handSticky();
                shadowOf(Looper.getMainLooper()).idle();
            }
            started.clear();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
        } while (!started.isEmpty());
        dropFinishedBelow();
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            Activity caller = resultTo.remove(done);
            dropFinishedBelow();
            if (!stack.isEmpty()) {
                stack.peek().restart();
                // as Android does: the result reaches the screen that asked for it before it resumes
                if (caller != null && stack.stream().anyMatch(ctl -> ctl.get() == caller)) {
                    shadowOf(caller).receiveResult(startedBy.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
            }
            startedBy.remove(done);
        }
    }

    /** A screen under the top that has finished is destroyed at once (on a phone it does not come back first). */
    private void dropFinishedBelow() {
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> ctl = it.next();
            if (ctl != stack.peek() && ctl.get().isFinishing()) {
                it.remove();
                ctl.destroy();
                resultTo.remove(ctl.get());
                startedBy.remove(ctl.get());
            }
        }
    }

    /**
     * A phone with network holds the sticky connectivity broadcast and hands it to a receiver that registers for it,
     * after the registering step is done (Robolectric hands a sticky one over inside registerReceiver, if at all).
     */
    private void handSticky() {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction(connectivity.getAction()) && stickyHandedTo.add(w)) {
                w.broadcastReceiver.onReceive(w.context, connectivity);
            }
        }
    }

    /**
     * Runs the services the app started, as a phone does (Robolectric only logs them): creates each declared one (or
     * hands the running one the new start), and destroys one that stopped itself after its last start.
     */
    private void runServices() {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (!serviceStarts.add(intent)) {
                continue;
            }
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                System.out.println("  (no service handles " + intent + ")");
                continue;
            }
            String cls = info.serviceInfo.name;
            int startId = lastStartId.merge(cls, 1, Integer::sum);
            ServiceController<? extends Service> ctl = services.get(cls);
            try {
                if (ctl == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> c = (Class<? extends Service>) Class.forName(cls, true, getClass().getClassLoader());
                    ctl = Robolectric.buildService(c, intent).create();
                    services.put(cls, ctl);
                }
                ctl.withIntent(intent).startCommand(0, startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        services.entrySet().removeIf(e -> {
            ShadowService s = shadowOf(e.getValue().get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStartId.get(e.getKey()))) {
                e.getValue().destroy();
                return true;
            }
            return false;
        });
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = shownDialog();
        if (id != 0 && dialog != null && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        View root = current().getWindow().getDecorView();
        View v = id == 0 ? null : findShown(root, id);
        return v != null ? v : (id == 0 ? null : root.findViewById(id));
    }

    /** The top dialog showing over the current screen, or null. */
    private Dialog shownDialog() {
        List<Dialog> dialogs = shownDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /**
     * The dialogs showing over the current screen, oldest first, in the order the window manager stacks their windows
     * (those of a screen below are hidden under it, as on a phone).
     */
    private List<Dialog> shownDialogs() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(current().getSystemService(Context.WINDOW_SERVICE))).getViews();
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && dialog.getWindow() != null && !out.contains(dialog) && !(owner instanceof Activity && owner != current())) {
                out.add(dialog);
            }
        }
        out.sort(Comparator.comparingInt(d -> windows.indexOf(d.getWindow().getDecorView())));
        return out;
    }

    private static View findShown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * "name" clicks the view with that id name (a text field: touches it), "name=text" types the text into it ("$sms" in the text: the
     * last SMS code the backend stand-in sent to a number the screen shows, e.g. in its phone field), "~text" clicks the
     * shown text, "$captcha" passes the captcha page shown (the picture captcha's Verify button, or the older
     * captcha's success), "@uri=link" hands a router link to the app from the current screen as a tapped link does,
     * "$alarm" fires the app's next alarm, "$notification" taps the newest notification,
     * "$allow" the Allow button of the system's permission dialog, "$back" the phone's back key,
     * "?text" waits (app time passing with the wall clock, at most five minutes) until the text shows;
     * "=text" types the text into the field that has focus, "$relaunch" closes the app and opens it again,
     * "$otherdevice" signs the user's number in on another phone, "$push=JSON" hands the push SDK a message,
     * "$notifyoff" turns the app's notifications off in the phone's settings.
     */
    public void act(String step) {
        if (step.startsWith("~")) {
            clickText(step.substring(1));
            return;
        }
        if (step.startsWith("?")) {
            long deadline = System.currentTimeMillis() + 300_000;
            while (!texts().contains(step.substring(1))) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("no text " + step.substring(1) + " shown on " + current().getClass().getName());
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                run(200);
            }
            return;
        }
        if (step.equals("$captcha")) {
            if (current() instanceof VerifyPopupActivity) {
                passVerifyPopup();
            } else {
                verifyCaptcha();
            }
            return;
        }
        if (step.startsWith("@uri=")) {
            RSRouter.shared().jumpToWithUri(current(), step.substring("@uri=".length()));
            run(1000);
            return;
        }
        if (step.equals("$alarm")) {
            fireAlarm();
            return;
        }
        if (step.equals("$notification")) {
            tapNotification();
            return;
        }
        if (step.equals("$allow")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
            if (asked == null) {
                throw new IllegalStateException("no permission asked on " + current().getClass().getName());
            }
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            run(1000);
            return;
        }
        if (step.equals("$back")) {
            current().onBackPressed();
            run(1000);
            return;
        }
        if (step.equals("$relaunch")) {
            relaunch();
            return;
        }
        if (step.equals("$otherdevice")) {
            signInOnOtherPhone();
            return;
        }
        if (step.startsWith("$push=")) {
            push(step.substring("$push=".length()));
            return;
        }
        if (step.equals("$notifyoff")) {
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
            run(1000);
            return;
        }
        if (step.startsWith("=")) {
            typeIntoFocused(step.substring(1));
            run(1000);
            return;
        }
        int eq = step.indexOf('=');
        String name = eq < 0 ? step : step.substring(0, eq);
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + name + " on " + current().getClass().getName());
        }
        if (eq >= 0) {
            String text = step.substring(eq + 1);
            ((EditText) v).setText(text.contains("$sms") ? text.replace("$sms", smsCode()) : text);
        } else if (v instanceof EditText) {
            // a field is touched as a finger does: some open their input on the touch itself
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        } else {
            v.performClick();
        }
        run(1000);
    }

    /**
     * The code the stand-in last sent to a number the screen shows (typed into its phone field), as that phone shows it;
     * where the screen shows a number masked (136******22), the one sent to the signed-in user's own number, if it fits.
     */
    private String smsCode() {
        for (String number : texts()) {
            String code = AccountApi.codeSentTo(number);
            if (code != null) {
                return code;
            }
        }
        com.alibaba.fastjson.JSONObject account = AccountApi.accountById(SSPreference.getInstance().getUserId());
        String own = account == null ? null : account.getString("tel");
        for (String text : texts()) {
            Matcher masked = MASKED_NUMBER.matcher(text);
            while (own != null && masked.find()) {
                if (own.matches(masked.group().replace("*", "\\d")) && AccountApi.codeSentTo(own) != null) {
                    return AccountApi.codeSentTo(own);
                }
            }
        }
        throw new IllegalStateException("no SMS code sent to a phone number shown on " + current().getClass().getName());
    }

    private static final Pattern MASKED_NUMBER = Pattern.compile("\\d*\\*{2,}\\d*");

    /**
     * Types the text key by key into the field that has focus (a field may hand the focus on, as code boxes do); with
     * none focused, the user taps the first field in sight first.
     */
    private void typeIntoFocused(String text) {
        Dialog dialog = shownDialog();
        View window = dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        View first = window.findFocus() instanceof EditText ? null : firstField(window);
        if (first != null) {
            tap(window, first);
        }
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            View focused = window.findFocus();
            if (!(focused instanceof EditText)) {
                throw new IllegalStateException("no field has focus on " + current().getClass().getName());
            }
            EditText field = (EditText) focused;
            int start = Math.max(0, Math.min(field.getSelectionStart(), field.getSelectionEnd()));
            int end = Math.max(0, Math.max(field.getSelectionStart(), field.getSelectionEnd()));
            field.getText().replace(start, end, text.substring(i, text.offsetByCodePoints(i, 1)));
        }
    }

    /** The first field in sight that takes text, or null. */
    private static EditText firstField(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof EditText && v.isEnabled()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText f = firstField(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A finger taps the view (touch down and up at its middle), through the window as the touch screen hands it. */
    private static void tap(View window, View v) {
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 80 : 0), action, seen.exactCenterX(), seen.exactCenterY(), 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The user closes the app (every screen closes; the phone keeps its data) and opens it again from the launcher. */
    private void relaunch() {
        for (boolean shown = true; !stack.isEmpty(); shown = false) {
            ActivityController<? extends Activity> ctl = stack.pop();
            ctl.get().finish();
            if (shown) {
                ctl.pause().stop();
            }
            ctl.destroy();
        }
        resultTo.clear();
        startedBy.clear();
        requestCodes.clear();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing the closed screens started is opened
        }
        System.out.println("  (closes the app and opens it again)");
        start(launcherIntent(null));
        run(1000);
    }

    /** The signed-in user's number signs in on another phone: the stand-in starts a new session of the account there. */
    private void signInOnOtherPhone() {
        String userId = SSPreference.getInstance().getUserId();
        if (!AccountApi.signInOnOtherDevice(userId)) {
            throw new IllegalStateException("no account signed in (user " + userId + ")");
        }
        System.out.println("  (the account of user " + userId + " signs in on another phone)");
        run(1000);
    }

    /**
     * The push server's message reaches the app's push SDK, whose message service hands it (its JSON, as the SDK's
     * channel brings it) to the message handler the app set: that shows the SDK's notification.
     */
    private void push(String json) {
        UMessage message;
        try {
            message = new UMessage(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("push: " + e.getMessage() + " in " + json);
        }
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        run(1000);
    }

    /**
     * What the Verify button of the captcha page (assets/picture_verf.html) does, as Robolectric's WebView
     * runs no script: hands a new session to the app's jsBridge on that page.
     */
    private void verifyCaptcha() {
        Dialog dialog = shownDialog();
        WebView page = dialog != null ? dialog.findViewById(R.id.webview) : null;
        if (page == null || !"file:///android_asset/picture_verf.html".equals(shadowOf(page).getLastLoadedUrl())) {
            throw new IllegalStateException("no captcha page shown on " + current().getClass().getName());
        }
        ((JsBridge) shadowOf(page).getJavascriptInterface("jsBridge")).getData("captcha-" + System.currentTimeMillis() + "-" + new Random().nextInt(1_000_000_000));
        run(1000);
    }

    /**
     * What the older captcha page (VerifyPopupActivity) does when the user passes it, as Robolectric's WebView runs
     * no script: the stand-in's captcha script hands its bridge the ticket of the page's address (its sid).
     */
    private void passVerifyPopup() {
        WebView page = findWebView(current().getWindow().getDecorView());
        Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface("verifyBridge");
        if (bridge == null) {
            throw new IllegalStateException("no captcha page shown on " + current().getClass().getName());
        }
        String ticket = Uri.parse(current().getIntent().getStringExtra("jsurl")).getQueryParameter("sid");
        try {
            Method passed = bridge.getClass().getMethod("onSuccess", String.class, String.class);
            passed.setAccessible(true);
            passed.invoke(bridge, ticket, String.valueOf(System.currentTimeMillis()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        run(1000);
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView f = findWebView(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The time of the app's next alarm comes (its wall clock is the JVM's, which the host can't move on, so it
     * fires at once): the alarm manager sends its PendingIntent.
     */
    private void fireAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next == null) {
            throw new IllegalStateException("no alarm scheduled");
        }
        boolean wallClock = next.type == AlarmManager.RTC || next.type == AlarmManager.RTC_WAKEUP;
        System.out.println("  (fires the alarm set for " + (wallClock ? new Date(next.triggerAtTime) : next.triggerAtTime + " ms") + ")");
        alarms.fireAlarm(next);
        run(1000);
    }

    /** The user taps the newest notification: its content intent is sent, and an auto-cancel one goes from the shade. */
    private void tapNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification n : shadowOf(nm).getActiveNotifications()) {
            if (newest == null || n.getPostTime() > newest.getPostTime()
                    || n.getPostTime() == newest.getPostTime() && n.getNotification().when > newest.getNotification().when) {
                newest = n;
            }
        }
        if (newest == null || newest.getNotification().contentIntent == null) {
            throw new IllegalStateException("no notification to tap");
        }
        System.out.println("  (taps the notification " + newest.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                + ": " + newest.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + ")");
        try {
            newest.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            nm.cancel(newest.getTag(), newest.getId());
        }
        run(1000);
    }

    /**
     * Clicks the shown view with this text (on a dialog over the screen first), or the nearest clickable view around it;
     * a text below the fold is first brought into sight, as the user swipes the screen up until it shows.
     */
    public void clickText(String text) {
        View v = null;
        Dialog dialog = shownDialog();
        if (dialog != null) {
            v = findText(dialog.getWindow().getDecorView(), text, false);
        }
        View root = current().getWindow().getDecorView();
        if (v == null) {
            v = findText(root, text, true);
        }
        boolean covered = dialog != null;
        for (int swipes = 0; v == null && !covered && swipes < 30 && scrollingDown(root) != null; swipes++) {
            swipeUp(scrollingDown(root));
            v = findText(root, text, true);
        }
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " shown on " + current().getClass().getName());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        run(1000);
    }

    /** The largest view in sight that can scroll its content further up (a list or a scroll view), or null. */
    private static View scrollingDown(View v) {
        Rect seen = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(seen)) {
            return null;
        }
        View best = v.canScrollVertically(1) ? v : null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = scrollingDown(g.getChildAt(i));
                if (f != null && (best == null || area(f) > area(best))) {
                    best = f;
                }
            }
        }
        return best;
    }

    private static int area(View v) {
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        return seen.width() * seen.height();
    }

    /**
     * A finger drags the view's content up by half of its height in sight (touch down, moves, a rest, lift), through
     * the window as the touch screen hands it.
     */
    private void swipeUp(View scrolling) {
        Rect seen = new Rect();
        scrolling.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float from = seen.top + seen.height() * 3 / 4f;
        float to = seen.top + seen.height() / 4f;
        View window = current().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        int moves = 10;
        for (int i = 0; i <= moves + 2; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= moves + 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float y = from + (to - from) * Math.min(i, moves) / moves;
            // the finger rests before it lifts (no fling), so the content stops where it was dragged to
            MotionEvent e = MotionEvent.obtain(down, down + 16L * Math.min(i, moves) + (i > moves ? 500 : 0), action, x, y, 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        run(500);
    }

    private static View findText(View v, String text, boolean inBounds) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())
                && (!inBounds || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text, inBounds);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Scrolls the shown view with this id name (a list or a scroll view) by dy pixels. */
    public void scroll(String idName, int dy) {
        find(idName).scrollBy(0, dy);
        run(500);
    }

    /** The texts the current screen (and each dialog over it, oldest first) shows. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out, true);
        for (Dialog dialog : shownDialogs()) {
            collect(dialog.getWindow().getDecorView(), out, false);
        }
        return out;
    }

    /** The shown texts under v; on the screen itself only those inside its bounds (not a pager's other pages). */
    private static void collect(View v, List<String> out, boolean inBounds) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && (!inBounds || v.getGlobalVisibleRect(new Rect()))) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, inBounds);
            }
        }
    }

    /** Writes a PNG of the current screen and prints its name and texts (and a toast shown since the last one). */
    public File shot() throws IOException {
        Activity a = current();
        Bitmap bitmap = draw();
        File f = new File(shots, String.format("%02d-%s.png", ++shotCount, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + a.getClass().getName() + " -> " + f);
        System.out.println("  texts: " + texts());
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("  toast: " + toastText(toast));
        }
        return f;
    }

    /** The words of a toast: its text, or the texts of its own view. */
    public static String toastText(Toast toast) {
        List<String> out = new ArrayList<>();
        allTexts(toast.getView(), out);
        return out.isEmpty() ? ShadowToast.getTextOfLatestToast() : String.join(" ", out);
    }

    private static void allTexts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                allTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen, with the dialogs (oldest first) and popup windows over it, as the display shows it. */
    private Bitmap draw() {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (Dialog dialog : shownDialogs()) {
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            c.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / (bottom ? 1f : 2f));
            d.draw(c);
        }
        // popup windows shown over the screen (drawn at their gravity's edge, as the window manager places them)
        ShadowWindowManagerImpl windows = Shadow.extract(current().getSystemService(Context.WINDOW_SERVICE));
        for (View w : windows.getViews()) {
            if (!w.isShown() || !(w.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if (lp.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW || lp.type > WindowManager.LayoutParams.LAST_SUB_WINDOW
                    || lp.token == null || lp.token != root.getWindowToken()) {
                continue;
            }
            Canvas c = new Canvas(bitmap);
            c.translate(lp.x, (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? root.getHeight() - w.getHeight() - lp.y : lp.y);
            w.draw(c);
        }
        return bitmap;
    }
}
