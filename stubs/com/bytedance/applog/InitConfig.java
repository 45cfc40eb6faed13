package com.bytedance.applog;

/** Stand-in for the ad SDK's settings. */
public class InitConfig {
    private final StringBuilder text = new StringBuilder();

    public InitConfig(String aid, String channel) {
        text.append("aid=").append(aid).append(" channel=").append(channel);
    }

    private void set(String key, Object value) {
        text.append(' ').append(key).append('=').append(value);
    }

    public void setUriConfig(int uriConfig) { set("uriConfig", uriConfig); }
    public void setEnablePlay(boolean enable) { set("enablePlay", enable); }
    public void setAutoStart(boolean autoStart) { set("autoStart", autoStart); }
    public void setAutoTrackEnabled(boolean enable) { set("autoTrack", enable); }
    public void setImeiEnable(boolean enable) { set("imei", enable); }
    public void setLogEnable(boolean enable) { set("log", enable); }
    public void setAndroidIdEnabled(boolean enable) { set("androidId", enable); }
    public void setMacEnable(boolean enable) { set("mac", enable); }

    @Override
    public String toString() {
        return text.toString();
    }
}
