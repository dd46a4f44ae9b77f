package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hn.union.ad.sdk.platform.IHNCustomListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Replaces the HN operator-config server: the customEvents JSON is read from the file that the
 * setting hn.custom.events names (default stubs/custom_events.json) and answered on the main
 * looper.
 */
public class HNToolsEntry {
    public static void requestCustomEvents(Activity activity, final IHNCustomListener listener) {
        final String path = System.getProperty("hn.custom.events", "stubs/custom_events.json");
        new Handler(Looper.getMainLooper()).post(() -> {
            String text;
            try {
                text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                listener.onFail("cannot read " + path + ": " + e);
                return;
            }
            listener.onSuccess(text);
        });
    }
}
