/*
 * Helpers shared by the Robolectric tests. A polling wait lets real background threads run between
 * main-looper idles. A loopback picture server answers every /images/ path with the same PNG from
 * the stubs folder. Two readers look at the first content child of DialogHelper's showing dialog,
 * checking it for a confirm dialog binding or a progress bar.
 */
package com.dp.whatsapp

import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import app.ui.bindings.ConfirmDialogBindingImpl
import dialogs.DialogHelper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper, letting background threads work, until the check holds. */
fun idleUntil(what: String, check: () -> Boolean) {
    // 400 rounds with 25 ms sleeps allow about 10 s before the timeout, and each round idles
    // before it checks.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out waiting for $what")
}

/** A loopback server for the pictures: /images/N.png answers a PNG, anything else 404. */
fun pictureServer(): MockWebServer = MockWebServer().apply {
    val png = File("stubs/server/images/red.png").readBytes()
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            if (request.path.startsWith("/images/")) MockResponse().setBody(Buffer().write(png))
            else MockResponse().setResponseCode(404)
    }
    start()
}

/** Paths that the server was asked for so far. */
fun MockWebServer.paths(): List<String> = List(requestCount) { takeRequest().path }

private fun shownContent() =
    DialogHelper.dialog?.takeIf { it.isShowing }?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

/** The binding of the dialog that DialogHelper shows now, bound as a frame would; or null. */
fun shownDialog(): ConfirmDialogBindingImpl? {
    // Idles first so a pending rebind or dialog show runs; anything but a confirm dialog binding
    // on the root gives null.
    shadowOf(Looper.getMainLooper()).idle()
    return shownContent()?.getTag(R.id.dataBinding) as? ConfirmDialogBindingImpl
}

fun progressShowing(): Boolean = shownContent() is ProgressBar
