// Stand-in for the iFlytek SDK: engine start-up result (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
