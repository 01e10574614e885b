/*
 * First-run guide. It shows a two-page image banner with an indicator and a native ad. Its action
 * button leads on to either PermissionActivity or MainActivity. Tapping the button tries to show
 * an interstitial ad: if one is shown, navigation waits for its onAdClosed callback; if not,
 * navigation happens at once. The next screen is chosen in enterMain, based on whether the
 * audio-read permission is already granted, and this activity finishes in both cases.
 */
package cherish.androidgpmusic.free.start

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.databinding.ActivityStartGuideBinding
import cherish.androidgpmusic.free.main.MainActivity
import cherish.androidgpmusic.free.util.PermissionUtils
import cherish.androidgpmusic.free.util.VersionUtils

import com.example.lib_ads.AdmobInterstitialSingleton
import com.example.lib_ads.AdmobListener
import com.example.lib_ads.AdmobNativeGuide

class StartGuideActivity : AppCompatActivity() {

    lateinit var binding: ActivityStartGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding = ActivityStartGuideBinding.inflate(layoutInflater)
        setStatusBarColor()
        setContentView( binding.root)
        initView()
    }

    private fun setStatusBarColor(){
        // Both branches set the same purple status bar colour. Only Marshmallow and above also
        // switch the status bar to light mode.
        if(VersionUtils.hasMarshmallow()){
            StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.colorPrimaryPurpleSecond)
            )
            StatusBarUtil.setLightMode(this)
        }else{
            StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.colorPrimaryPurpleSecond))
        }
    }

    private fun initView(){
        binding.newsAction.setOnClickListener{
            // This listener enters the main flow only from onAdClosed. The failed, clicked and
            // success callbacks do nothing.
            val interAd = AdmobInterstitialSingleton.getInstance(this@StartGuideActivity,object : AdmobListener{
                override fun onAdClosed() {
                    enterMain()
                }

                override fun failed() {

                }

                override fun onAdClicked() {

                }

                override fun success() {

                }

            })
            // showInterstitialNow returning false means no ad was shown, so navigation happens
            // here. Otherwise it is left to onAdClosed, so it does not run twice.
            if(!interAd!!.showInterstitialNow()){
                enterMain()
            }
        }

        loadBannerAd()
        initBanner()
    }

    private fun initBanner(){
        val title1 = getString(R.string.guide_title_1)
        val title2 = getString(R.string.guide_title_2)

        val datas = listOf(
            GuidePageAdapter.GuidePageData(R.drawable.guide1,title1),
            GuidePageAdapter.GuidePageData(R.drawable.guide2,title2)
        )
        val guidePageAdapter = GuidePageAdapter(datas)
        // The pager does not loop automatically, and the indicator is attached from outside the
        // banner (the false flag) to binding.indicator.
        binding.guidePager
            .isAutoLoop(false)
            .setAdapter(guidePageAdapter,false)
            .setIndicator(binding.indicator,false)
        binding.guidePager.setIndicatorNormalColor(this.resources.getColor(R.color.white))
        binding.guidePager.setIndicatorSelectedColor(this.resources.getColor(R.color.colorPrimary))
    }

    private fun loadBannerAd(){
        AdmobNativeGuide.loadAd(this@StartGuideActivity,binding.adContainer)
    }

    /**
     * The intent targets PermissionActivity when the audio or read-storage permission is missing,
     * and MainActivity otherwise. finish in both branches keeps back from returning to the guide.
     */
    fun enterMain(){
        if(!PermissionUtils.isStorageSongsPermission(this)){
            startActivity(Intent(this,PermissionActivity::class.java))
            finish()
        }else{
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        }
    }
}
