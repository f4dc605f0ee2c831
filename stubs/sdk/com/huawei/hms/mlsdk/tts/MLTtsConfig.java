// Stand-in for HMS ML Kit: text-to-speech settings (speed/volume 0 = default).
package com.huawei.hms.mlsdk.tts;

public class MLTtsConfig {
    String language = "zh-Hans";
    /**
     * Only language and speed reach the engine here.
     */
    String person;
    float speed, volume;

    public MLTtsConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public MLTtsConfig setPerson(String person) {
        this.person = person;
        return this;
    }

    public MLTtsConfig setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public MLTtsConfig setVolume(float volume) {
        this.volume = volume;
        return this;
    }
}
