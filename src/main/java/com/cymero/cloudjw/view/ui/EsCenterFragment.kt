/*
 * Shows the user-center screen: a header that switches between logged-out and logged-in layouts,
 * four counters (focus, message, collection, history), and a three-column grid of entries loaded
 * by EsUserCenterPresenter. Login state is read from the ShareConstantsValue singleton, which also
 * calls changeLoginStatus when it changes; both that callback and onResume run changeLoginUi and
 * then changeMessageNum. Three counters come from EsUserCenterMessageNumPresenter through
 * LoadEsCenterMessageNumSuccess. The history counter comes from a local file read through
 * FileOperationUtils, which reports back through readFileSuccess. Taps on counters and grid cells
 * open other activities, and most of those entries send a logged-out user to the login flow first.
 */
package com.cymero.cloudjw.view.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cymero.cloudjw.R
import com.cymero.cloudjw.activity.CollectActivity
import com.cymero.cloudjw.activity.EsSetActivity
import com.cymero.cloudjw.activity.EsUserDetailActivity
import com.cymero.cloudjw.activity.EsUserFocusActivity
import com.cymero.cloudjw.activity.FeedBackActivity
import com.cymero.cloudjw.activity.HistoryActivity
import com.cymero.cloudjw.activity.MessageActivity
import com.cymero.cloudjw.activity.MyTipOffActivity
import com.cymero.cloudjw.activity.PayMentCodeActivity
import com.cymero.cloudjw.adapter.EsUserCenterAdapter
import com.cymero.cloudjw.app.BdApplication
import com.cymero.cloudjw.base.BaseFragment
import com.cymero.cloudjw.login.presenter.ThirdLoginPresenter
import com.cymero.cloudjw.login.view.ThirdLoginView
import com.cymero.cloudjw.model.EsUserCenterItemModel
import com.cymero.cloudjw.model.EventMessage.LoginMessage
import com.cymero.cloudjw.model.ListBean
import com.cymero.cloudjw.model.ThirdLoginModel
import com.cymero.cloudjw.model.bean.EsUserMessageNumModel
import com.cymero.cloudjw.presenter.viewinterface.EsUserCenterMessageView
import com.cymero.cloudjw.presenter.viewinterface.EsUserCenterView
import com.cymero.cloudjw.presenter.viewpresenter.EsUserCenterMessageNumPresenter
import com.cymero.cloudjw.presenter.viewpresenter.EsUserCenterPresenter
import com.cymero.cloudjw.utils.BlurTransformationCustom
import com.cymero.cloudjw.utils.constants.Constants
import com.cymero.cloudjw.utils.constants.ShareConstantsValue
import com.cymero.cloudjw.utils.constants.StaticMethod
import com.cymero.cloudjw.utils.data.FileOperationUtils
import com.cymero.cloudjw.utils.data.FileUtils
import com.cymero.cloudjw.web.CommonWebActivity
import com.umeng.socialize.UMShareAPI
import com.yanyusong.y_divideritemdecoration.Y_Divider
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class EsCenterFragment : BaseFragment(), View.OnClickListener, EsUserCenterView,
    BaseQuickAdapter.OnItemClickListener, EsUserCenterMessageView, FileOperationUtils.ReadFileCallBack,
    ShareConstantsValue.OnLoginStatus, ThirdLoginView {
    private var focus_num: TextView? = null
    private var umShareAPI: UMShareAPI? = null
    private var mIsSupport = false
    private var user_center_go_next: LinearLayout? = null
    private var siteId: String? = null
    private var userCenterRecyclerView: RecyclerView? = null
    private var linearLayoutAfterLogin: RelativeLayout? = null
    private var ivHeaderBg: ImageView? = null
    private var linearLayoutBeforeLogin: RelativeLayout? = null
    private var message_num: TextView? = null
    private var history_num: TextView? = null
    private var collection_num: TextView? = null
    private var esUserCenterPresenter: EsUserCenterPresenter? = null
    private var itemAdapter: EsUserCenterAdapter? = null
    private var esUserCenterMessageNumPresenter: EsUserCenterMessageNumPresenter? = null
    /**
     * Grid entries from the last successful load. The field stays null until
     * loadUserCenterItemSuccess runs, so onResume keeps requesting them until then. onItemClick
     * indexes it by position for the web-page fallback.
     */
    private var data: List<EsUserCenterItemModel.EsCentermodel>? = null
    private var userNameTv: TextView? = null
    private var civ: CircleImageView? = null
    /**
     * Avatar URL last handed to Glide. changeLoginUi compares against it so an unchanged avatar is
     * not reloaded and re-blurred on every resume. Logout resets it to empty, so the first avatar
     * after the next login always loads.
     */
    private var lastHeaderIcon: String = ""
    private var thirdLoginPresenter: ThirdLoginPresenter? = null
    private var lastLoginStatus: Boolean = false

    override fun getLayoutViewId(): Int {
        return R.layout.fragment_es_center
    }

    private var isShowTip: Boolean = true
    /**
     * Default shared preferences of the application context, opened when the fragment is
     * constructed. The item-click toggle stores its fontScale value here.
     */
    var preferences: SharedPreferences

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(BdApplication.getAppContext())
    }

    //从文件返回的数据填充UI
    override fun readFileSuccess(data: String, flag: Int) {
        // The count is the number of entries in the JSON array.
        when (flag) {
            // FLAG_HISTORY is the only flag changeMessageNum passes to
            // FileOperationUtils.readData; other flags are ignored.
            FLAG_HISTORY -> {
                val model: List<ListBean> = JSON.parseArray(data).toJavaList(ListBean::class.java)
                history_num?.setText(model.size.toString() + "")
            }
        }
    }

    /**
     * On failure the three server counters keep whatever text they last showed.
     */
    override fun LoadEsCenterMessageNumFail(msg: String) {
    }

    /**
     * Parses the response as EsUserMessageNumModel and copies its attention, news and collect
     * counts into the focus, message and collection labels. The history label is filled separately
     * from the local file. If the data object is missing, the !! dereferences throw.
     */
    override fun LoadEsCenterMessageNumSuccess(s: String) {
        val esUserMessageModel: EsUserMessageNumModel =
            JSON.parseObject<EsUserMessageNumModel>(s, EsUserMessageNumModel::class.java)
        val attentionNum: Int = esUserMessageModel.data!!.attentionNum
        val newsNumm: Int = esUserMessageModel.data!!.newsNum
        val collectNum: Int = esUserMessageModel.data!!.collectNum
        // Prefixing an empty string turns the Int into text. Passing a bare Int to a TextView
        // would be taken as a string resource id.
        focus_num!!.text = "" + attentionNum
        message_num!!.text = "" + newsNumm
        collection_num!!.text = "" + collectNum
    }

    override fun onReActive() {
        super.onReActive()
    }

    /**
     * Reads the id that newInstance stored under SITEID. With no arguments, siteId stays null.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments != null) {
            siteId = requireArguments().getString(SITEID)
        }
    }

    /**
     * Registers this fragment as the login-status listener first, then creates the presenters and
     * binds the views; onDestroy removes the listener. onResume and initDataLoad dereference the
     * counter labels with !!, so these lookups must succeed before either runs.
     */
    override fun initView(rootView: View) {
        ShareConstantsValue.getInstance().setOnLoginStatusListener(this)
        thirdLoginPresenter= ThirdLoginPresenter.bind(this)
        esUserCenterPresenter = EsUserCenterPresenter(this, activity)
        esUserCenterMessageNumPresenter = EsUserCenterMessageNumPresenter(this, activity)
        ivHeaderBg = rootView.findViewById(R.id.iv_header_bg)
        civ = rootView.findViewById<View>(R.id.user_center_civ) as CircleImageView?
        civ?.setOnClickListener(this)
        // Three columns. DividerItemDecoration uses the same count of 3 to decide which cell edges
        // get lines.
        val layoutManager = GridLayoutManager(context, 3)
        userCenterRecyclerView = rootView.findViewById(R.id.es_user_center_recyclerview)
        userCenterRecyclerView?.layoutManager = layoutManager
        userCenterRecyclerView?.addItemDecoration(DividerItemDecoration(requireActivity()))
        linearLayoutAfterLogin = rootView.findViewById(R.id.rl_after_login)
        linearLayoutBeforeLogin = rootView.findViewById(R.id.ll_before_login)
        userNameTv = rootView.findViewById<View>(R.id.es_user_detail_info_nick_name) as TextView?
        user_center_go_next = rootView.findViewById(R.id.user_center_go_next)
        user_center_go_next?.setOnClickListener(this)
        rootView.findViewById<View>(R.id.user_center_focus).setOnClickListener(this)
        rootView.findViewById<View>(R.id.user_center_message).setOnClickListener(this)
        rootView.findViewById<View>(R.id.user_center_collection).setOnClickListener(this)
        rootView.findViewById<View>(R.id.user_center_history).setOnClickListener(this)
        focus_num = rootView.findViewById<View>(R.id.user_center_focus_num) as TextView?
        message_num = rootView.findViewById<View>(R.id.user_center_message_num) as TextView?
        collection_num = rootView.findViewById<View>(R.id.user_center_collection_num) as TextView?
        history_num = rootView.findViewById<View>(R.id.user_center_history_num) as TextView?
        rootView.findViewById<View>(R.id.es_user_center_login_btn).setOnClickListener(this)
        rootView.findViewById<View>(R.id.es_user_center_fast_register_tv).setOnClickListener(this)
    }

    /**
     * Refreshes the header and counters each time the screen returns, since login may have changed
     * in another activity. The grid is requested again only while no load has succeeded.
     */
    override fun onResume() {
        super.onResume()
        changeLoginUi()
        changeMessageNum()
        if (data == null) {
            esUserCenterPresenter!!.getEsUserCenterItemData(Constants.SITE_ID)
        }
    }

    /**
     * When logged in, requests the three server counters and reads the history file for the
     * fourth; if that file does not exist, history shows 0 at once. When logged out, all four
     * labels reset to 0. Nothing happens if the presenter has not been created yet.
     */
    private fun changeMessageNum() {
        val isLogin = ShareConstantsValue.getInstance().isLogin
        if (esUserCenterMessageNumPresenter != null) {
            if (isLogin) {
                esUserCenterMessageNumPresenter!!.getEsUserCenterMessageNum(
                    ShareConstantsValue.getInstance().getmUserInfoModel().data.user.id
                )
                if (!FileUtils.isFileExists(Constants.HISTORY_PATH)) {
                    if (history_num != null) {
                        history_num!!.text = "0"
                    }
                } else {
                    FileOperationUtils.readData(
                        "history",
                        Constants.HISTORY_PATH, this, FLAG_HISTORY
                    )
                }
            } else {
                focus_num!!.text = "0"
                message_num!!.text = "0"
                collection_num!!.text = "0"
                history_num!!.text = "0"
            }
        }
    }

    /**
     * Toggles the before-login and after-login layouts and fills the avatar, the blurred header
     * background and the nickname. The avatar is reloaded only when its URL differs from
     * lastHeaderIcon. An empty avatar URL falls back to the default images.
     */
    private fun changeLoginUi() {
        val isLogin = ShareConstantsValue.getInstance().isLogin
        if (isLogin) {
            val headIcon = ShareConstantsValue.getInstance().avatar
            linearLayoutBeforeLogin!!.visibility = View.GONE
            linearLayoutAfterLogin!!.visibility = View.VISIBLE
            if (TextUtils.isEmpty(headIcon)) {
                recoverHeader()
            } else {
                // Example: with the same URL on two resumes, the first loads both images and the
                // second skips Glide entirely.
                if (headIcon != lastHeaderIcon) {
                    Glide.with(requireActivity()).load(headIcon).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE
                    ).into(civ!!)
                    if (ivHeaderBg != null) {
                        // Loads the same avatar again, passed through BlurTransformationCustom and
                        // then center-cropped, to fill the header background.
                        Glide.with(requireActivity()).load(headIcon)
                            .transform(BlurTransformationCustom(activity, 25), CenterCrop())
                            .into(ivHeaderBg!!)
                    }
                }
                lastHeaderIcon = headIcon
            }
            // The nickname is prefixed with a fixed label and read from the cached user-info
            // model.
            userNameTv!!.text = "昵称:" + ShareConstantsValue.getInstance().getmUserInfoModel().data.user.name
        } else {
            linearLayoutBeforeLogin!!.visibility = View.VISIBLE
            linearLayoutAfterLogin!!.visibility = View.GONE
            // Clearing the URL here makes the avatar reload after the next login, even if it is
            // the same URL.
            lastHeaderIcon = ""
            recoverHeader()
        }
        lastLoginStatus = isLogin
    }

    /**
     * Restores the default avatar and header background. Which pair of drawables is used depends
     * on whether the running app's package name equals the one compared here. Glide is used for
     * the background only, and only if that view was found.
     */
    private fun recoverHeader() {
        if (requireActivity().packageName == "com.cj.yun.esz") {
            civ!!.setImageResource(R.drawable.icon_new_header)
        } else {
            civ!!.setImageResource(R.drawable.user_unlogin_icon)
        }
        if (ivHeaderBg != null) {
            if (requireActivity().packageName == "com.cj.yun.esz") {
                Glide.with(requireActivity()).load(R.drawable.bg_user_center).into(
                    ivHeaderBg!!
                )
            } else {
                Glide.with(requireActivity()).load(R.drawable.bg_other_center).into(
                    ivHeaderBg!!
                )
            }
        }
    }

    /**
     * Requests the grid entries. When logged in, it also requests the counters keyed by userId;
     * when logged out, it zeroes all four labels. Unlike changeMessageNum, it does not read the
     * history file.
     */
    override fun initDataLoad() {
        esUserCenterPresenter!!.getEsUserCenterItemData(Constants.SITE_ID)
        if (ShareConstantsValue.getInstance().isLogin) {
            esUserCenterMessageNumPresenter!!.getEsUserCenterMessageNum(ShareConstantsValue.getInstance().userId)
        } else {
            focus_num!!.text = "0"
            message_num!!.text = "0"
            collection_num!!.text = "0"
            history_num!!.text = "0"
        }
    }

    /**
     * Login state is read once per click. The counter areas, the go-next row and the avatar open
     * their screens only when logged in and otherwise call StaticMethod.toLogin. The login button
     * and register text always go to login.
     */
    override fun onClick(v: View) {
        val isLogin = ShareConstantsValue.getInstance().isLogin
        when (v.id) {
            R.id.user_center_collection ->
                run {
                    if (!isLogin) {
                        StaticMethod.toLogin(activity)
                    } else {
                        startActivity(Intent().setClass(requireActivity(), CollectActivity::class.java))
                    }
                }

            R.id.user_center_history -> if (!isLogin) {
                StaticMethod.toLogin(activity)
            } else {
                startActivity(Intent().setClass(requireActivity(), HistoryActivity::class.java))
            }

            R.id.user_center_focus -> if (!isLogin) {
                StaticMethod.toLogin(activity)
            } else {
                startActivity(Intent().setClass(requireActivity(), EsUserFocusActivity::class.java))
            }

            R.id.user_center_message -> if (!isLogin) {
                StaticMethod.toLogin(activity)
            } else {
                startActivity(Intent().setClass(requireActivity(), MessageActivity::class.java))
            }

            R.id.user_center_go_next, R.id.user_center_civ ->
                if (!isLogin) {
                    StaticMethod.toLogin(activity)
                } else {
                    startActivity(
                        Intent().setClass(requireActivity(), EsUserDetailActivity::class.java)
                    )
                }

            R.id.es_user_center_fast_register_tv, R.id.es_user_center_login_btn -> StaticMethod.toLogin(
                activity
            )

            else -> {}
        }
    }

    /**
     * Builds a new adapter on every success and attaches this fragment as its click listener. A
     * null model throws at the !!. Storing data here stops onResume from requesting the grid
     * again.
     */
    override fun loadUserCenterItemSuccess(esUserCenterItemModel: EsUserCenterItemModel?) {
        data = esUserCenterItemModel!!.data
        val adapter = EsUserCenterAdapter(data)
        userCenterRecyclerView!!.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    /**
     * On failure data stays null, so the next onResume retries the load.
     */
    override fun loadUserCenterItemFail(msg: String?) {
    }

    override fun onBackPress(): Boolean {
        return false
    }

    override fun onSupportCp(isSupport: Boolean) {
        mIsSupport = isSupport
    }

    /**
     * Routes by the text shown in the tapped cell, not by position, so these label strings must
     * match the loaded titles exactly. The two matched entries that require login send a
     * logged-out user to login first. Any unmatched title opens CommonWebActivity with the url at
     * the same position in data, which relies on the adapter keeping data's order.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (val title =
            view.findViewById<TextView>(R.id.es_user_center_item_tv).text.toString()) {
            "我的报料" -> {
                if (!ShareConstantsValue.getInstance().isLogin) {
                    StaticMethod.toLogin(activity)
                } else {
                    startActivity(Intent(activity, MyTipOffActivity::class.java))
                }
                return
            }

            "系统设置" -> {
                startActivity(Intent().setClass(requireActivity(), EsSetActivity::class.java))
                return
            }

            "长辈版" -> {
                // Toggles between two scales: a stored 1.0, or no value (default 1.0), becomes
                // 1.3, and any other stored value becomes 1.0. Example: after 1.3 is stored, the
                // next tap writes 1.0.
                val scale = preferences.getFloat("fontScale", 1.0f)
                val newScale = if (scale == 1.0f) {
                    1.3f
                } else {
                    1.0f
                }
                preferences.edit().putFloat("fontScale", newScale).apply()
                // apply() writes to disk asynchronously, but the new value is visible in memory at
                // once. The hosting activity is then finished.
                requireActivity().finish()

               return
            }

            "意见反馈" -> {
                startActivity(Intent().setClass(requireActivity(), FeedBackActivity::class.java))
                return
            }

            "餐票付款" -> {
                if (!ShareConstantsValue.getInstance().isLogin) {
                    StaticMethod.toLogin(activity)
                } else {
                    requireActivity().startActivity(
                        Intent(
                            activity, PayMentCodeActivity::class.java
                        )
                    )
                }
                return
            }

            else -> {
                // Fallback for entries not matched above; a null data would throw at the !!.
                val intent = Intent(activity, CommonWebActivity::class.java)
                intent.putExtra("url", data!![position].url)
                startActivity(intent)
            }
        }
    }

    /**
     * Serializes the login result to JSON and posts it on the default EventBus as a LoginMessage
     * with isLogin set to true.
     */
    override fun thirdLoginSuccess(data: ThirdLoginModel?) {
        val message=LoginMessage()
        message.isLogin=true
        message.loginData=JSON.toJSONString(data)
        EventBus.getDefault().post(message)
    }

    override fun thirdLoginFail(msg: String?) {

    }

    override fun thirdLoginBinding(data: ThirdLoginModel?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun readFileFail(msg: String?, flag: Int) {

    }

    /**
     * Gives each grid cell a line width of 1 in #F4F4F4, chosen by column (itemPosition % 3).
     * Columns 0 and 1 get right and bottom lines; column 2 gets only a bottom line, so no line
     * runs along the grid's right edge. Example: position 5 gives 5 % 3 = 2, so bottom only.
     */
    private inner class DividerItemDecoration (context: Context?) : Y_DividerItemDecoration(context) {
        override fun getDivider(itemPosition: Int): Y_Divider {
            val count = 3
            var divider: Y_Divider? = null
            when (itemPosition % count) {
                0, 1 -> divider = Y_DividerBuilder()
                    .setRightSideLine(true, Color.parseColor("#F4F4F4"), 1F, 0F, 0F)
                    .setBottomSideLine(true, Color.parseColor("#F4F4F4"), 1F, 0F, 0F)
                    .create()
                2 -> divider = Y_DividerBuilder()
                    .setBottomSideLine(true, Color.parseColor("#F4F4F4"), 1F, 0F, 0F)
                    .create()
            }
            // For this package name, every cell gets an empty divider, replacing the choice made
            // above.
            if (activity!!.packageName == "com.cj.yun.esz") {
                divider = Y_DividerBuilder().create()
            }
            return divider!!
        }
    }

    /**
     * Ignores the flag passed in; both helpers read isLogin from ShareConstantsValue themselves.
     */
    override fun changeLoginStatus(isLogin: Boolean) {
        changeLoginUi()
        changeMessageNum()
    }

    /**
     * Unregisters the listener added in initView, so the singleton stops calling back into this
     * fragment.
     */
    override fun onDestroy() {
        ShareConstantsValue.getInstance().removerOnLoginStatusListener(this)
        super.onDestroy()
    }

    companion object {
        private const val FLAG_HISTORY = 0
        private const val SITEID = "siteId"

        /**
         * Stores siteId in the arguments under SITEID; onCreate reads it back after the fragment
         * is created.
         */
        @JvmStatic
        fun newInstance(siteId: String?): EsCenterFragment {
            val fragment = EsCenterFragment()
            val args = Bundle()
            args.putString(SITEID, siteId)
            fragment.arguments = args
            return fragment
        }
    }
}
