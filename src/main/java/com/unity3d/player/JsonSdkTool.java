/*
 * Parses a string into a fastjson JSONObject that keeps field order; any parse failure is logged
 * and returned as null, so callers such as AdjustDataManger.TrackEvent must check for null.
 */
package com.unity3d.player;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class JsonSdkTool {
    //字符串转json
    public static JSONObject conVerStringToJson(String json) throws JSONException {
        try {
            return JSONObject.parseObject(json,Feature.OrderedField);
        }catch (Exception mag){
            Log.e("KittyFitnessClub","Json转换失败 ====> json="+json+" ===> msg="+mag.getMessage());
            return null;
        }
    }
}
