/*
 * Plays the HN SDK's part for the hncp module's Entry, then prints what the HnCp stub logged. The
 * order is attach (with the application, a config holding gm_name and an init callback), then
 * application create, then activity create on a set-up YdActivity.
 */
package examples;

import android.os.Looper;

import com.hn.union.hncp.Entry;
import com.oo.YdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the HN SDK does with the hncp module, then what HnCp received.
 * Run: mvn -q test -Dtest=PluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    @Test
    public void run() throws Exception {
        Entry entry = new Entry();
        entry.attach(RuntimeEnvironment.getApplication(), new JSONObject().put("gm_name", "kitty"),
                () -> System.out.println("hncp init success"));
        entry.onApplicationCreate();
        YdActivity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        entry.onActivityCreate(activity);
        // Runs work posted to the main looper, so that HnCp's log is complete before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HnCp")) {
            System.out.println("HnCp received: " + item.msg);
        }
    }
}
