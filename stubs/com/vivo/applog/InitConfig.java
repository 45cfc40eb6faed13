package com.vivo.applog;

/** Stand-in for the ad SDK's settings. */
public class InitConfig {
    String srcId;

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setSrcId(String srcId) { config.srcId = srcId; return this; }
        public InitConfig create() { return config; }
    }
}
