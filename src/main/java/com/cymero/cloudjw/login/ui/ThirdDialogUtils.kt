/*
 * Runs a quick-login dialog offering phone, Weibo, QQ and WeChat sign-in. A platform click records
 * loginType, checks the consent box, shows a loading dialog and asks UMShareAPI for the user's
 * platform info. onComplete takes the ids and icon from that map and sends them, with the push
 * registration ID, to ThirdLoginPresenter. The presenter answers through thirdLoginSuccess,
 * thirdLoginFail or thirdLoginBinding. These close the loading dialog and then post a LoginMessage
 * on EventBus, show the error, or open BindPhoneActivity. onBind must run before any click, since
 * it sets the lateinit views those handlers read.
 */
package com.cymero.cloudjw.login.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.cymero.cloudjw.R
import com.cymero.cloudjw.activity.BindPhoneActivity
import com.cymero.cloudjw.login.presenter.ThirdLoginPresenter
import com.cymero.cloudjw.login.view.LoginCustomDialog
import com.cymero.cloudjw.login.view.ThirdLoginView
import com.cymero.cloudjw.model.EventMessage.LoginMessage
import com.cymero.cloudjw.model.ThirdLoginModel
import com.cymero.cloudjw.view.widget.SmoothCheckBox
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog
import com.cymero.cloudjw.web.CommonWebActivity
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.util.BaseDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus

/**
 * Property initializers below dereference the activity with !!, so it must be non-null at
 * construction.
 */
class ThirdDialogUtils(private var appCompatActivity: AppCompatActivity?, private val umShareAPI: UMShareAPI)
    : LoginCustomDialog.OnBindView, ThirdLoginView, UMAuthListener, View.OnClickListener, OnDismissListener {
    override fun onClick(v: View?) {
        v!!.let {
            when (it.id) {
                // The close button notifies mListener itself, because dismiss() only calls
                // doDismiss and never reaches mListener.
                R.id.iv_close_dialog -> {
                    mListener?.onDismiss()
                    dismiss()
                }
                R.id.iv_unify_login_use_wb -> {
                    loginType = "weibo"
                    postThirdInfo(SHARE_MEDIA.SINA)
                }
                R.id.layout_permission -> {
                    val intent = Intent(appCompatActivity, CommonWebActivity::class.java)
                    // The hosting app's package name is sent as appid, so the page shown depends
                    // on which app opens this dialog.
                    intent.putExtra("url", "https://portal.example/copyright/copyright.html?appid=${appCompatActivity!!.packageName}")
                    appCompatActivity!!.startActivity(intent)
                }
                R.id.ll_sc_secret -> {
                    // Tapping the row around the checkbox toggles it, giving the consent control a
                    // larger touch area.
                    scSecretCheckBox.setChecked(!scSecretCheckBox.isChecked)
                }
                R.id.tv_user_agreement -> {
                    val intent = Intent(appCompatActivity, CommonWebActivity::class.java)
                    intent.putExtra("url", "https://portal.example/copyright/noticetousers.html?appid=${appCompatActivity!!.packageName}")
                    appCompatActivity!!.startActivity(intent)
                }
                R.id.to_qq_login -> {
                    loginType = "qq"
                    postThirdInfo(SHARE_MEDIA.QQ)
                }
                R.id.iv_unify_login_use_phone -> {
                    // Registers this as the phone dialog's dismiss listener, so closing that
                    // dialog later reaches mListener through onDismiss. It then closes this
                    // dialog.
                    mLoginDialogUtils.getLoginDialog().setOnDismissListener(this)
                    mLoginDialogUtils.showLogin(true)
                    dismiss()
                }
                R.id.to_wx_login -> {
                    loginType = "weixin"
                    postThirdInfo(SHARE_MEDIA.WEIXIN)
                }
            }
        }
    }

    /**
     * Consent checkbox set in onBind; postThirdInfo refuses every platform login while it is
     * unchecked.
     */
    private lateinit var scSecretCheckBox: SmoothCheckBox
    private lateinit var llSecretLayout: View
    private lateinit var phoneLogin: ImageView
    private lateinit var wbLogin: ImageView
    private lateinit var qqLogin: View
    private lateinit var wxLogin: View
    /**
     * Set in onComplete and read in thirdLoginBinding. Reading it before a platform callback
     * completes throws UninitializedPropertyAccessException.
     */
    private lateinit var iconUrl: String
    /**
     * Set by each platform click and passed to BindPhoneActivity as PLATFORM_TYPE.
     */
    private var loginType: String? = null
    private lateinit var openId: String
    private var mListener: DialogDismissListener? = null
    private var wChatType = "weixin"
    /**
     * Assigned only on the WeChat path; other platforms pass whatever value it already holds to
     * BindPhoneActivity.
     */
    private var unionId = ""
    /**
     * These initializers run in declaration order before init.
     */
    private val mLoginDialogUtils: LoginDialogUtils = LoginDialogUtils(appCompatActivity!!)
    private val mLoadDialog: LoadingDialog = LoadingDialog(appCompatActivity!!)
    private val thirdLoginPresenter: ThirdLoginPresenter = ThirdLoginPresenter.bind(this)
    private val thirdDialog: LoginCustomDialog

    init {
        // Passing this as OnBindView makes the dialog call onBind with the inflated
        // dialog_quick_login view.
        thirdDialog = LoginCustomDialog.build(
            appCompatActivity!!,
            R.layout.dialog_quick_login,
            this
        )
            .setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(false)
    }

    fun show() {
        thirdDialog.show()
    }

    fun isShow(): Boolean {
        return thirdDialog.isShow
    }

    fun dismiss() {
        thirdDialog.doDismiss()
    }

    /**
     * After this call, every method here that uses appCompatActivity with !! throws.
     */
    fun onDestroy() {
        appCompatActivity = null
    }

    fun setDialogDismissListener(listener: DialogDismissListener) {
        mListener = listener
    }

    /**
     * Without consent it stops with a toast. Otherwise the loading dialog stays up until the
     * presenter answers or onError or onCancel closes it.
     */
    private fun postThirdInfo(platform: SHARE_MEDIA?) {
        if (!scSecretCheckBox.isChecked) {
            Toasty.normal(appCompatActivity!!, "请先勾选同意再登录").show()
            return
        }
        mLoadDialog.show()
        umShareAPI.getPlatformInfo(appCompatActivity, platform, this)
    }

    /**
     * Puts the server model into the LoginMessage as a JSON string, so EventBus subscribers can
     * rebuild it, then closes this dialog.
     */
    override fun thirdLoginSuccess(data: ThirdLoginModel) {
        mLoadDialog.dismiss()
        val message = LoginMessage()
        message.login = true
        message.loginData = JSON.toJSONString(data)
        EventBus.getDefault().post(message)
        dismiss()
    }

    override fun thirdLoginFail(msg: String) {
        mLoadDialog.dismiss()
        Toast.makeText(appCompatActivity, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Hands the identity gathered in onComplete to BindPhoneActivity. Its result reaches the
     * hosting activity's onActivityResult with request code 1005.
     */
    override fun thirdLoginBinding(data: ThirdLoginModel) {
        mLoadDialog.dismiss()
        thirdDialog.doDismiss()
        val intent = Intent(appCompatActivity, BindPhoneActivity::class.java)
        intent.putExtra("USER_PHONE", "")
        intent.putExtra("USER_PLATFORM", openId)
        intent.putExtra("unionid", unionId)
        intent.putExtra("icon_url", iconUrl)
        intent.putExtra("IS_BINDING", true)
        intent.putExtra("PLATFORM_TYPE", loginType)
        appCompatActivity!!.startActivityForResult(intent, 1005)
    }

    override fun onStart(platform: SHARE_MEDIA?) {}
    /**
     * Each branch calls the presenter with a type, unionId, an id and the push registration ID.
     * For QQ that id is the openid.
     */
    override fun onComplete(platform: SHARE_MEDIA?, action: Int, info: Map<String, String>) {
        openId = info["openid"].toString()
        val accessToken = info["access_token"]
        iconUrl = info["iconurl"].toString()
        when (platform) {
            // WeChat logs in by unionid, so loginType becomes "unionid" here. A later binding then
            // reports that type instead of "weixin".
            SHARE_MEDIA.WEIXIN -> {
                unionId = info["unionid"].toString()
                wChatType = "unionid"
                loginType = "unionid"
                val regId = JPushInterface.getRegistrationID(appCompatActivity)
                thirdLoginPresenter.sendThirdLoginRequest("unionid", unionId, openId, regId)
            }
            SHARE_MEDIA.SINA -> {
                // For Weibo, the access token stands in for the openId, both in the request and in
                // a later binding. Without a token, no request is sent and the loading dialog
                // closes.
                accessToken?.let {
                    openId = it
                    val regId = JPushInterface.getRegistrationID(appCompatActivity)
                    thirdLoginPresenter.sendThirdLoginRequest("weibo", "", accessToken, regId)
                } ?: mLoadDialog.dismiss()
            }
            SHARE_MEDIA.QQ -> {
                val regId = JPushInterface.getRegistrationID(appCompatActivity)
                thirdLoginPresenter.sendThirdLoginRequest("qq", "", openId, regId)
            }
            else -> {
            }
        }
    }

    /**
     * The error message is shown after a fixed prefix.
     */
    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        mLoadDialog.dismiss()
        Toast.makeText(appCompatActivity, "登录失败：" + t!!.message, Toast.LENGTH_LONG).show()
    }

    /**
     * A cancelled authorization only closes the loading dialog, leaving this dialog open for
     * another choice.
     */
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        mLoadDialog.dismiss()
    }

    /**
     * Caches the inflated views and routes every clickable one to onClick.
     */
    override fun onBind(dialog: LoginCustomDialog?, v: View?) {
        scSecretCheckBox = v!!.findViewById(R.id.sc_secret)
        llSecretLayout = v.findViewById(R.id.ll_secret)
        v.findViewById<View>(R.id.ll_sc_secret).setOnClickListener(this)
        v.findViewById<View>(R.id.layout_permission).setOnClickListener(this)
        v.findViewById<View>(R.id.tv_user_agreement).setOnClickListener(this)
        phoneLogin = v.findViewById(R.id.iv_unify_login_use_phone)
        wbLogin = v.findViewById(R.id.iv_unify_login_use_wb)
        qqLogin = v.findViewById(R.id.to_qq_login)
        wxLogin = v.findViewById(R.id.to_wx_login)
        v.findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener(this)
        phoneLogin.setOnClickListener(this)
        wbLogin.setOnClickListener(this)
        qqLogin.setOnClickListener(this)
        wxLogin.setOnClickListener(this)
    }

    /**
     * Reached when the phone login dialog closes, because onClick registered this as its listener;
     * it forwards the event to mListener.
     */
    override fun onDismiss() {
        mListener?.onDismiss()
    }

    /**
     * Tells the host when the flow closes, either through the close button or through the phone
     * dialog's dismissal.
     */
    interface DialogDismissListener {
        fun onDismiss()
    }
}
