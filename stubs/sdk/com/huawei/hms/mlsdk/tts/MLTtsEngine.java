// Stand-in for HMS ML Kit: one device engine over Android's TextToSpeech; tasks queue up, pause keeps the place, resume (from any handle) goes on; callbacks on the main thread.
package com.huawei.hms.mlsdk.tts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * All instances share one static Android engine, queue and callback, so a later setTtsCallback
 * replaces the earlier one; onAudioAvailable is never called, unlike HMS ML Kit, which hands over
 * synthesized audio fragments.
 */
public class MLTtsEngine {
    private static final int EVENT_START = 1, EVENT_PAUSE = 3, EVENT_STOP = 4;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, String> queue = new LinkedHashMap<>(); // task id -> text left; the first from offset on
    private static TextToSpeech tts;
    private static MLTtsCallback callback;
    private static int gen, base, offset;
    private static boolean paused, waiting;

    public MLTtsEngine(MLTtsConfig config) {
        if (tts == null) {
            tts = new TextToSpeech(appContext(), status -> main.post(() -> {
                if (status == TextToSpeech.SUCCESS && waiting && !paused) speakAll();
            }));
            tts.setOnUtteranceProgressListener(new Progress());
        }
        tts.setLanguage(Locale.forLanguageTag(config.language));
        tts.setSpeechRate(config.speed > 0 ? config.speed : 1f);
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    public void setTtsCallback(MLTtsCallback ttsCallback) { callback = ttsCallback; }

    /** Queues the text after the tasks before it (the app speaks in append mode). */
    public String speak(String text, int mode) {
        String task = UUID.randomUUID().toString();
        boolean first = queue.isEmpty();
        queue.put(task, text);
        if (paused) return task;
        if (first) {
            offset = 0;
            speakAll();
        } else speakOne(task, text);
        return task;
    }

    private static void speakAll() {
        waiting = false;
        base = offset;
        boolean first = true;
        for (Map.Entry<String, String> e : queue.entrySet()) {
            if (!speakOne(e.getKey(), first ? e.getValue().substring(offset) : e.getValue())) return;
            first = false;
        }
    }

    private static boolean speakOne(String task, String text) {
        if (waiting) return false;
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, gen + ":" + task) == TextToSpeech.SUCCESS) return true;
        waiting = true; // engine not bound yet: spoken once it is
        tts.stop();
        return false;
    }

    public void pause() {
        if (paused || queue.isEmpty()) return;
        paused = true;
        gen++;
        tts.stop();
        String task = queue.keySet().iterator().next();
        main.post(() -> {
            if (callback != null) callback.onEvent(task, EVENT_PAUSE, new Bundle());
        });
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        gen++;
        // Resuming speaks the first task again from the last reported range start, so a few words
        // can repeat; HMS ML Kit continues the audio where it paused.
        speakAll();
    }

    public void shutdown() {
        gen++;
        for (String task : queue.keySet()) stopped(task, true);
        queue.clear();
        paused = waiting = false;
        if (tts != null) tts.shutdown();
        tts = null;
    }

    private static void stopped(String task, boolean interrupted) {
        Bundle b = new Bundle();
        b.putBoolean("interrupted", interrupted);
        main.post(() -> {
            if (callback != null) callback.onEvent(task, EVENT_STOP, b);
        });
    }

    /** Engine events for the current generation only, handed on as task events. */
    private static class Progress extends UtteranceProgressListener {
        private static void on(String id, java.util.function.Consumer<String> r) {
            main.post(() -> {
                int i = id.indexOf(':');
                if (id.substring(0, i).equals(String.valueOf(gen)) && callback != null) r.accept(id.substring(i + 1));
            });
        }

        @Override
        public void onStart(String id) { on(id, task -> callback.onEvent(task, EVENT_START, new Bundle())); }

        @Override
        public void onDone(String id) {
            on(id, task -> {
                queue.remove(task);
                offset = base = 0;
                stopped(task, false);
            });
        }

        @Override
        public void onError(String id) {
            on(id, task -> {
                queue.remove(task);
                offset = base = 0;
                callback.onError(task, new MLTtsError(TextToSpeech.ERROR));
            });
        }

        @Override
        public void onRangeStart(String id, int start, int end, int frame) {
            on(id, task -> {
                offset = base + start;
                callback.onRangeStart(task, offset, base + end);
            });
        }
    }
}
