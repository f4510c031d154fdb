// Stand-in for FastBle (com.clj.fastble), not the real library: own code written from the
// callers in com.hs.zhhs (WanxiaoBle, WebActivity), with only what they use.
package com.clj.fastble.scan;

/** How a scan runs; the app uses the defaults: every device, for 10 seconds. */
public class BleScanRuleConfig {

    public static final long DEFAULT_SCAN_TIME = 10_000;

    private final long mScanTimeOut;

    private BleScanRuleConfig(long scanTimeOut) {
        mScanTimeOut = scanTimeOut;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private long mScanTimeOut = DEFAULT_SCAN_TIME;

        public Builder setScanTimeOut(long millis) {
            mScanTimeOut = millis;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(mScanTimeOut);
        }
    }
}
