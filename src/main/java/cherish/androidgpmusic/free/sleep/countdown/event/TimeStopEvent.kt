/*
 * Carries no data, so only its type can inform subscribers.
 */
package cherish.androidgpmusic.free.sleep.countdown.event

class TimeStopEvent {
}
