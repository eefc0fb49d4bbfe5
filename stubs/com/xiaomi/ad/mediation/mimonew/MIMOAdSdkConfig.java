/* Stand-in for the mediation ad SDK (see MMAdConfig): its init settings. */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public static class Builder {
        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return config;
        }
    }
}
