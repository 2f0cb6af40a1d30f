/*
 * Receives the Boolean result of a single-permission request made through the Activity Result API.
 */
package wallpaper

import androidx.activity.result.ActivityResultCallback
import com.dp.whatsapp.screens.DetailsActivity

/** A granted permission runs the download or share that asked for it. */
class PermissionCallback(private val activity: DetailsActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        // A denial does nothing, so the pending action never runs for that request.
        if (granted) activity.runPendingAction()
    }
}
