// Stand-in for HMS ML Kit: a text-to-speech warning (type only).
package com.huawei.hms.mlsdk.tts;

public class MLTtsWarn {
}
