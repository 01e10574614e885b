/*
 * Keeps one app-wide CountDownTimer and broadcasts its progress over EventBus: each tick posts a
 * CountdownEvent with the remaining time, and the end posts TimeStopEvent and then CountFinish.
 * isRunning and millis are shared state that other code can read between events.
 */
package cherish.androidgpmusic.free.sleep.countdown

import android.os.CountDownTimer

import cherish.androidgpmusic.free.sleep.countdown.event.CountFinish
import cherish.androidgpmusic.free.sleep.countdown.event.CountdownEvent
import cherish.androidgpmusic.free.sleep.countdown.event.TimeStopEvent

import org.greenrobot.eventbus.EventBus

object CountDownManager {
    private var countDownTimer: CountDownTimer? = null
    var isRunning = false
    var millis: Long? = null

    fun startCountDown(millisInFuture: Long, countDownInterval: Long) {
        // Starting again replaces any running timer, so only one countdown posts events at a time.
        countDownTimer?.cancel() // Hủy timer cũ nếu có
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                millis = millisUntilFinished
                EventBus.getDefault().post(CountdownEvent(millisUntilFinished))
            }

            override fun onFinish() {
                EventBus.getDefault().post(TimeStopEvent())
                isRunning = false
                EventBus.getDefault().post(CountFinish())
            }
        }.start()
        isRunning = true
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        isRunning = false
    }
}
