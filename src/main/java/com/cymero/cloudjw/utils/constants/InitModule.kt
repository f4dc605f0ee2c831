package com.cymero.cloudjw.utils.constants

import android.app.Application
import com.amap.api.location.AMapLocationClient
import com.cymero.cloudjw.app.BdApplication
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * SDK start-up, run only after the user agreed to the privacy policy.
 */
class InitModule {
    companion object {
        fun initBasic(application: Application) {
            Logger.clearLogAdapters()
            Logger.addLogAdapter(AndroidLogAdapter())
        }

        /** Tells the location SDK the policy was shown and agreed; init then counts as done for this process. */
        fun initPrivacy(application: Application) {
            AMapLocationClient.updatePrivacyShow(application, true, true)
            AMapLocationClient.updatePrivacyAgree(application, true)
            BdApplication.isInit = true
        }

        /** No statistics SDK is part of this build, so there is nothing to start. */
        fun initStatService(application: Application) {
        }
    }
}
