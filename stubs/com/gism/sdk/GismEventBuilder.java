package com.gism.sdk;

/** Stand-in for the ad SDK's events: build() gives the event as text. */
public class GismEventBuilder {
    private String text;

    private GismEventBuilder(String event) { text = event; }
    private GismEventBuilder set(String key, Object value) { text += " " + key + "=" + value; return this; }

    public static GismEventBuilder onRegisterEvent() { return new GismEventBuilder("register"); }
    public static GismEventBuilder onPayEvent() { return new GismEventBuilder("pay"); }
    public GismEventBuilder isRegisterSuccess(boolean success) { return set("success", success); }
    public GismEventBuilder registerType(String type) { return set("type", type); }
    public GismEventBuilder isPaySuccess(boolean success) { return set("success", success); }
    public GismEventBuilder payAmount(float amount) { return set("amount", amount); }
    public String build() { return text; }
}
