// Stand-in for HMS ML Kit: synthesized audio (type only; Android's engine plays it).
package com.huawei.hms.mlsdk.tts;

public class MLTtsAudioFragment {
}
