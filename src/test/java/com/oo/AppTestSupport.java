package com.oo;

import android.os.Looper;
import android.util.Log;

import com.galrarex.main.BusinessAd;
import com.hn.union.ad.sdk.api.HNAd;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the app's tests: a fresh BusinessAd, the launch, the looper and the logs. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** BusinessAd is a process-wide singleton: give it the state of a new process. */
    public static void resetBusinessAd() throws Exception {
        Constructor<BusinessAd> constructor = BusinessAd.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        BusinessAd fresh = constructor.newInstance();
        for (Field field : BusinessAd.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(BusinessAd.getInstance(), field.get(fresh));
            }
        }
        BusinessAd.evnetMap.clear();
    }

    /** Launches YdActivity on a fresh BusinessAd and lets the custom config arrive. */
    public static ActivityController<YdActivity> launch() throws Exception {
        resetBusinessAd();
        return start();
    }

    /** Launches YdActivity on BusinessAd as it is and lets the custom config arrive. */
    public static ActivityController<YdActivity> start() {
        ActivityController<YdActivity> controller = Robolectric.buildActivity(YdActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static HNAd ad(String field) {
        return ReflectionHelpers.getField(BusinessAd.getInstance(), field);
    }

    /** Messages logged so far under a tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Messages of every tag, as tag: message, oldest first. */
    public static List<String> allLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.INFO) {
                messages.add(item.tag + ": " + item.msg);
            }
        }
        return messages;
    }
}
