package com.unity3d.player;

import android.content.Context;
import android.util.Log;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.HashMap;

//EADataManger 用于统计数据
public class EADataManger {

    public static void onCreate(Context mcontext) {
        YFDataAgent.setLogSwitch(GameConfig.EADataMangerDebugEnable);
        YFDataAgent.init(mcontext, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                //初始化成功
            }

            @Override
            public void onInitFailed(String error) {
                //初始化失败

            }
        });
    }

    /**
     * valueType is a type code: 0 int, 1 float, 2 string, 3 boolean (true when the integer is above
     * 0), 4 long. Any other code adds nothing before the final set. A parse error is logged and
     * nothing is sent.
     */
    public static void TrackUser(String key,String value,int valueType,boolean once,boolean add){
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();

            if(valueType==0){
                paramsMap.put(key, Integer.parseInt(value));
            }else if(valueType==1){
                paramsMap.put(key, Float.parseFloat(value));
            }else if(valueType==2){
                paramsMap.put(key, value);
            }else if(valueType==3){
                if(Integer.parseInt(value)>0){
                    paramsMap.put(key, true);
                }else{
                    paramsMap.put(key, false);
                }
            }else if(valueType==4){
                paramsMap.put(key, Long.parseLong(value));
            }

            // once and add are independent, so both can fire for one call.
            if(once){
                YFDataAgent.trackUserSetOnce(paramsMap);
            }
            if(add){
                YFDataAgent.trackUserAdd(paramsMap);
            }

            // Whatever the type code, trackUserSet always receives the value as its original
            // string, replacing the typed entry.
            paramsMap.put(key,value);
            YFDataAgent.trackUserSet(paramsMap);
        }catch(Exception mag){
            Log.e("YFDataAgentManger","设置用户属性失败===> key="+key+"===> value="+value+"===> mag="+mag.getMessage());
        }
    }

    /**
     * keys, value and propertyType are parallel comma-separated lists using the type codes
     * from TrackUser. For example, "lv,coin", "3,120", "0,4" gives {lv: 3, coin: 120L}. Shorter
     * value or type lists throw, and the event is not sent.
     */
    public static void TrackEvent(String key,String keys,String value,String propertyType){
        try {
            HashMap<String,Object> paramsMap =new HashMap<>();

            // With an empty keys string, the event is still sent with no properties.
            if(!keys.equals("")){
                //区分值的类型
                String[] Allkey = keys.split(",");
                String[] Allvalue =value.split(",");
                String[] AllpropertyType =propertyType.split(",");
                for (int i = 0,len= Allkey.length; i < len; i++) {
                    int vtype=Integer.parseInt(AllpropertyType[i]);

                    if(vtype==0){
                        paramsMap.put(Allkey[i], Integer.parseInt(Allvalue[i]));
                    }else if(vtype==1){
                        paramsMap.put(Allkey[i], Float.parseFloat(Allvalue[i]));
                    }else if(vtype==2){
                        paramsMap.put(Allkey[i], Allvalue[i]);
                    }else if(vtype==3){
                        if(Integer.parseInt(Allvalue[i])>0){
                            paramsMap.put(Allkey[i], true);
                        }else{
                            paramsMap.put(Allkey[i], false);
                        }
                    }else if(vtype==4){
                        paramsMap.put(Allkey[i], Long.parseLong(Allvalue[i]));
                    }
                }
            }
            YFDataAgent.trackEvents(key, paramsMap);
        }catch(Exception mag){
            Log.e("YFDataAgentManger","设置自定义事件失败===> key="+key);
        }
    }
    /**
     * Unlike the other members, this is an instance method.
     */
    public void SetLoginAccount(String AccountId,String LoginAccountType){

        YFDataAgent.setLoginAccount(AccountId, LoginAccountType);

    }

}
