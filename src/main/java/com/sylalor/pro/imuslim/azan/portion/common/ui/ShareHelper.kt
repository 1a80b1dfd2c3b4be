/*
 * Sends text, and optionally an image file, to one chosen share target. getShareTargets lists the
 * activities that accept a plain-text ACTION_SEND. The picked ResolveInfo is then passed to
 * shareToApp or shareToAppDirect, which build the same explicit intent aimed at that activity.
 */
package com.sylalor.pro.imuslim.azan.portion.common.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import java.io.File

object ShareHelper {

    fun getShareTargets(context: Context): List<ResolveInfo> {
        val resolveInfoList = mutableListOf<ResolveInfo>()
        val targetIntent = Intent(Intent.ACTION_SEND, null).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            type = "text/plain"
        }
        resolveInfoList.addAll(context.packageManager.queryIntentActivities(targetIntent, 0))
        // The list is returned in the reverse of the order the package manager gave.
        resolveInfoList.reverse()

        return resolveInfoList
    }

    fun shareToApp(context: Context, resolveInfo: ResolveInfo, title: String, msg: String, path: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        // A null or empty path sends text only. A non-empty path that names no existing regular
        // file sets neither type nor stream, so only the subject and text go out.
        if(TextUtils.isEmpty(path)) {
            intent.type = "text/plain"
        } else {
            val file = File(path)
            if(file.exists() && file.isFile) {
                intent.type = "image/jpg"
                intent.putExtra(Intent.EXTRA_STREAM, if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                } else {
                    Uri.fromFile(file)
                })
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        // Setting the component makes the intent explicit, so the system chooser is skipped.
        intent.component = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
        // NEW_TASK lets a non-Activity context, such as the application context, start the target.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
    }

    /**
     * Builds and starts exactly the same intent as shareToApp.
     */
    fun shareToAppDirect(context: Context, resolveInfo: ResolveInfo, title: String, msg: String, path: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        if(TextUtils.isEmpty(path)) {
            intent.type = "text/plain"
        } else {
            val file = File(path)
            if(file.exists() && file.isFile) {
                intent.type = "image/jpg"
                intent.putExtra(Intent.EXTRA_STREAM, if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                } else {
                    Uri.fromFile(file)
                })
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        intent.component = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
    }

}
