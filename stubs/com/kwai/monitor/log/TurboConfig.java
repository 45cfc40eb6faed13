package com.kwai.monitor.log;

import android.content.Context;

/** Stand-in for the ad SDK's settings. */
public class TurboConfig {
    private final String text;

    private TurboConfig(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class TurboConfigBuilder {
        private final StringBuilder text = new StringBuilder();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            text.append("appId=").append(appId).append(' ');
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            text.append("appName=").append(appName).append(' ');
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            text.append("channel=").append(channel).append(' ');
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            text.append("debug=").append(debug);
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(text.toString());
        }
    }
}
