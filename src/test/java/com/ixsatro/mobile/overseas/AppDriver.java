package com.ixsatro.mobile.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.JsBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.backend.AccountApi;

/**
 * Does the host's part of running the app under Robolectric, the way a phone does: starts the
 * launcher (or a given intent), then each activity that the app starts in turn, running the main
 * looper and its clock; hands a screen's result back to the screen that started it for one; takes a
 * PNG of each screen and reads the texts it shows.
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request code each started intent was started with (-1: not for a result), as Robolectric logs it. */
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    /** For each activity started for a result: the intent and the activity that started it. */
    private final Map<Activity, Intent> startedBy = new IdentityHashMap<>();
    private final Map<Activity, Activity> resultTo = new IdentityHashMap<>();
    private final File shots;
    private int shotCount;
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
        }
        // a phone resolves a service binding (the push SDK's channel) to its service: Robolectric hands a null name unless told
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.taobao.accs.ChannelService"), null);
        // a phone's unbindService does not call the connection's onServiceDisconnected (Robolectric does unless told)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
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
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name, true, getClass().getClassLoader()), p.authority);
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
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getComponent() == null && next.getData() != null
                    && String.valueOf(next.getData().getScheme()).startsWith("http")) {
                System.out.println("  (opens the browser at " + next.getData() + ")");
                continue;
            }
            start(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            Activity caller = resultTo.remove(done);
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

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        View root = current().getWindow().getDecorView();
        View v = id == 0 ? null : findShown(root, id);
        return v != null ? v : (id == 0 ? null : root.findViewById(id));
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
     * "name" clicks the view with that id name, "name=text" types the text into it ("$sms" in the text: the
     * last SMS code the backend stand-in sent to the number in the screen's phone field), "~text" clicks the
     * shown text, "$captcha" presses the Verify button of the picture captcha page shown over the screen,
     * "$allow" the Allow button of the system's permission dialog, "$back" the phone's back key,
     * "?text" waits (app time passing with the wall clock, at most five minutes) until the text shows.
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
            verifyCaptcha();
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
        int eq = step.indexOf('=');
        String name = eq < 0 ? step : step.substring(0, eq);
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + name + " on " + current().getClass().getName());
        }
        if (eq >= 0) {
            String text = step.substring(eq + 1);
            ((EditText) v).setText(text.contains("$sms") ? text.replace("$sms", smsCode()) : text);
        } else {
            v.performClick();
        }
        run(1000);
    }

    /** The code the stand-in last sent to the number typed into the shown phone field, as that phone shows it. */
    private String smsCode() {
        View phone = find("tv_phone_number");
        String number = phone instanceof TextView ? String.valueOf(((TextView) phone).getText()).trim() : null;
        String code = number == null ? null : AccountApi.codeSentTo(number);
        if (code == null) {
            throw new IllegalStateException("no SMS code sent to the phone number (" + number + ") on " + current().getClass().getName());
        }
        return code;
    }

    /**
     * What the Verify button of the captcha page (assets/picture_verf.html) does, as Robolectric's WebView
     * runs no script: hands a new session to the app's jsBridge on that page.
     */
    private void verifyCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.webview) : null;
        if (page == null || !"file:///android_asset/picture_verf.html".equals(shadowOf(page).getLastLoadedUrl())) {
            throw new IllegalStateException("no captcha page shown on " + current().getClass().getName());
        }
        ((JsBridge) shadowOf(page).getJavascriptInterface("jsBridge")).getData("captcha-" + System.currentTimeMillis() + "-" + new Random().nextInt(1_000_000_000));
        run(1000);
    }

    /** Clicks the shown view with this text (on a dialog over the screen first), or the nearest clickable view around it. */
    public void clickText(String text) {
        View v = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            v = findText(dialog.getWindow().getDecorView(), text, false);
        }
        if (v == null) {
            v = findText(current().getWindow().getDecorView(), text, true);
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

    /** The texts the current screen (and a dialog over it) shows. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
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

    /** Writes a PNG of the current screen and prints its name and texts. */
    public File shot() throws IOException {
        Activity a = current();
        Bitmap bitmap = draw();
        File f = new File(shots, String.format("%02d-%s.png", ++shotCount, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + a.getClass().getName() + " -> " + f);
        System.out.println("  texts: " + texts());
        return f;
    }

    /** Draws the current screen, with a dialog and popup windows over it, as the display shows it. */
    private Bitmap draw() {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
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
