/*
 * Speaks text aloud through one shared instance, using HMS ML Kit text-to-speech on devices whose
 * brand is HUAWEI and the iFlytek synthesizer elsewhere. speechText records the text last started:
 * play or resume with that same text resumes paused speech, while new text starts over. The
 * instance is its own callback for both engines. Those callbacks keep isPlaying in step and call
 * the PlayListener's start and end. stop only pauses, and onDestroy releases both engines so the
 * next play creates them again.
 */
package com.cymero.cloudjw.utils.H5Utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.base.BaseActivity;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.tts.MLTtsAudioFragment;
import com.huawei.hms.mlsdk.tts.MLTtsCallback;
import com.huawei.hms.mlsdk.tts.MLTtsConfig;
import com.huawei.hms.mlsdk.tts.MLTtsEngine;
import com.huawei.hms.mlsdk.tts.MLTtsError;
import com.huawei.hms.mlsdk.tts.MLTtsWarn;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.orhanobut.logger.Logger;

public class SpeechUtils implements MLTtsCallback, SynthesizerListener {
    private SpeechSynthesizer synthesizer;
    private PlayListener mListener;
    private String speechText;
    /**
     * Updated from engine callbacks; some of those updates happen only when a PlayListener is set.
     */
    private boolean isPlaying = false;
    private boolean isOpen=false;
    private static final String TTS_ZH_HANS = "zh-Hans";
    private static final String TTS_SPEAKER_MALE_ZH = "zh-Hans-st-1";
    private MLTtsEngine mlTtsEngine;
    /**
     * volume and speed are read only when the HMS config is built, so they affect the HMS path and
     * not the iFlytek one.
     */
    private float volume;
    private float speed;
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public interface PlayListener{
        void start();
        void end();
    }

    /**
     * volatile together with the double check in getInstance ensures that only one instance is
     * created and that other threads see it fully built.
     */
    private static volatile SpeechUtils mInstance=null;
    private SpeechUtils(){
    }

    public static SpeechUtils getInstance(){
        if (mInstance==null){
            synchronized (SpeechUtils.class){
                if (mInstance==null){
                    mInstance=new SpeechUtils();
                }
            }
        }
        return mInstance;
    }
    /**
     * The HMS path calls text.equals, so text must be non-null.
     */
    public void play(String text){
        if(Build.BRAND.equals("HUAWEI")){
            toHuaWeiSpeech(text);
        }else{
            toXunFeiSpeech(text);
        }
    }

    /**
     * Replays speechText, so it relies on an earlier play having set it; after the iFlytek
     * synthesizer completes, speechText is null.
     */
    public void resume(Context mContext){
        if(Build.BRAND.equals("HUAWEI")){
            toHuaWeiSpeech(speechText);
        }else{
            toXunFeiSpeech(speechText);
        }

    }
    /**
     * Pauses instead of stopping, so a later play or resume of the same text continues from where
     * it paused.
     */
    public  void stop(){
        if(Build.BRAND.equals("HUAWEI")){
            if(mlTtsEngine!=null){
                mlTtsEngine.pause();
            }
        }else{
            if(synthesizer!=null){
                synthesizer.pauseSpeaking();
            }
        }

    }

    private void toXunFeiSpeech(String text) {
        if (synthesizer==null) {
            // The synthesizer is created once and kept until onDestroy; onInit only logs the
            // result code.
            synthesizer = SpeechSynthesizer.createSynthesizer(BdApplication.getAppContext(), new InitListener() {
                @Override
                public void onInit(int code) {
                    Logger.t("onInit").d(code);
                }
            });

        }
        // Matching text resumes playback; once onCompleted has cleared speechText, the same text
        // starts from the beginning again.
        if (speechText!=null&&text.equals(speechText)){
            synthesizer.resumeSpeaking();
        }else{
            speechText=text;
            synthesizer.startSpeaking(text, this);
            BaseActivity.isOpenSpeech=true;
        }

    }

    private void toHuaWeiSpeech(String text) {
        MLApplication.getInstance().setApiKey("YOUR_HMS_API_KEY");
        MLTtsConfig config = new MLTtsConfig()
                // 设置语言
                .setLanguage(TTS_ZH_HANS)
                // 设置音色
                .setPerson(TTS_SPEAKER_MALE_ZH).setSpeed(getSpeed())
                .setVolume(getVolume());
        // New text gets a new engine, so speed and volume changes take effect on the next play,
        // and the engine before it is shut down. The same text resumes the engine that paused it.
        if (mlTtsEngine == null || !text.equals(speechText)) {
            if (mlTtsEngine != null) {
                mlTtsEngine.shutdown();
            }
            mlTtsEngine = new MLTtsEngine(config);
            mlTtsEngine.setTtsCallback(this);
        }

        if (!text.equals(speechText)) {
            speechText=text;
            // The text is queued as the pieces H5Utils.getStrList returns for the argument 500,
            // each passed to speak in order.
            for (String s : H5Utils.getStrList(text, 500)) {
                mlTtsEngine.speak(s, 0);
            }
        }else{
            // Same text on the current engine resumes the playback that stop paused.
            mlTtsEngine.resume();
        }


    }
    @Override
    public void onAudioAvailable(String taskId, MLTtsAudioFragment audioFragment, int offset,
                                 Pair<Integer, Integer> range, Bundle bundle) {
        // 合成结果通知。TTS 客户端在调用 speak 方法后，通过此接口返回合成并编码后的音频。
    }

    @Override
    public void onError(String taskId, MLTtsError err) {
        // 合成错误通知接口，TTS 客户端在调用 speak 方法后，通过此接口返回处理失败的任务 ID 和错误信息。

    }

    @Override
    public void onEvent(int eventType, int subEventType, int jobId, Bundle bundle) {

    }

    @Override
    // 音频播放进度回调接口。TTS 客户端在调用 speak 方法后，通过此接口返回音频播放进度信息，包括当前播放到的进度和播放到的位置。
    public void onRangeStart(String taskId, int start, int end) {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    // 合成 warning 通知接口。TTS 客户端在合成音频后，通过此接口返回处理失败的任务 ID 和返回码。
    public void onWarn(String taskId, MLTtsWarn warn) {

    }

    @Override
    public void onEvent(String taskId, int eventId, Bundle bundle) {
        switch (eventId) {
            // 播放开始
            case 1:
                if (mListener!=null){
                    mListener.start();
                    BaseActivity.isOpenSpeech=true;
                    isPlaying=true;
                }
                break;
            // 播放结束
            case 4:
                // Only an end that was not interrupted reports end to the listener and clears
                // isPlaying.
                boolean isInterrupted = bundle.getBoolean("interrupted");
                if (!isInterrupted) {
                    if (mListener!=null){
                        mListener.end();
                        isPlaying=false;
                    }
                }
                break;
            // Case 3 only clears isPlaying and does not notify the listener.
            case 3:
                isPlaying=false;
                break;
        }
    }

    @Override
    public void onSpeakBegin() {
        // Unlike the HMS start event, isPlaying is set here whether or not a listener exists.
        isPlaying=true;
        if (mListener!=null){
            mListener.start();
        }
    }

    @Override
    public void onSpeakPaused() {
        // Pausing through stop arrives here and clears isPlaying; onSpeakResumed sets it again.
        isPlaying=false;
    }

    @Override
    public void onSpeakResumed() {
        isPlaying=true;
    }



    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // A completion, with or without an error, notifies the listener. The text is forgotten, so
        // playing it again speaks it from the start.
        speechText=null;
        if (mListener!=null){
            mListener.end();
            isPlaying=false;
        }
    }

    public void setPlayListener(PlayListener mListener) {
        this.mListener = mListener;
    }

    public String getSpeechText() {
        return speechText;
    }

    public void setSpeechText(String speechText) {
        this.speechText = speechText;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 退出销毁
     */
    public void onDestroy(){
        // Both engines are released and set to null so the next play builds fresh ones; speechText
        // is kept.
        if(synthesizer!=null){
            synthesizer.destroy();
            synthesizer=null;
        }
        if(mlTtsEngine!=null){
            mlTtsEngine.shutdown();
            mlTtsEngine=null;
        }

    }

}
