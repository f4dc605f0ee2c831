// Stand-in for HMS ML Kit: text-to-speech callbacks (onEvent 1 = start, 3 = pause, 4 = stop with "interrupted").
package com.huawei.hms.mlsdk.tts;

import android.os.Bundle;
import android.util.Pair;

public interface MLTtsCallback {
    void onError(String taskId, MLTtsError err);
    void onWarn(String taskId, MLTtsWarn warn);
    void onRangeStart(String taskId, int start, int end);
    void onAudioAvailable(String taskId, MLTtsAudioFragment audioFragment, int offset, Pair<Integer, Integer> range, Bundle bundle);
    void onEvent(String taskId, int eventId, Bundle bundle);
}
