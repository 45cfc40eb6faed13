package com.kwai.monitor.log;

import android.content.Context;

/** Stand-in for the ad SDK's settings, kept as text. */
public class TurboConfig {
    String text = "";

    public static class TurboConfigBuilder extends TurboConfig {
        public static TurboConfigBuilder create(Context context) { return new TurboConfigBuilder(); }
        public TurboConfigBuilder setAppId(String appId) { text += "appId=" + appId; return this; }
        public TurboConfigBuilder setAppName(String appName) { text += " appName=" + appName; return this; }
        public TurboConfigBuilder setAppChannel(String channel) { text += " channel=" + channel; return this; }
        public TurboConfigBuilder setEnableDebug(boolean debug) { text += " debug=" + debug; return this; }
        public TurboConfig build() { return this; }
    }
}
