/*
 * Sleep-timer setup dialog where the user picks a duration and hands it to the `start` callback in
 * milliseconds. `initView` fills three pickers (hours 0–23, minutes 0–59, seconds 0–59) with
 * zero-padded labels and defaults them to 00:30:00. The four preset buttons send a fixed number of
 * seconds to `startCount`, and Start sends the picker total. `startCount` converts the seconds to
 * milliseconds, calls `start` and dismisses. `onStart` sizes the window to 90% of the screen
 * width, and every picker change during scrolling vibrates.
 */
package cherish.androidgpmusic.free.sleep.dialog

import android.graphics.Point
import android.view.WindowManager
import androidx.core.content.ContextCompat
import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.databinding.DialogStopTimeBinding
import cherish.androidgpmusic.free.sleep.dialog.base.BaseDialog
import cherish.androidgpmusic.free.util.VibratorUtil
import cherish.androidgpmusic.free.view.NumberPickerView

class StopTimeDialog(
    private val start: (Long) -> Unit = {}
) : BaseDialog<DialogStopTimeBinding>(DialogStopTimeBinding::inflate) {
    // Label arrays sized 24/60/60; `initPickerData` fills every slot, so index i holds the label
    // for value i.
    private var hourData = arrayOfNulls<String>(24)
    private var minuteData = arrayOfNulls<String>(60)
    private var secondData = arrayOfNulls<String>(60)

    override fun initView() {
        initPickerData()
    }

    override fun onStart() {
        super.onStart()
        val display = requireActivity().windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        // For a 1080 px wide display, the width is 972 px; the height wraps the content.
        val width = (point.x * 0.9).toInt()

        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_stop_time));
    }

    private fun initPickerData() {
        for (i in 0..23) {
            hourData[i] = "" + i
            // Zero-pad single digits so 7 shows as "07" while 12 stays "12"; the minute and second
            // loops do the same.
            if (i < 10) {
                hourData[i] = "0" + i
            }
        }
        for (i in 0..59) {
            minuteData[i] = "" + i
            if (i < 10) {
                minuteData[i] = "0" + i
            }
        }
        for (i in 0..59) {
            secondData[i] = "" + i
            if (i < 10) {
                secondData[i] = "0" + i
            }
        }
        // One shared listener serves all three pickers, so scrolling any of them vibrates.
        binding.dialogTimepickHour.setOnValueChangeListenerInScrolling(onValueChangeListener)
        binding.dialogTimepickMinute.setOnValueChangeListenerInScrolling(onValueChangeListener)
        binding.dialogTimepickSecond.setOnValueChangeListenerInScrolling(onValueChangeListener)

        binding.dialogTimepickHour.refreshByNewDisplayedValues(hourData)
        binding.dialogTimepickMinute.refreshByNewDisplayedValues(minuteData)
        binding.dialogTimepickSecond.refreshByNewDisplayedValues(secondData)


        setData(binding.dialogTimepickHour, 0, 23, 0)
        // The default selection is 0 h 30 min 0 s.
        setData(binding.dialogTimepickMinute, 0, 59, 30)
        setData(binding.dialogTimepickSecond, 0, 59, 0)

        // Presets are in seconds, for example 15 * 60 = 900 s, which becomes 900000 ms in
        // `startCount`.
        binding.btn15m.setOnClickListener { startCount(15 * 60) }
        binding.btn30m.setOnClickListener { startCount(30 * 60) }
        binding.btn45m.setOnClickListener { startCount(45 * 60) }
        binding.btn60m.setOnClickListener { startCount(60 * 60) }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnStart.setOnClickListener {
            // For example, 1 h 5 min 10 s gives 3600 + 300 + 10 = 3910 s; an all-zero selection
            // passes 0 on unchanged.
            val second =
                binding.dialogTimepickHour.value * 60 * 60 + binding.dialogTimepickMinute.value * 60 + binding.dialogTimepickSecond.value
            startCount(second.toLong())
        }

    }

    private fun startCount(seconds: Long) {
        // The callback runs before the dialog is dismissed.
        start(seconds * 1000);
        dismiss();
    }

    private val onValueChangeListener: NumberPickerView.OnValueChangeListenerInScrolling =
        NumberPickerView.OnValueChangeListenerInScrolling { picker, oldVal, newVal ->
            VibratorUtil.vibrate() // 进行震动提醒
        }

    private fun setData(picker: NumberPickerView, minValue: Int, maxValue: Int, value: Int) {
        picker.minValue = minValue
        picker.maxValue = maxValue
        picker.value = value
    }

}
