// Stand-in for the iFlytek SDK: speaks through Android's TextToSpeech (pause keeps the place, resume goes on from it) and reports to the SynthesizerListener on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * onBufferProgress and onEvent are never called here, unlike the iFlytek SDK, which reports
 * synthesis buffering through onBufferProgress while it speaks.
 */
public class SpeechSynthesizer {
    private static final int ERROR_ENGINE = 21001;
    private static SpeechSynthesizer sInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    private final List<String> parts = new ArrayList<>(); // text still to speak; parts[0] from offset on
    private SynthesizerListener listener;
    private int gen, base, offset, spoken, total;
    private boolean paused, begun, waiting;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (sInstance == null) sInstance = new SpeechSynthesizer(context.getApplicationContext(), initListener);
        return sInstance;
    }

    private SpeechSynthesizer(Context context, InitListener initListener) {
        tts = new TextToSpeech(context, status -> main.post(() -> {
            boolean ok = status == TextToSpeech.SUCCESS;
            if (initListener != null) initListener.onInit(ok ? 0 : ERROR_ENGINE);
            if (ok) tts.setLanguage(Locale.CHINA);
            if (ok && waiting && !paused) speakParts();
            else if (!ok && !parts.isEmpty() && listener != null) listener.onCompleted(new SpeechError(ERROR_ENGINE));
        }));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                post(id, () -> {
                    if (!begun) listener.onSpeakBegin();
                    begun = true;
                });
            }

            @Override
            public void onDone(String id) {
                post(id, () -> {
                    if (parts.isEmpty()) return;
                    spoken += parts.remove(0).length();
                    offset = base = 0;
                    if (parts.isEmpty()) listener.onCompleted(null);
                });
            }

            @Override
            public void onError(String id) {
                post(id, () -> {
                    parts.clear();
                    listener.onCompleted(new SpeechError(ERROR_ENGINE));
                });
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                post(id, () -> {
                    offset = base + start;
                    listener.onSpeakProgress((spoken + offset) * 100 / total, spoken + offset, spoken + base + end);
                });
            }
        });
    }

    private void post(String id, Runnable r) {
        main.post(() -> {
            if (id.startsWith(gen + ":") && listener != null) r.run();
        });
    }

    private void speakParts() {
        waiting = false;
        base = offset;
        for (int i = 0; i < parts.size(); i++) {
            String s = i == 0 ? parts.get(0).substring(offset) : parts.get(i);
            if (tts.speak(s, TextToSpeech.QUEUE_ADD, null, gen + ":" + i) != TextToSpeech.SUCCESS) {
                waiting = true; // engine not bound yet: spoken once it is
                tts.stop();
                return;
            }
        }
    }

    /**
     * Always returns 0, unlike the iFlytek SDK, which returns an error code when speaking cannot
     * start; here failures arrive only through onCompleted.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        gen++;
        tts.stop();
        parts.clear();
        int max = TextToSpeech.getMaxSpeechInputLength();
        for (int i = 0; i < text.length(); i += max) parts.add(text.substring(i, Math.min(text.length(), i + max)));
        total = Math.max(1, text.length());
        spoken = offset = 0;
        paused = begun = false;
        speakParts();
        return 0;
    }

    public void pauseSpeaking() {
        if (paused || parts.isEmpty()) return;
        paused = true;
        gen++;
        tts.stop();
        if (listener != null) listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (!paused) return;
        paused = false;
        gen++;
        speakParts();
        if (listener != null) listener.onSpeakResumed();
    }

    public boolean destroy() {
        gen++;
        tts.shutdown();
        synchronized (SpeechSynthesizer.class) { sInstance = null; }
        return true;
    }
}
