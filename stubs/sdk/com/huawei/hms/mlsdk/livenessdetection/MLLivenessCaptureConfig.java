// Stand-in for HMS ML Kit: liveness capture options.
package com.huawei.hms.mlsdk.livenessdetection;

public class MLLivenessCaptureConfig {
    /**
     * The capture here never reads these options.
     */
    final int options;

    private MLLivenessCaptureConfig(int options) { this.options = options; }

    public static class Builder {
        private int options;

        public Builder setOptions(int options) {
            this.options = options;
            return this;
        }

        public MLLivenessCaptureConfig build() { return new MLLivenessCaptureConfig(options); }
    }
}
