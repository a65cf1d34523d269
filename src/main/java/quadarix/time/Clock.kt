package quadarix.time

import android.os.SystemClock
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/**
 * Counts the time spent running, from a start time and up to an optional time limit. The tick
 * and time-up listeners are called from the clock's own timer thread; at time-up the clock stops.
 */
class Clock(time: Long, state: State, var onTickListener: OnTickListener?) {
    enum class State { RUNNING, PAUSED, STOPPED }

    interface OnTickListener {
        fun onTick(clock: Clock)
    }

    interface OnTimeUpListener {
        fun onTimeUp(clock: Clock)
    }

    var onTimeUpListener: OnTimeUpListener? = null
    private var current = State.STOPPED
    private var timeLimit = 0L
    // The time counted until `since`, the moment of the last change.
    private var elapsed = time
    private var since = 0L
    private var timer: Timer? = null

    init {
        // current starts STOPPED, so a STOPPED start does nothing here and a RUNNING start also
        // starts the timer.
        setState(state)
    }

    fun setTimeLimit(limit: Long) {
        timeLimit = limit
    }

    @Synchronized
    fun elapsedTime(): Long = if (current == State.RUNNING) elapsed + SystemClock.elapsedRealtime() - since else elapsed

    @Synchronized
    fun setElapsedTime(time: Long) {
        elapsed = time
        // Resetting since too makes a running clock count on from time, not from the last change.
        since = SystemClock.elapsedRealtime()
    }

    /**
     * Never below 0, and always 0 with no limit set.
     */
    fun remainingTime() = maxOf(0L, timeLimit - elapsedTime())

    @Synchronized
    fun pause() {
        if (current == State.RUNNING) setState(State.PAUSED)
    }

    @Synchronized
    fun resume() {
        if (current == State.PAUSED) setState(State.RUNNING)
    }

    /**
     * Runs the clock again from the given time, whatever its state.
     */
    @Synchronized
    fun setTime(time: Long) {
        setElapsedTime(time)
        setState(State.RUNNING)
    }

    @Synchronized
    fun setState(state: State) {
        if (state == current) return
        // Folds the running time into elapsed first, or the time since the last change would be
        // lost or counted twice.
        elapsed = elapsedTime()
        since = SystemClock.elapsedRealtime()
        current = state
        // Cancelling the old timer leaves at most one ticking thread.
        timer?.cancel()
        // Ticks every 100 ms on a daemon thread, which doesn't keep the JVM alive.
        timer = if (state == State.RUNNING) fixedRateTimer(daemon = true, period = 100) { tick() } else null
    }

    private fun tick() {
        // Called outside the lock, so the listener runs without holding the clock.
        onTickListener?.onTick(this)
        synchronized(this) {
            // A limit of 0 or less never times up; a stopped clock returns here, so time-up fires
            // only once.
            if (current != State.RUNNING || timeLimit <= 0 || elapsedTime() < timeLimit) return
            setState(State.STOPPED)
            // Set after stopping so the overshoot is dropped: a tick at 1100 with limit 1000
            // leaves 1000.
            elapsed = timeLimit
        }
        // Outside the lock, once the clock is already STOPPED.
        onTimeUpListener?.onTimeUp(this)
    }
}
