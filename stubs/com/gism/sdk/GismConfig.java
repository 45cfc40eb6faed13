package com.gism.sdk;

import android.content.Context;

/** Stand-in for the ad SDK's settings, kept as text. */
public class GismConfig {
    String text = "";

    public static GismConfig newBuilder(Context context) { return new GismConfig(); }
    public GismConfig appID(String appId) { text += "appID=" + appId; return this; }
    public GismConfig appName(String appName) { text += " appName=" + appName; return this; }
    public GismConfig appChannel(String channel) { text += " appChannel=" + channel; return this; }
    public GismConfig build() { return this; }
}
