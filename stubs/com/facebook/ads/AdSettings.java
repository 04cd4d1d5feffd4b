package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network's settings (the ad service is not rebuilt here).
 */
public class AdSettings {

    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceHash) {
        if (!testDevices.contains(deviceHash)) testDevices.add(deviceHash);
    }
}
