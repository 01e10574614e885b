/*
 * Carries no data; StopTimeRunningDialog dismisses itself when this event arrives.
 */
package cherish.androidgpmusic.free.sleep.countdown.event

class CountFinish {
}
