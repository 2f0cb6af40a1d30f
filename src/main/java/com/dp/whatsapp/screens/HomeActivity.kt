/*
 * Home screen that shows the shared item list in a grid with ad cells and opens the details screen
 * for a tapped item. It also attaches a banner on each resume and needs two back presses within
 * two seconds to exit. The list is read from the companion field, which must be filled before the
 * activity starts.
 */
package com.dp.whatsapp.screens

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.bindings.HomeBinding
import adapters.ImageAdapter
import ads.AdManager
import com.dp.whatsapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.ImgItem
import wallpaper.BaseActivity
import wallpaper.SpanSizeLookup

class HomeActivity : BaseActivity() {
    companion object{
        /**
         * Shared list written by the launch screen; when it is empty, the grid gets no adapter or
         * span lookup.
         */
        var items: List<ImgItem> = listOf()

    }
    private lateinit var activityHomeBinding: HomeBinding
    private lateinit var adapter: ImageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHomeBinding=HomeBinding.inflate(LayoutInflater.from(this))
        setContentView(activityHomeBinding.root)
        setSupportActionBar(activityHomeBinding.toolBar)

        if(items.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                adapter = ImageAdapter(this@HomeActivity, items)
                activityHomeBinding.recyclerView.adapter = adapter
            }
            (activityHomeBinding.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
                 SpanSizeLookup()
        }
        AdManager.maybeShowInterstitial(this, false)
    }

    override fun onItemClick(item: ImgItem){
        val intent = Intent(this,DetailsActivity::class.java)
       // indexOf gives the position of the first equal item, or -1 when the item is not in the
       // list.
       intent.putExtra("Sel Index",items.indexOf(item) )
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_items, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onResume() {
        super.onResume()
        AdManager.attachBannerView(activityHomeBinding.bannerContainer)
    }

    private var backPressedOnce = false
    override fun onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed()
            return
        }

        backPressedOnce = true
        Toast.makeText(this, "click again to exit", Toast.LENGTH_SHORT).show()

        // Clears the flag after 2000 ms: presses at 0 s and 1.5 s exit, while presses at 0 s and
        // 2.5 s only show the toast twice.
        handler.postDelayed({ backPressedOnce = false }, 2000)
    }
}
