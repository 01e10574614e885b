/*
 * Screen that asks for the storage, audio and notification permissions before the app continues.
 * Tapping Allow requests every permission in the PermissionUtils list. Only a result where all of
 * them are granted styles and enables Start. Start rechecks just the audio-read permission before
 * it opens MainActivity and finishes this screen. A native ad is loaded into adContainer once the
 * view is set up.
 */
package cherish.androidgpmusic.free.start

import android.content.Intent
import androidx.core.content.ContextCompat

import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.activity.BaseVMActivity
import cherish.androidgpmusic.free.databinding.ActivityPermissionBinding
import cherish.androidgpmusic.free.main.MainActivity
import cherish.androidgpmusic.free.util.PermissionUtils

import com.example.lib_ads.AdmobNativePermision

class PermissionActivity : BaseVMActivity<ActivityPermissionBinding>() {
    override fun getViewBinding(): ActivityPermissionBinding {
        return  ActivityPermissionBinding.inflate(layoutInflater)
    }


    override fun initView() {
        binding.tvPermission.text = getString(R.string.allow_app_name_access_storage,getString(R.string.app_name))
        // Start stays disabled until a request in which every permission is granted, including
        // POST_NOTIFICATIONS on TIRAMISU and above.
        binding.tvStart.isEnabled = false

        binding.tvAllow.setOnClickListener {
            PermissionUtils.requestPermissions(this) { granted ->
                if (granted) {
                    val continueIcon = ContextCompat.getDrawable(this, R.drawable.ic_right)
                    binding.tvAllow.setCompoundDrawablesWithIntrinsicBounds(null, null, continueIcon, null)
                    binding.tvStart.setTextColor(resources.getColor(R.color.white))
                    binding.tvStart.setBackgroundResource(R.drawable.bg_start_clickable)
                    binding.tvStart.isEnabled = true
                } else {
                    binding.tvStart.isEnabled = false
                }
            }
        }

        binding.tvStart.setOnClickListener {
            // This checks only the audio or read-storage permission. Write storage and
            // notifications are not rechecked here.
            if (PermissionUtils.isStorageSongsPermission(this)){
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }
        }
        loadAds()

    }

    private fun loadAds() {
        AdmobNativePermision.loadAd(this, binding.adContainer)
    }

}
