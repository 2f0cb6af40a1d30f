/*
 * Launch screen that loads the image list over the network and then opens the home screen, or
 * shows a retry button on failure. onCreate binds the layout's views by hand and fails fast if one
 * is missing, then starts fetchData. fetchData shows the progress bar and requests the list on the
 * IO dispatcher. On success it stores a shuffled copy in HomeActivity.items, starts HomeActivity
 * and finishes. On an error status or any exception it switches to the main thread to hide
 * progress, show retry and toast a message.
 */
package com.dp.whatsapp.screens

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.bindings.MainActivityBinding
import com.dp.whatsapp.R
import com.dp.whatsapp.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wallpaper.RetryClickListener

class MainActivity : AppCompatActivity() {

    private lateinit var mainActivityMainBinding: MainActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false)
        // Holds the ID being looked up, so the exception below names the first missing view; for
        // example, a layout without progress_bar reports that resource.
        var missingId = R.id.app_name
        val appName = view.findViewById<AppCompatTextView>(missingId)
        if (appName != null) {
            missingId = R.id.progress_bar
            val progressBar = view.findViewById<ProgressBar>(missingId)
            if (progressBar != null) {
                missingId = R.id.retry_btn
                val retryBtn = view.findViewById<AppCompatButton>(missingId)
                if (retryBtn != null) {
                    mainActivityMainBinding = MainActivityBinding(
                        view as ConstraintLayout,
                        appName,
                        progressBar,
                        retryBtn
                    )
                    setContentView(mainActivityMainBinding.root)
                    fetchData()
                    // fetchData has just hidden this button, so it can only be pressed after a
                    // failed fetch shows it again.
                    mainActivityMainBinding.retryBtn.setOnClickListener(RetryClickListener(this))
                    return
                }
            }
        }
        // A required child view is missing from the layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun fetchData() {
        // Show loading indicator
        mainActivityMainBinding.progressBar.visibility = View.VISIBLE
        mainActivityMainBinding.retryBtn.visibility = View.GONE

        // Use coroutines for network operations
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The request path suffix comes from a string resource.
                val response = ApiClient.apiService.getImgItems(getString(R.string.url_suffix))
                if (response.isSuccessful) {
                    // A null body makes !! throw, which the catch below reports as no internet;
                    // shuffled gives a random order on each launch.
                    HomeActivity.items = response.body()!!.shuffled()
                    startActivity(Intent(this@MainActivity, HomeActivity::class.java))
                    finish()
                } else {
                    // This block runs on the IO dispatcher, so view changes are moved to the main
                    // thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        mainActivityMainBinding.progressBar.visibility = View.GONE
                        mainActivityMainBinding.retryBtn.visibility = View.VISIBLE
                        Toast.makeText(this@MainActivity, "something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Log.e("EXCE",e.message.toString())
                CoroutineScope(Dispatchers.Main).launch {
                    mainActivityMainBinding.progressBar.visibility = View.GONE
                    mainActivityMainBinding.retryBtn.visibility = View.VISIBLE
                    Toast.makeText(this@MainActivity, "No internet", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object{
        const val ZERO=0
    }
}
