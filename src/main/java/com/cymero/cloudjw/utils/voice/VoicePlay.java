/*
 * Singleton that speaks "payment received" amounts with TextToSpeech. play builds the sentence and
 * tries to speak it. If the engine is not ready yet, the text stays in pending, and the init
 * callback speaks it once the engine starts successfully.
 */
package com.cymero.cloudjw.utils.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 到账语音播报
 */
public class VoicePlay {
    private static VoicePlay instance;
    private TextToSpeech tts;
    private String pending;

    private VoicePlay(Context context) {
        // Uses the application context, so the singleton holds no reference to an Activity.
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
                if (pending != null) {
                    // The queued text flushes anything already playing when the engine becomes
                    // ready.
                    speak(pending, false);
                }
            }
        });
    }

    public static synchronized VoicePlay with(Context context) {
        if (instance == null) {
            instance = new VoicePlay(context);
        }
        return instance;
    }

    /**
     * @param money   到账金额
     * @param isQueue 是否排在正在播报的内容之后
     */
    public void play(String money, boolean isQueue) {
        // Only the latest text is kept, so a second play before the engine is ready replaces the
        // first. For example, play("12.5", …) speaks "收款到账12.5元".
        pending = "收款到账" + money + "元";
        speak(pending, isQueue);
    }

    private void speak(String text, boolean isQueue) {
        // The text doubles as the utterance id. pending is cleared only when the engine accepts
        // the request.
        if (tts.speak(text, isQueue ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH, null, text) == TextToSpeech.SUCCESS) {
            pending = null;
        }
    }
}
