/*
 * Queries the user's face-enrollment state and uploads a face photo, reporting each result to a
 * FaceCollectView. Instances come only from bind, because the constructor is private.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.FaceCollectView;
import com.cymero.cloudjw.utils.http.HttpUtils;

import java.io.File;

/**
 * 人脸录入：查询状态、上传人脸照片
 */
public class FaceCollectPresenter {
    private final FaceCollectView view;

    private FaceCollectPresenter(FaceCollectView view) {
        this.view = view;
    }

    public static FaceCollectPresenter bind(FaceCollectView view) {
        return new FaceCollectPresenter(view);
    }

    public void checkFaceStatus(String token) {
        HttpUtils.get("api/face/status", HttpUtils.params("token", token), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                // The view receives data.state and data.msg as they come from the reply.
                view.onFaceStatus(data.getIntValue("state"), data.getString("msg"));
            }

            @Override
            public void onFail(String msg) {
                // A failed request reports state -2 with the failure text, so errors arrive
                // through the same onFaceStatus callback as real states.
                view.onFaceStatus(-2, msg);
            }
        });
    }

    public void uploadFace(File file, String token) {
        // The file is sent under the name "file" along with the token; on success the reply's msg
        // goes to the view.
        HttpUtils.upload("api/face/upload", HttpUtils.params("token", token), "file", file, String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                view.onUploadSuccess(JSON.parseObject(result).getString("msg"));
            }

            @Override
            public void onFail(String msg) {
                view.onUploadFail(msg);
            }
        });
    }
}
