/*
 * Decides which runtime permissions to request for the Android version, requests them through
 * PermissionX, and checks grant state. requestList is filled once in init from SDK_INT.
 * requestPermissions asks for all of it, and the has* checks read either its storage subset or the
 * notification permission.
 */
package cherish.androidgpmusic.free.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.PermissionX

object PermissionUtils {
    /**
     * The code of storage requests; PlayActivity goes on with a download when it is answered.
     */
    val STORAGE_REQUESTCODE = 4545
    /**
     * Request code used alongside STORAGE_REQUESTCODE for the notification permission request.
     */
    val NOTIFICATION_REQUESTCODE = 4546

    /**
     * The storage permissions that downloads and the local music need: the audio read
     * permission, and on Q and below write and read storage.
     */
    val permissionsToRequest: Array<String>
        get() = requestList.filter { it != Manifest.permission.POST_NOTIFICATIONS }.toTypedArray()

    val notificationPermission: Array<String> = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Built only in init. On API 33 it holds READ_MEDIA_AUDIO and POST_NOTIFICATIONS, on API 30 it
     * holds READ_EXTERNAL_STORAGE, and on API 29 and below it holds write and read storage.
     */
    private val requestList:MutableList<String> = mutableListOf()

    init {
        // The test is strictly greater than Q, so Android Q itself takes the else branch and asks
        // for both storage permissions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            requestList.add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestList.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun requestPermissions(activity: FragmentActivity, onPermission:(Boolean) ->Unit){

        // explainReasonBeforeRequest makes PermissionX show its explanation step before the system
        // prompt.
        PermissionX.init(activity)
            .permissions(requestList)
            .explainReasonBeforeRequest()
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    onPermission.invoke(true)
                } else {
                    onPermission.invoke(false)
                    // On a partial denial the callback gets false and a toast lists each denied
                    // permission.
                    Toast.makeText(activity, "These permissions are denied: $deniedList", Toast.LENGTH_LONG).show()
                }
            }
    }

    fun isStorageSongsPermission(context: Activity): Boolean{
        // This checks one permission only, so on Q and below it can return true while
        // WRITE_EXTERNAL_STORAGE is denied.
        return PermissionX.isGranted(context, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)  Manifest.permission.READ_MEDIA_AUDIO  else Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun hasStoragePermissions(activity: Activity): Boolean {
        // Every permission in requestList except POST_NOTIFICATIONS must be granted.
        return permissionsToRequest.all { granted(activity, it) }
    }

    /**
     * Notifications need a permission from TIRAMISU on.
     */
    fun hasNotificationPermissions(context: Context): Boolean {
        // Below TIRAMISU this returns true without any check, because no runtime permission exists
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(context, Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun granted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
