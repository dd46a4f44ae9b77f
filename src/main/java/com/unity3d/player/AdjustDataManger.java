/*
 * Sends analytics events to Adjust through static entry points: a bare event token, an event with
 * a USD revenue parsed from text, an event whose callback parameters come from a JSON object
 * string, and an ad-revenue event built from an AdBase. Each one builds an AdjustEvent, adds its
 * data and calls Adjust.trackEvent. Failures are logged under the tag AdjustDataManger, and the
 * event is then dropped.
 */
package com.unity3d.player;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSONObject;
import com.yifants.ads.model.AdBase;

import java.util.Map;

// AdjustDataManger 用于统计数据
public class AdjustDataManger {

    public static void TrackEventToken(String key){
        try{
            Adjust.trackEvent(new AdjustEvent(key));
        }catch(Exception mag){
            Log.e("AdjustDataManger","Adjust事件打点失败===> key="+key+"===> mag="+mag.getMessage());
        }
    }

    public static void TrackRevenue(String key,String value){
        try {
            // A non-numeric value such as "abc" throws NumberFormatException here, so nothing is
            // sent; "1.99" is reported as 1.99 USD.
            double d = Double.parseDouble(value);
            AdjustEvent event = new AdjustEvent(key);
            event.setRevenue(d, "USD");
            Adjust.trackEvent(event);
        }catch(Exception mag){
            Log.e("AdjustDataManger","Adjust事件打点失败===> key="+key+"===> value="+value+"===> mag="+mag.getMessage());
        }
    }



    public static void TrackEvent(String key,String value){
        try {
            // A null or empty value is logged and no event is sent, not even one without
            // parameters.
            if (value==null||value.length()==0||value.equals("")){
                 Log.e("AdjustDataManger","value值为null===> key="+key);
                 return;
            }
            // JsonSdkTool returns null on bad JSON instead of throwing, so the null check below is
            // the only guard against a parse failure.
            JSONObject obj=JsonSdkTool.conVerStringToJson(value);
            if(obj==null){
                Log.e("AdjustDataManger","字符串转json失败===> key="+key+"   value="+value);
                return;
            }

            AdjustEvent event = new AdjustEvent(key);

            for(Map.Entry<String, Object> item : obj.entrySet()){
                // Every value is sent as text, so {"lv":3} becomes parameter lv="3"; a JSON null
                // value makes toString throw, which the catch logs, and the event is dropped.
                event.addCallbackParameter(item.getKey(),item.getValue().toString());
            }

            Adjust.trackEvent(event);
        }catch(Exception mag){
            Log.e("AdjustDataManger","Adjust事件打点失败===> key="+key+"===> value="+value+"===> mag="+mag.getMessage());
        }
    }

    public static void AdJustLTVEvent(String eventId,AdBase ad){
        try {

            // Nulls are replaced with empty strings on the caller's own ad object, so the change
            // stays visible to the caller, and the parameters below never receive null.
            if (ad.type==null) {
                ad.type="";
            }

            if (ad.page==null) {
                ad.page="";
            }

            if (ad.name==null) {
                ad.name="";
            }

            if (ad.adId==null) {
                ad.adId="";
            }

            AdjustEvent event = new AdjustEvent(eventId);

            event.addCallbackParameter("ad_pid", ad.adId);
            event.addCallbackParameter("ad_adtype", ad.type);
            event.addCallbackParameter("ad_adnet", ad.name);
            event.addCallbackParameter("ad_page", ad.page);
            event.addCallbackParameter("ad_event",  "1");
            // Seconds since the epoch, truncated by the division: 5,500 ms gives "5".
            event.addCallbackParameter("ad_date",  ""+(int)(System.currentTimeMillis()/1000L));

            // These two extra values are sent only when the ad carries them.
            if (ad.existExt("fb_encryption_cpm")) {
                event.addCallbackParameter("enc_ecpm",  ad.getExt("fb_encryption_cpm"));
            }

            if (ad.existExt("ecpm")) {
                event.addCallbackParameter("ecpm",  ad.getExt("ecpm"));
            }

            Adjust.trackEvent(event);

        }catch (NumberFormatException e){
            Log.e("AdjustDataManger","Adjust广告统计失败===> "+e.getMessage()+"token===> "+eventId);
        }

    }

}
