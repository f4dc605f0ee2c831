/*
 * Lets a user enroll a face image, either from a live camera capture or from a picked photo, and
 * shows the server's enrollment status. Button clicks go to getPhoto, which obtains storage
 * permission and, for the camera path, camera permission; it reuses the button type as the
 * permission request code so onRequestPermissionsResult can retry the same path. Both paths end in
 * checkFacePhoto, which runs face detection on the bitmap, saves it to a file off the main thread
 * and hands it to the presenter for upload along with the intent's token. The presenter reports
 * back through onFaceStatus and onUploadSuccess, and the status is queried again on every resume
 * and after each successful upload.
 */
package com.cymero.cloudjw.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cymero.cloudjw.R
import com.cymero.cloudjw.base.BaseActivity
import com.cymero.cloudjw.databinding.ActivityFaceCollectBinding
import com.cymero.cloudjw.presenter.viewinterface.FaceCollectView
import com.cymero.cloudjw.presenter.viewpresenter.FaceCollectPresenter
import com.cymero.cloudjw.utils.constants.StaticMethod
import com.cymero.cloudjw.utils.img.QMUIDrawableHelper
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCapture
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureConfig
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult
import com.yanzhenjie.album.Album

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import pub.devrel.easypermissions.EasyPermissions

class FaceCollectActivity : BaseActivity(), View.OnClickListener, MLLivenessCapture.Callback,
    FaceCollectView {
    private lateinit var mBinding: ActivityFaceCollectBinding
    private var mPresenter: FaceCollectPresenter? = null
    /**
     * Access token read from the launching intent's "token" extra; when the extra is absent it
     * stays null and status checks are skipped.
     */
    private var token: String? = null

    /**
     * Storage permissions that must be held before either capture path may proceed; they are
     * requested through EasyPermissions.
     */
    var mPermissionList = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun getLayoutView(): Int {
        return R.layout.activity_face_collect
    }

    override fun initView() {
        mBinding = ActivityFaceCollectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        token = intent.getStringExtra("token")

        mPresenter = FaceCollectPresenter.bind(this)

        mBinding.layoutBack.setOnClickListener(this)
        mBinding.tvCommit.setOnClickListener(this)
        mBinding.tvCommitPhoto.setOnClickListener(this)

        mBinding.tvTitle.setText("录入人脸")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The value 1 selects live capture and 2 selects the album picker; the same value
            // later serves as the permission request code.
            R.id.tv_commit -> getPhoto(1)
            R.id.tv_commit_photo -> getPhoto(2)
            R.id.layout_back -> finish()
        }
    }

    /**
     * Permissions are checked in order: storage first, then camera for type 1 only. Example for
     * type 1 with nothing granted: storage is requested with code 1, and a grant re-enters
     * getPhoto(1). Camera is then requested with code 1, and a second grant re-enters again and
     * starts capture.
     */
    private fun getPhoto(type: Int){
        if(!EasyPermissions.hasPermissions(applicationContext, *mPermissionList)){
            EasyPermissions.requestPermissions(this, "正常使用打开相关权限", type, *mPermissionList)

        }else{
            if(type == 1){
                val hasPermission =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        type
                    )
                }else
                    startCaptureActivity()
            }else{
                Album.image(this) // Image selection.
                    .singleChoice()
                    .camera(true)
                    .widget(StaticMethod.getWidget(this))
                    .columnCount(3)
                    .onResult {
                        // Because the picker is in single choice mode, only the first entry of the
                        // result list is read.
                        val bitmap = QMUIDrawableHelper.createBitmapFromFile(it[0].path)
                        // A picture that cannot be decoded gives null and is not checked.
                        if (bitmap == null) Toast.makeText(this, "未检测到人脸信息，请重新录入", Toast.LENGTH_LONG).show()
                        else checkFacePhoto(bitmap)

                    }
                    .onCancel {
                    }
                    .start()
            }
        }
    }

    /**
     * Starts liveness detection with this activity as both context and callback, so the outcome
     * arrives in onSuccess or onFailure.
     */
    private fun startCaptureActivity() {
        val livenessCaptureConfig =
            MLLivenessCaptureConfig.Builder().setOptions(1)
                .build()
        val capture = MLLivenessCapture.getInstance()
        capture.setConfig(livenessCaptureConfig)
        capture.startDetect(this, this)
    }

    /**
     * Detection runs asynchronously. Only a non-empty face list leads to saving and upload, while
     * an empty list or a failed task shows the same retry toast.
     */
    private fun checkFacePhoto(faceBitmap: Bitmap) {
        val analyzer = MLAnalyzerFactory.getInstance().faceAnalyzer
        val task = analyzer.asyncAnalyseFrame(MLFrame.fromBitmap(faceBitmap))
        task.addOnSuccessListener {
            try {
                if (it.isEmpty()) {
                    Toast.makeText(this, "未检测到人脸信息，请重新录入", Toast.LENGTH_LONG).show()
                } else {
                    // The millisecond timestamp gives each saved capture its own file name.
                    val saveName = "face_" + System.currentTimeMillis() + ".jpg"
                    // The file is written on the io scheduler, and the presenter's upload call is
                    // made back on the main thread.
                    Observable.create<File> {
                        it.onNext(QMUIDrawableHelper.saveFile(faceBitmap, saveName))
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            mPresenter?.uploadFace(it, token!!)
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.addOnFailureListener {
            Toast.makeText(this, "未检测到人脸信息，请重新录入", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A null result or a result without a bitmap is ignored; otherwise the captured bitmap goes
     * through the same face check as a picked photo.
     */
    override fun onSuccess(result: MLLivenessCaptureResult?) {
        Log.d("识别成功", "onSuccess")
        result?.let {
            try {
                if(it.bitmap != null) checkFacePhoto(it.bitmap);
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(errorCode: Int) {
    }

    /**
     * Refreshes the status each time the screen returns to the foreground, including after the
     * capture or album screens close.
     */
    override fun onResume() {
        super.onResume()

        token?.let {
            mPresenter?.checkFaceStatus(it)
        }
    }

    /**
     * Maps the status code to tip text and an icon. The resubmit buttons in llCommitSelect are
     * shown for -1, 2 and -2 and hidden for 0 and 1; any other code leaves the views unchanged.
     */
    override fun onFaceStatus(state: Int, msg: String) {
        when (state) {
            -1 -> {
                mBinding.tvTip.text = "就餐设备无法识别您上传的人脸信息，请重新上传。"
                mBinding.ivFaceCommitStatus.setImageResource(R.drawable.icon_face_error_tip)
                mBinding.llCommitSelect.visibility = View.VISIBLE
            }
            0 -> {
                mBinding.tvTip.text = "人脸信息审核中"
                mBinding.llCommitSelect.visibility = View.GONE
                mBinding.ivFaceCommitStatus.setImageResource(R.drawable.icon_face_checking)
            }
            1 -> {
                mBinding.ivFaceCommitStatus.setImageResource(R.drawable.icon_face_complete)
                mBinding.tvTip.text = "人脸信息已认证成功。"
                mBinding.llCommitSelect.visibility = View.GONE
            }
            2 -> {
                mBinding.tvTip.text = "人脸信息未录入。"
                mBinding.llCommitSelect.visibility = View.VISIBLE
                mBinding.ivFaceCommitStatus.setImageResource(R.drawable.icon_face_no_collect)
            }
            -2 -> {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show()
                mBinding.tvTip.text = "请检查网络"
                mBinding.ivFaceCommitStatus.setImageResource(R.drawable.icon_face_error_tip)
                mBinding.llCommitSelect.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Queries the status again so the view reflects the newly uploaded face.
     */
    override fun onUploadSuccess(msg: String) {
        token?.let {
            mPresenter?.checkFaceStatus(it)
        }
    }

    override fun onUploadFail(msg: String) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, such as a cancelled request, does nothing; a single denial is enough to
        // show a toast and stop.
        if(grantResults.isNotEmpty()){
            for (grand in grantResults){
                if(grand != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "手机未授权所需权限", Toast.LENGTH_LONG).show()
                    return
                }
            }
            // Re-enters getPhoto with the request code, which equals the original button type, so
            // either the next missing permission is requested or the chosen path starts.
            getPhoto(requestCode)
        }
    }

    companion object {
        private var mCallBackName = ""

        /**
         * Launches the screen for a result, passing the token as the "token" extra.
         */
        fun start(token: String, context: Activity, requestCode: Int, callBackName: String) {
            mCallBackName = callBackName
            val intent = Intent(context, FaceCollectActivity::class.java)
            intent.putExtra("token", token)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
