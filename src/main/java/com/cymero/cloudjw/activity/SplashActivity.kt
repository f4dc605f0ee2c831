/*
 * Decides at launch whether the user has accepted the privacy terms, runs the setup that depends
 * on that consent, and then opens MainActivity or asks for four runtime permissions.
 * checkAgreement drives the flow. With consent already stored it runs setup and calls
 * initPermission directly. Otherwise SecretDialog's commit callback stores consent and does the
 * same, while its cancel callback stores refusal and ends the process. After the tip dialog,
 * onUserPermission starts the permission request, and the grant and deny callbacks add to
 * permResult until it reaches 4, which opens MainActivity.
 */
package com.cymero.cloudjw.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.cymero.cloudjw.app.BdApplication
import com.cymero.cloudjw.base.BaseActivity
import com.cymero.cloudjw.utils.constants.InitModule
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils
import com.cymero.cloudjw.view.widget.dialog.SecretDialog
import com.cymero.cloudjw.view.widget.dialog.TipDialog
import pub.devrel.easypermissions.EasyPermissions
import kotlin.system.exitProcess

/**
 * 启动页
 */
class SplashActivity : BaseActivity(), TipDialog.TipEventListener, EasyPermissions.PermissionCallbacks {

    /**
     * Order matters: index 2, READ_PHONE_STATE, is what onPermissionsGranted checks. The four
     * entries match the total of 4 that toMain waits for.
     */
    private var mPermissionList = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Counts the permissions reported by the grant and deny callbacks. For example, granting 3 and
     * denying 1 gives 3 after one callback and 4 after the other, and only the second callback
     * navigates.
     */
    var permResult = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything else on this screen follows from the consent check and the callbacks it sets
        // up.
        checkAgreement()
    }


    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getLayoutView(): Int {
        return 0
    }

    override fun initView() {
    }

    override fun onTipCancle() {
    }

    override fun onTipCommit() {
    }

    /**
     * 隐私政策同意提示
     */
    private fun checkAgreement() {
        // Consent is already stored, so initBasic and initPrivacy run in the same order as after a
        // fresh consent, and then permissions are handled.
        if (BdApplication.isAgree) {
            InitModule.initBasic(application)
            InitModule.initPrivacy(application)
            BdApplication.isInit = true
            initPermission()
        } else {
            val dialog = SecretDialog(this)
            dialog.setOnTipListener(object : SecretDialog.TipEventListener {
                override fun onSecretCommit() {
                    // Consent is stored under "isAgree" and copied into BdApplication before setup
                    // runs, so both flags are set by the time initPermission is called.
                    SharedPreferencesUtils.setParam(this@SplashActivity, "isAgree", true)
                    BdApplication.isAgree = true
                    BdApplication.isInit = true
                    InitModule.initBasic(application)
                    InitModule.initPrivacy(application)
                    initPermission()
                }

                override fun onSecretCancel() {
                    SharedPreferencesUtils.setParam(this@SplashActivity, "isAgree", false)
                    BdApplication.isAgree = false
                    BdApplication.isInit = false
                    // Declining stores false for both flags and ends the process with code 0, so
                    // nothing more on this screen runs.
                    exitProcess(0)
                }
            })
            dialog.show()
        }
    }

    /**
     * 权限处理
     */
    private fun initPermission() {
        // This flag is set only when the tip dialog is first shown, so later launches go straight
        // to MainActivity whether or not the permissions were granted.
        val isShowedPermissionTip =
            SharedPreferencesUtils.getParam(this, "isShowedPermissions", false) as Boolean
        if (isShowedPermissionTip) {
            toMainPage()
            return
        }
        // The dialog field is not declared in this class, and it is created only once before its
        // listener is attached.
        if (mCommonTipDialog == null) {
            mCommonTipDialog = TipDialog(this, 0)
        }
        mCommonTipDialog.setOnTipListener(this)
        if (!EasyPermissions.hasPermissions(
                applicationContext,
                *mPermissionList
            ) && !isShowedPermissionTip
        ) {
            // The flag is written before the dialog appears, so the tip is shown at most once,
            // even if the user leaves without answering.
            SharedPreferencesUtils.setParam(this, "isShowedPermissions", true)
            mCommonTipDialog.setmShowType(1)
            mCommonTipDialog.show()
        } else {
            toMainPage()
        }
    }

    /**
     * Zero transition animations make the switch instant, and finish removes the splash screen
     * from the back stack.
     */
    private fun toMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Hides the tip dialog and starts the system request with request code 123; the results return
     * through onRequestPermissionsResult.
     */
    override fun onUserPermission() {
        mCommonTipDialog.hide()
        EasyPermissions.requestPermissions(
            this,
            "正常使用打开相关权限",
            123,
            *mPermissionList
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the results to EasyPermissions, which reports them through onPermissionsGranted
        // and onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: List<String?>
    ) {
        // Each granted permission adds one to permResult, and a granted READ_PHONE_STATE also
        // starts the stat service.
        for (str in perms) {
            Log.e("onGranted:permResult", (++permResult).toString())
            if (str == mPermissionList[2]) {
                InitModule.initStatService(application)
            }
        }
        toMain()
    }

    private fun toMain() {
        // Only an exact total of 4 navigates, so a partial count leaves the splash screen waiting
        // for the other callback.
        if (permResult == 4) {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(0, 0)
            finish()
        }
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: List<String?>
    ) {
        // count every denied permission, like the granted ones
        permResult += perms.size
        Log.e("onDenied:permResult", permResult.toString())
        toMain()
    }
}
