/*
 * Holds remaining countdown milliseconds, which StopTimeRunningDialog divides by 1000 for display.
 */
package cherish.androidgpmusic.free.sleep.countdown.event

class CountdownEvent(val millisUntilFinished: Long) {
}
