package com.vivo.applog;

/** Stand-in for the ad SDK's settings. */
public class InitConfig {
    final String srcId;

    private InitConfig(String srcId) {
        this.srcId = srcId;
    }

    public static class Builder {
        private String srcId;

        public Builder setSrcId(String srcId) {
            this.srcId = srcId;
            return this;
        }

        public InitConfig create() {
            return new InitConfig(srcId);
        }
    }
}
