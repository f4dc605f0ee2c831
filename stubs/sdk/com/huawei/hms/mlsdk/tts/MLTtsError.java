// Stand-in for HMS ML Kit: a text-to-speech error.
package com.huawei.hms.mlsdk.tts;

public class MLTtsError {
    private final int errorId;

    MLTtsError(int errorId) { this.errorId = errorId; }
    public int getErrorId() { return errorId; }
}
