/*
 * Checks the HnCp plugin Entry and its CustomDataListener, reading every result from the HnCp log
 * tag. attach takes init params and a listener, onApplicationCreate then logs an init line with
 * the application and gm_name followed by the listener's success line, and onActivityCreate leads
 * to one local scf call. CustomDataListener parses a customEvents body and passes on only one
 * switched-on AD_CALL value.
 */
package com.hn.union.hncp;

import com.hn.union.ad.sdk.platform.BaseEntry;
import com.oo.YdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static com.oo.AppTestSupport.idle;
import static com.oo.AppTestSupport.launch;
import static com.oo.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private final Entry entry = new Entry();

    private void attach(String initParams) throws Exception {
        entry.attach(RuntimeEnvironment.getApplication(), new JSONObject(initParams), new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
                android.util.Log.i("HnCp", "init success");
            }
        });
    }

    @Test
    public void pluginInitsHnCpAndHandsOnTheAdCall() throws Exception {
        // The second attach with {} gives gm_name=null in the log, so a missing key is passed on
        // as null rather than rejected.
        attach("{\"gm_name\":\"kitty\"}");
        entry.onApplicationCreate();
        attach("{}");
        entry.onApplicationCreate();
        YdActivity activity = launch().get();
        entry.onActivityCreate(activity);
        idle();
        String app = RuntimeEnvironment.getApplication().toString();
        assertEquals(Arrays.asList("init " + app + " gm_name=kitty", "init success",
                "init " + app + " gm_name=null", "init success", "scf local-call"), logs("HnCp"));
    }

    @Test
    public void onlySwitchedOnAdCallsWithAValueReachHnCp() {
        CustomDataListener listener = new CustomDataListener(entry);
        // Of these entries only "first" reaches HnCp: switched-off entries, an empty or missing
        // value, another event id and a non-object item are skipped, and the later "after" entry
        // is not forwarded either.
        listener.onSuccess("{\"customEvents\":["
                + "{\"eventId\":\"AD_CALL\",\"eventSwitch\":false,\"eventValue\":\"off\"},"
                + "{\"eventId\":\"AD_CALL\",\"eventSwitch\":true,\"eventValue\":\"\"},"
                + "{\"eventId\":\"AD_CALL\",\"eventSwitch\":true},"
                + "{\"eventId\":\"AD_1\",\"eventSwitch\":true,\"eventValue\":\"other\"},"
                + "{\"eventId\":\"AD_CALL\",\"eventSwitch\":true,\"eventValue\":\"first\"},"
                + "\"not an object\","
                + "{\"eventId\":\"AD_CALL\",\"eventSwitch\":true,\"eventValue\":\"after\"}]}");
        // A body without customEvents and an empty string both end without an HnCp call and
        // without an exception escaping.
        listener.onSuccess("{\"events\":[]}");
        listener.onSuccess("");
        assertEquals(Collections.singletonList("scf first"), logs("HnCp"));
    }
}
