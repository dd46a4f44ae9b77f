package com.yifants.ads.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad model that the ad mediation (not here) hands to ad events: its fields and
 * extras.
 */
public class AdBase {
    public String type;
    public String page;
    public String name;
    public String adId;
    public final Map<String, String> extras = new HashMap<>();

    public boolean existExt(String key) {
        return extras.containsKey(key);
    }

    public String getExt(String key) {
        return extras.get(key);
    }
}
