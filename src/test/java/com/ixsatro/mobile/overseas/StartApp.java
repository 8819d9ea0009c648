package com.ixsatro.mobile.overseas;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/**
 * The start command (README): starts the app under Robolectric the way a phone does, with the
 * backend stand-in. Properties: start.uri (a router URI given to the launcher as its data),
 * start.activity and start.extras ("k=v;k=v") to start a given screen instead, start.clicks
 * ("id,id=text,~shown text,$captcha,@uri=link,$alarm,$notification,...": click, type ("$sms" in the text: the
 * SMS code the stand-in sent to the number on the screen), click a text (swiping it into sight), pass the captcha page
 * shown, hand a router link to the app as a tapped link does, fire the app's next alarm, tap the newest notification;
 * "?text" waits until the text shows, "=text" types into the focused field, "$relaunch", "$otherdevice",
 * "$push=JSON", "$notifyoff"; see AppDriver.act), start.seconds (app time to run after each step, default 8).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class StartApp {

    @BeforeClass
    public static void backend() {
        // before the Application is created, so that its start-up requests reach the stand-in too
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        // Frames come with a display's vsync, paced by the clock (the login screen re-lays its window out on every layout).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        AppDriver driver = new AppDriver(new File("target/screens"));
        long settle = Long.parseLong(System.getProperty("start.seconds", "8")) * 1000;
        String activity = System.getProperty("start.activity", "");
        Intent intent;
        if (activity.isEmpty()) {
            intent = driver.launcherIntent(emptyToNull(System.getProperty("start.uri", "")));
        } else {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = new Intent().setClassName(pkg, activity.startsWith(".") ? pkg + activity : activity);
            for (String kv : System.getProperty("start.extras", "").split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
                }
            }
        }
        driver.start(intent);
        Activity last = null;
        for (long t = 0; t < settle; t += 1000) {
            driver.run(1000);
            if (driver.current() != last) {
                last = driver.current();
                driver.shot();
            }
        }
        driver.shot();
        for (String step : steps(System.getProperty("start.clicks", ""))) {
            if (!step.trim().isEmpty()) {
                System.out.println("click " + step.trim());
                driver.act(step.trim());
                driver.run(settle);
                driver.shot();
            }
        }
        System.out.println("backend requests: " + Backend.start().requests);
    }

    /** The steps of start.clicks: split at the commas that are not inside a step's JSON ("$push={...}"). */
    static List<String> steps(String clicks) {
        List<String> steps = new ArrayList<>();
        StringBuilder step = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < clicks.length(); i++) {
            char c = clicks.charAt(i);
            if (depth > 0 && c == '"' && clicks.charAt(i - 1) != '\\') {
                quoted = !quoted;
            } else if (!quoted && (c == '{' || c == '[')) {
                depth++;
            } else if (!quoted && depth > 0 && (c == '}' || c == ']')) {
                depth--;
            }
            if (c == ',' && depth == 0) {
                steps.add(step.toString());
                step.setLength(0);
            } else {
                step.append(c);
            }
        }
        steps.add(step.toString());
        return steps;
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
