package com.hn.union.hncp;

/**
 * Holds the module name, version and permissions that Entry gives BaseEntry, the init key it
 * reads, and the JSON keys and event id that CustomDataListener matches.
 */
public class HncpConstants {
    //常量
    public static final String SDK_NAME = "hncp";
    public static final String SDK_VERSION = "1.0.0";
    public static final String[] PERMISSIONS = new String[]{};
    //初始化参数
    public static final String GM_NAME = "gm_name";
    //运营数据回调
    public static final String EVENT_SWITCH = "eventSwitch";
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_VALUE = "eventValue";
    /**
     * Used as a switch case label, so it has to stay a compile-time constant.
     */
    public static final String AD_CALL = "AD_CALL";

}
