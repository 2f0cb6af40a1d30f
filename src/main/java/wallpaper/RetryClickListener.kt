/*
 * Starts the list fetch again when the start screen's retry button is pressed.
 */
package wallpaper

import android.view.View
import com.dp.whatsapp.screens.MainActivity

class RetryClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.fetchData()
    }
}
