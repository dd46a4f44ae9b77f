/*
 * Holds compile-time constants: a numeric game version, Chinese and English version labels, and
 * debug switches, two of which feed EADataManger's log switch and MyPurchaseUtil's billing debug
 * flag.
 */
package com.unity3d.player;

public final class GameConfig {
    public static final int GameVersion=1;
    public static final String Game_versionNameZh="游戏版本 V1.0.5089";    //版本号中文
    public static final String Game_versionNameEn="Game Version V1.0.5089";    //版本号英文
    //YFLog日志调试开关，true=开启调试，false=关闭调试
    public static final boolean YFLogIsDebug=false;
    //EADataManger统计数据调试开关，true=开启调试，false=关闭调试
    public static final boolean EADataMangerDebugEnable=false;
    //MyPurchaseUtil购买调试开关，true=开启调试，false=关闭调试
    public static final boolean MyPurchaseDebugEnable=false;

}
