package com.gism.sdk;

import android.content.Context;

/** Stand-in for the ad SDK's settings. */
public class GismConfig {
    private final StringBuilder text = new StringBuilder();

    public static GismConfig newBuilder(Context context) {
        return new GismConfig();
    }

    public GismConfig appID(String appId) {
        text.append("appID=").append(appId).append(' ');
        return this;
    }

    public GismConfig appName(String appName) {
        text.append("appName=").append(appName).append(' ');
        return this;
    }

    public GismConfig appChannel(String channel) {
        text.append("appChannel=").append(channel);
        return this;
    }

    public GismConfig build() {
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
