/*
 * Dialog for a running sleep timer that shows the time left and offers End, Reset and Close.
 * `initView` shows a one-time snapshot from `CountDownManager.millis`. After that, updates arrive
 * through EventBus: each `CountdownEvent` rewrites the text, and `CountFinish` dismisses the
 * dialog. The dialog registers in `onStart` and unregisters in `onStop`, so it only receives
 * events while it is started. End and Reset each call their own callback and then dismiss.
 */
package cherish.androidgpmusic.free.sleep.dialog

import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import androidx.core.content.ContextCompat
import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.databinding.DialogStopTimeRunningBinding
import cherish.androidgpmusic.free.sleep.countdown.CountDownManager
import cherish.androidgpmusic.free.sleep.countdown.event.CountFinish
import cherish.androidgpmusic.free.sleep.countdown.event.CountdownEvent
import cherish.androidgpmusic.free.sleep.dialog.base.BaseDialog
import cherish.androidgpmusic.free.util.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StopTimeRunningDialog(
    private val reset: () -> Unit = {},
    private val end: () -> Unit = {}
) : BaseDialog<DialogStopTimeRunningBinding>(DialogStopTimeRunningBinding::inflate) {

    override fun initView() {

        // If `millis` is null, the layout's default text remains until the first `CountdownEvent`
        // arrives.
        CountDownManager.millis?.let { millis ->
            binding.tvStopTime.text = CommonUtils.formatDuration(millis.toLong() / 1000)
        }



        binding.btnEnd.setOnClickListener {
            // The callback runs before dismissal; Close below dismisses without calling either
            // callback.
            end.invoke()
            dismiss()
        }

        binding.btnReset.setOnClickListener {
            reset.invoke()
            dismiss()
        }

        binding.imgClose.setOnClickListener { dismiss() }

    }

    override fun onStart() {
        super.onStart()
        // This registration must stay paired with the unregister in `onStop` so that each start
        // registers exactly once.
        EventBus.getDefault().register(this);
        val display = requireActivity().windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val width = (point.x * 0.9).toInt()

        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_stop_time));
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    // MAIN delivery lets the handler write to `binding` on the UI thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountdownEvent(event: CountdownEvent) {
        // Integer division truncates, so 59999 ms shows as 59 s.
        binding.tvStopTime.text = CommonUtils.formatDuration(event.millisUntilFinished / 1000);
        Log.d("SongFragment", "time:  " + CommonUtils.formatDuration(event.millisUntilFinished / 1000));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountFinishEvent(event: CountFinish) {
        dismiss()
    }
}
