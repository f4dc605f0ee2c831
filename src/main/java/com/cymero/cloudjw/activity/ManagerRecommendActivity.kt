/*
 * Shows a single switch whose on/off setting is kept under the boolean key "reco" in the private
 * preferences file "reco", defaulting to on. The switch's background is blue when on and gray when
 * off, and each toggle recolors it and writes the new value back.
 */
package com.cymero.cloudjw.activity

import android.content.res.ColorStateList

import com.cymero.cloudjw.R
import com.cymero.cloudjw.base.BaseActivity
import com.cymero.cloudjw.databinding.ActivityEsManagerRecommendBinding

open class ManagerRecommendActivity : BaseActivity() {
    private lateinit var mBinding: ActivityEsManagerRecommendBinding

    override fun getLayoutView(): Int {
        return R.layout.activity_es_manager_recommend
    }

    override fun initView() {
        mBinding = ActivityEsManagerRecommendBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        val mSharedPreference = getSharedPreferences("reco", MODE_PRIVATE)
        val isOpenReco = mSharedPreference.getBoolean("reco", true)
        changeCheck(isOpenReco)
        mBinding.esItemSetSwitchButton.isChecked = isOpenReco

        // The listener is attached after the initial isChecked assignment, so restoring the saved
        // value does not trigger a write.
        mBinding.esItemSetSwitchButton.setOnCheckedChangeListener { compoundButton, isChecked ->
            changeCheck(isChecked)
            mSharedPreference.edit().putBoolean("reco", isChecked).commit()
        }
    }

    private fun changeCheck(isOpenReco: Boolean) {
        if (isOpenReco) {
            mBinding.esItemSetSwitchButton.setBackColor(
                ColorStateList.valueOf(
                resources.getColor(R.color.color_blue))
            )
        } else {
            mBinding.esItemSetSwitchButton.setBackColor(
                ColorStateList.valueOf(
                resources.getColor(R.color.gray))
            )
        }
    }
}
