// Stand-in for Huawei HMS ScanKit, not the real library (a device SDK that no registry serves):
// own code written from the callers in com.hs.zhhs (ScanUtils), with only what they use.
package com.huawei.hms.ml.scan;

/** Scan options; the app takes the defaults (every code type). */
public class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
