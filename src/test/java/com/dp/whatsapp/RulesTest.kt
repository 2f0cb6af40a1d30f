/*
 * Robolectric tests of the app's ad and rating pacing, its layout-to-binding mapper, the confirm
 * dialog binding, an event loop's unconfined queue and use count, and the resume helpers. UI tests
 * start from activity(), which resets the shared AdManager and DialogHelper statics. They then
 * advance the main looper by hand, so posted ad loads, rebinds and timed steps happen at known
 * points. Dialog state is read through shownDialog and progressShowing.
 */
package com.dp.whatsapp

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import ads.AdManager
import app.ui.bindings.ConfirmDialogBinding
import app.ui.bindings.ConfirmDialogBindingImpl
import app.ui.bindings.DetailsBindingImpl
import app.ui.bindings.HomeBindingImpl
import app.ui.bindings.ImageItemBindingImpl
import app.ui.bindings.ThumbnailBindingImpl
import app.util.ResumeUtils
import com.dp.whatsapp.screens.HomeActivity
import dialogs.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.Runnable
import listeners.DialogListener
import n7.DispatchedTask
import n7.EventLoop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import task.Deferred
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Jobs 11 to 14: ad rules, layout bindings, task queue, resume helpers. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Empties HomeActivity.items before setup so the home screen starts with nothing, and idles so
     * startup's posted work finishes. The statics are reset only afterwards, so nothing startup
     * did to them leaks into a test; -1 is the count the pacing tests start from.
     */
    private fun activity(): HomeActivity {
        HomeActivity.items = listOf()
        return Robolectric.setupActivity(HomeActivity::class.java).also {
            shadowOf(Looper.getMainLooper()).idle()
            AdManager.showCount = -1
            AdManager.interstitialAd = null
            DialogHelper.dialog = null
        }
    }

    @Test
    fun interstitialLoadsOrShowsOnForcedAndEverySecondCall() {
        val activity = activity()
        // The tests expect every call to raise showCount by one: from -1, this forced call without
        // an activity and the plain call after it leave the count at 1 and no ad loaded.
        AdManager.maybeShowInterstitial(null, true)
        AdManager.maybeShowInterstitial(activity, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, AdManager.showCount)
        assertNull(AdManager.interstitialAd)
        // The third call makes the count 2 and loads an ad, which the stub hands over by a
        // main-looper post, hence the idle before reading it.
        AdManager.maybeShowInterstitial(activity, false)
        shadowOf(Looper.getMainLooper()).idle()
        val ad = AdManager.interstitialAd
        assertTrue(ad != null && !progressShowing())
        // A forced call with an ad ready shows the progress dialog; the ad must still be unshown
        // at 1499 ms, then shown, logged once and cleared at 1500.
        AdManager.maybeShowInterstitial(activity, true)
        assertTrue(progressShowing())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499))
        assertTrue(progressShowing() && AdManager.interstitialAd === ad)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertFalse(progressShowing())
        assertNull(AdManager.interstitialAd)
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size)
    }

    @Test
    fun everyFifteenthOddCallAsksForARatingThatOpensTheStorePage() {
        val activity = activity()
        // From 13, the next call makes 14 and shows nothing; the one after makes 15 and shows the
        // rating dialog, whose positive button must start a view intent for the app's store page.
        AdManager.showCount = 13
        AdManager.maybeShowInterstitial(activity, false)
        assertNull(shownDialog())
        AdManager.maybeShowInterstitial(activity, false)
        shownDialog()!!.positiveButton.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dp.whatsapp"), store.data)
    }

    @Test
    fun mapperBindsItsFiveLayoutsByRootTagOnly() {
        val activity = activity()
        val mapper = DataBinderMapperImpl()
        // Each layout is inflated without a parent, so its root keeps the tag the mapper reads.
        val layouts = mapOf(
            R.layout.activity_details to DetailsBindingImpl::class.java, R.layout.activity_home to HomeBindingImpl::class.java,
            R.layout.dialog_layout to ConfirmDialogBindingImpl::class.java, R.layout.img_item to ImageItemBindingImpl::class.java,
            R.layout.item_detail_row to ThumbnailBindingImpl::class.java
        )
        for ((layout, binding) in layouts) {
            val root = LayoutInflater.from(activity).inflate(layout, null)
            assertEquals(binding, mapper.getDataBinder(null, root, layout)!!.javaClass)
        }
        // An untagged root throws, and a root tagged for another form of img_item throws an
        // IllegalArgumentException naming it; for a layout id outside the five, the same root
        // gives null.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(activity), R.layout.img_item) }
        val wrong = View(activity).apply { tag = "layout/img_item_1" }
        val error = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, R.layout.img_item) }
        assertTrue(error.message!!.contains("img_item"))
        assertNull(mapper.getDataBinder(null, wrong, R.layout.activity_main))
    }

    @Test
    fun confirmDialogBindingShowsItsTextsAndHandsTheDialogToTheListener() {
        val activity = activity()
        val binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity)) as ConfirmDialogBindingImpl
        val dialog = Dialog(activity)
        val calls = mutableListOf<Pair<String, Dialog>>()
        binding.setTitleText("Title")
        binding.setMessageText("Message")
        binding.setNegativeText("No")
        binding.setDialog(dialog)
        binding.setListener(object : DialogListener {
            override fun onPositive(dialog: Dialog) { calls += "positive" to dialog }
            override fun onNegative(dialog: Dialog) { calls += "negative" to dialog }
        })
        // Checked only after idling, since the stub ViewDataBinding runs pending bindings from a
        // main-looper post; the positive button stays hidden until it is given a text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Title", "Message", "No"), listOf(binding.titleView, binding.messageView, binding.negativeButton).map { it.text.toString() })
        assertEquals(View.GONE, binding.positiveButton.visibility)
        binding.setPositiveText("Yes")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.positiveButton.visibility)
        assertEquals("Yes", binding.positiveButton.text.toString())
        binding.positiveButton.performClick()
        binding.negativeButton.performClick()
        assertEquals(listOf("positive" to dialog, "negative" to dialog), calls)
    }

    /**
     * Runs each dispatched block at once on the caller's thread and only counts shutdowns, so the
     * queue and use count can be watched without threads.
     */
    private class Loop : EventLoop() {
        var shutdowns = 0
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun shutdown() { shutdowns++ }
    }

    private class Task(val ran: MutableList<Int>, val id: Int) : DispatchedTask<Unit>() {
        override fun run() { ran += id }
    }

    @Test
    fun queueRunsOneTaskPerCallInOrderAcrossItsGrowth() {
        val loop = Loop()
        val ran = mutableListOf<Int>()
        assertFalse(loop.processUnconfinedEvent())
        (0 until 5).forEach { loop.dispatchUnconfined(Task(ran, it)) }
        // Each call runs exactly one task, so three calls run ids 0, 1 and 2 and leave 3 and 4
        // waiting.
        repeat(3) { assertTrue(loop.processUnconfinedEvent()) }
        assertEquals(listOf(0, 1, 2), ran)
        (5 until 40).forEach { loop.dispatchUnconfined(Task(ran, it)) }
        // 35 more join the two waiting, 37 at once, so the queue grows while holding unrun tasks;
        // draining must still give 0 to 39 in order, then false.
        while (loop.processUnconfinedEvent()) Unit
        assertEquals((0 until 40).toList(), ran)
        assertFalse(loop.processUnconfinedEvent())
    }

    @Test
    fun useCountShutsDownOnlyAtZeroAfterANonUnconfinedUse() {
        val loop = Loop()
        // A use passed true, on its own, never shuts the loop down when the count returns to zero.
        loop.incrementUseCount(true)
        loop.decrementUseCount()
        assertEquals(0, loop.shutdowns)
        // After a false and a true use the count is 2; the first decrement leaves 1 and no
        // shutdown, and the second reaches zero and shuts down once.
        loop.incrementUseCount(false)
        loop.incrementUseCount(true)
        loop.decrementUseCount()
        assertEquals(0, loop.shutdowns)
        loop.decrementUseCount()
        assertEquals(1, loop.shutdowns)
    }

    @Test
    fun isFromSourceNeedsEveryBitOfTheSource() {
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        // 0x5002 AND 0x1002 keeps all of 0x1002, so the result is true; 0x0002 AND 0x1002 keeps
        // only 0x0002, so a partial overlap gives false.
        event.source = 0x5002
        assertTrue(ResumeUtils.isFromSource(event, 0x1002))
        event.source = 0x0002
        assertFalse(ResumeUtils.isFromSource(event, 0x1002))
    }

    @Test
    fun resumeWithResultHandsOnTheValueOrTheExceptionAsAFailure() {
        val results = mutableListOf<Result<Any?>>()
        val continuation = Continuation<Any?>(EmptyCoroutineContext) { results += it }
        val error = IllegalStateException("failed")
        ResumeUtils.resumeWithResult(Deferred.completed(5), continuation, false)
        ResumeUtils.resumeWithResult(Deferred.failed(error), continuation, false)
        assertEquals(listOf(Result.success(5), Result.failure<Any?>(error)), results)
    }

    @Test
    fun undispatchedResumeRunsInTheThreadContextAndRestoresItAfterwards() {
        val local = ThreadLocal<String>()
        local.set("outside")
        val seen = mutableListOf<String>()
        val delegate = Continuation<Any?>(local.asContextElement("inside")) { seen += local.get(); it.getOrThrow() }
        // With true and an Unconfined-intercepted continuation, the delegate must run under the
        // context element and so read inside, whether it returns or rethrows the failure out of
        // resumeWithResult.
        ResumeUtils.resumeWithResult(Deferred.completed("value"), Dispatchers.Unconfined.interceptContinuation(delegate), true)
        assertThrows(IllegalStateException::class.java) {
            ResumeUtils.resumeWithResult(Deferred.failed(IllegalStateException()), Dispatchers.Unconfined.interceptContinuation(delegate), true)
        }
        assertEquals(listOf("inside", "inside"), seen)
        // Even after the throw, the thread local must hold the very string set before, so the
        // context is restored on both paths.
        assertSame("outside", local.get())
    }
}
