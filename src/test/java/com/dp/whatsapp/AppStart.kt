/*
 * Runs the real app against canned server files and records what ends up on screen. The launcher
 * activity is built first. Once it starts another activity, that activity is built from the same
 * intent. Its decor view is then walked twice: once to check that the grid's pictures have loaded,
 * and once to print each visible view with its id, size and content. The drawn screen is written
 * as a PNG under target, and the server process is stopped in every case, even when a wait fails.
 */
package com.dp.whatsapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.Socket

/**
 * The app's start (README: "Start"), not a test: serves stubs/server on the loopback port that
 * the baseUrl setting names, lets Robolectric start DpForWhatsApp and the manifest's launcher
 * activity, runs the main looper until the grid shows, prints the screen and saves a PNG of it.
 * The screen is tall enough for the whole grid, wherever the shuffle puts the ad cell.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The port comes from the baseUrl resource, so the stub server listens where the app will
        // send its requests.
        val port = Uri.parse(app.getString(R.string.baseUrl)).port
        // Python's built-in HTTP server serves files from stubs/server on loopback only, and its
        // output goes to target/server.log.
        val server = ProcessBuilder(
            "python3", "-m", "http.server", port.toString(), "--bind", "127.0.0.1", "--directory", "stubs/server"
        ).redirectErrorStream(true).redirectOutput(File("target/server.log")).start()
        try {
            // The wait ends once a TCP connect succeeds; each probe socket is closed at once.
            idleUntil("the server") { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            val main = Robolectric.buildActivity(launcher, launch).setup().get()
            // Waits for the launcher to start its next activity. peek leaves that activity in
            // place, so the next line can take it.
            idleUntil("the fetch") { shadowOf(main).peekNextStartedActivity() != null }
            val next = shadowOf(main).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            val root = screen.window.decorView
            // Ready means the first RecyclerView has children and every ImageView inside it has a
            // drawable, so the PNG shows loaded pictures.
            idleUntil("the grid") {
                val grid = find(root, RecyclerView::class.java).firstOrNull()
                grid != null && grid.childCount > 0 && find(grid, ImageView::class.java).all { it.drawable != null }
            }
            println("Activity: ${screen.javaClass.name}")
            print(root, "  ")
            // The bitmap matches the decor view's laid-out size; createBitmap rejects a zero width
            // or height.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality argument 100 has no effect.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved target/screen.png")
        } finally {
            server.destroy()
        }
    }

    /**
     * Searches depth-first, a view before its children. For a FrameLayout holding two ImageViews,
     * asking for View returns all three, the layout first.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList())

    private fun print(view: View, indent: String) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Only positive ids are looked up. An id with no resource name makes the lookup throw;
        // that becomes null and no #name is printed.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val shows = when (view) {
            is TextView -> " \"${view.text}\""
            is ImageView -> if (view.drawable != null) " (picture ${view.drawable.intrinsicWidth}x${view.drawable.intrinsicHeight})" else " (empty)"
            else -> ""
        }
        // A line looks like "ImageView #image 540x540 (picture 18x18)", indented by two more
        // spaces per level.
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} ${view.width}x${view.height}$shows")
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { print(g.getChildAt(it), "$indent  ") } }
    }
}
