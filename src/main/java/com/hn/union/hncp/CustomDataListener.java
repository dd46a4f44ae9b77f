/*
 * Reads the reply to a custom-data request and hands entries to HnCp.scf. An entry is used only if
 * its id equals AD_CALL, its switch is true and its value string is non-empty. Entry creates one
 * listener for each activity creation and passes it to requestCustomData; a failure is only
 * logged.
 */
package com.hn.union.hncp;

import android.text.TextUtils;
import android.util.Log;

import com.go.bs.HnCp;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

import org.json.JSONArray;
import org.json.JSONObject;

class CustomDataListener implements IHNCustomListener {

    final Entry entry;

    CustomDataListener(Entry entry) {
        this.entry = entry;
    }

    @Override
    public void onFail(String msg) {
        Log.i("cadp", msg);
    }

    @Override
    public void onSuccess(String response) {
        Log.i("cadp", "custom data str : " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray customEventsArray = jsonObject.optJSONArray("customEvents");
                if (customEventsArray != null) {
                    for (int i = 0; i < customEventsArray.length(); i++) {
                        // getJSONObject throws on an element that is not an object, and the catch
                        // below then skips every later element.
                        JSONObject metaData = customEventsArray.getJSONObject(i);
                        // optBoolean gives false when the key is absent, so an entry with no
                        // switch never reaches HnCp.scf.
                        boolean eventSwitch = metaData.optBoolean(HncpConstants.EVENT_SWITCH);
                        String eventId = metaData.optString(HncpConstants.EVENT_ID);
                        switch (eventId) {
                            case HncpConstants.AD_CALL:
                                if (eventSwitch) {
                                    // The null fallback makes a missing value arrive as null,
                                    // which TextUtils.isEmpty treats as empty, so scf is skipped.
                                    String eventValue = metaData.optString(HncpConstants.EVENT_VALUE, null);
                                    if (!TextUtils.isEmpty(eventValue)) HnCp.scf(eventValue);
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Bad JSON is printed and dropped; the request is not retried.
                e.printStackTrace();
            }
        }
    }
}
