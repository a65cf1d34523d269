/*
 * Checks Task's completion rules under Robolectric. Only the first result or exception counts.
 * Listeners run only once the main looper is idled, and on its thread. Listeners added after
 * completion still run. A failed task rethrows the exception it was given.
 */
package app.tasks.internal

import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    private val calls = mutableListOf<String>()

    /**
     * Adds a success listener and a complete listener; the success listener also asserts that it
     * runs on the main looper's thread.
     */
    private fun <T> Task<T>.listen() = apply {
        addOnSuccessListener { result ->
            assertSame(Looper.getMainLooper().thread, Thread.currentThread())
            calls.add("success $result")
        }
        addOnCompleteListener { calls.add("complete") }
    }

    @Test
    fun listenersRunOnceOnTheMainThread() {
        val task = Task<String>().listen()
        val thread = Thread { task.setResult("a"); task.setResult("b") }
        thread.start()
        thread.join()
        // The background thread has already completed the task, yet no listener has run, because
        // both are queued to the main thread.
        assertEquals(emptyList<String>(), calls)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("success a", "complete"), calls)
        calls.clear()
        task.listen()
        shadowOf(Looper.getMainLooper()).idle()
        // Listeners added after completion run too; the list holds only the new pair, so the first
        // pair did not run again.
        assertEquals(listOf("success a", "complete"), calls)
    }

    @Test
    fun failedTaskThrowsItsException() {
        val source = TaskCompletionSource<String>()
        source.task.listen()
        val failure = ApiException(Status.RESULT_INTERNAL_ERROR)
        source.trySetException(failure)
        assertFalse(source.trySetException(RuntimeException()))
        shadowOf(Looper.getMainLooper()).idle()
        // A failed task runs complete listeners but not success listeners.
        assertEquals(listOf("complete"), calls)
        try {
            source.task.getResult(ApiException::class.java)
            throw AssertionError()
        } catch (e: ApiException) {
            assertSame(failure, e)
        }
    }
}
