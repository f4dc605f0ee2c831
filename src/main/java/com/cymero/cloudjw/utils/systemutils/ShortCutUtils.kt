/*
 * Opens a permission settings screen chosen by device brand, and checks whether the launcher
 * already has a shortcut titled with the app's label. jumpPermissionPage picks a brand-specific
 * screen for huawei, meizu, oppo and vivo, and uses the standard application details page for any
 * other brand. The meizu, oppo and vivo paths also fall back to that standard page when their own
 * screen fails to start. hasShortcut queries the launcher favorites provider by title and does not
 * use the settings helpers.
 */
package com.cymero.cloudjw.utils.systemutils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.Locale
import kotlin.jvm.JvmStatic

object ShortCutUtils {

    @JvmStatic
    fun jumpPermissionPage(context: Context) {
        // The brand is lowercased with the default locale, so "HUAWEI" and "Huawei" both match.
        // Each brand branch returns, so the generic page opens only for brands not listed.
        when (Build.BRAND.toLowerCase(Locale.getDefault())) {
            "huawei" -> {
                huaweiSetDetails(context)
                return
            }
            "meizu" -> {
                goMeizuManager(context)
                return
            }
            "oppo" -> {
                goOppoManager(context)
                return
            }
            "vivo" -> {
                // A missing vivo permission manager falls back to the standard details page.
                try {
                    goVivoMainager(context)
                } catch (e: Exception) {
                    goAppDetailSetting(context)
                }
                return
            }
        }
        goAppDetailSetting(context)
    }

    /**
     * Opens the standard details page for a fixed package, like goAppDetailSetting, but with no
     * catch, so a failure to start reaches the caller.
     */
    private fun huaweiSetDetails(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", "com.cj.yun.es_js", null)
        context.startActivity(intent)
    }

    /**
     * 跳转到oppo
     */
    private fun goOppoManager(context: Context) {
        // Targets an explicit component, and any failure to start it falls back to the standard
        // details page.
        try {
            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.putExtra("packageName", "com.cj.yun.es_js")
            i.component = ComponentName(
                "com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"
            )
            context.startActivity(i)
        } catch (e: Exception) {
            goAppDetailSetting(context)
        }
    }

    /**
     * If even this page cannot start, the exception is swallowed, so the call does nothing instead
     * of throwing.
     */
    private fun goAppDetailSetting(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", "com.cj.yun.es_js", null)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * 跳转到meizu
     */
    fun goMeizuManager(context: Context) {
        try {
            // Uses an implicit action and passes the package name as an extra, and a missing
            // handler falls back to the standard page.
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", "com.cj.yun.es_js")
            context.startActivity(intent)
        } catch (e: Exception) {
            goAppDetailSetting(context)
        }
    }

    private fun goVivoMainager(context: Context) {
        // Since && binds tighter than ||, this reads as (Y85 and not Y85A) or "vivo Y53L". For
        // example, "vivo Y85A" contains both strings and goes to the detail screen, while a plain
        // Y85 gets the tab screen.
        if (Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A") || Build.MODEL.contains("vivo Y53L")) {
            val intent = Intent()
            intent.component = ComponentName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Unlike the other brand helpers, the vivo screens get this app's own package name,
            // not the fixed package string.
            intent.putExtra("packagename", context.packageName)
            intent.putExtra("tabId", "1")
            context.startActivity(intent)
        } else {
            val intent = Intent()
            intent.component = ComponentName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            intent.action = "secure.intent.action.softPermissionDetail"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packagename", context.packageName)
            context.startActivity(intent)
        }
    }

    fun hasShortcut(cx: Context): Boolean {
        // The title stays null if the label lookup throws, and the query then runs with a null
        // selection argument.
        var title: String? = null
        try {
            title = cx.packageManager.run {
                getApplicationLabel(
                    getApplicationInfo(
                        cx.packageName, PackageManager.GET_META_DATA
                    )
                ).toString()
            }
        } catch (e: Exception) {
        }
        // Below FROYO the older launcher authority is queried, and any newer SDK queries
        // launcher2.
        val CONTENT_URI =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) Uri.parse("content://com.android.launcher.settings/favorites?notify=true") else Uri.parse(
                "content://com.android.launcher2.settings/favorites?notify=true"
            )
        // Selects favorites rows whose title column equals the app label.
        val c: Cursor? = cx.contentResolver.query(
            CONTENT_URI,
            null,
            "title=?",
            arrayOf(title),
            null
        )
        // A null cursor, meaning no such provider, counts as no shortcut. The cursor is closed.
        return c?.use { it.count > 0 } == true
    }

}
