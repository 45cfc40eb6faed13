package com.bytedance.applog;

/** Stand-in for the ad SDK's settings, kept as text. */
public class InitConfig {
    String text;

    public InitConfig(String aid, String channel) { text = "aid=" + aid + " channel=" + channel; }
    public void setUriConfig(int uriConfig) { text += " uriConfig=" + uriConfig; }
    public void setEnablePlay(boolean enable) { text += " enablePlay=" + enable; }
    public void setAutoStart(boolean autoStart) { text += " autoStart=" + autoStart; }
    public void setAutoTrackEnabled(boolean enable) { text += " autoTrack=" + enable; }
    public void setImeiEnable(boolean enable) { text += " imei=" + enable; }
    public void setLogEnable(boolean enable) { text += " log=" + enable; }
    public void setAndroidIdEnabled(boolean enable) { text += " androidId=" + enable; }
    public void setMacEnable(boolean enable) { text += " mac=" + enable; }
}
