/*
 * Shows the About screen: rows that open web pages, the app version line, and an action-bar menu
 * whose advanced-options item appears only in developer mode. The privacy, terms and card-terms
 * rows start WebViewActivity with url and title extras. Rapid taps on the keep-in-touch row flip
 * the DEV_MODE setting, and invalidateOptionsMenu makes onPrepareOptionsMenu read that setting
 * again.
 */
package com.soldetix.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.soldetix.android.R
import com.soldetix.android.dao.Settings
import com.soldetix.android.modules.notification.NotificationMgr
import com.soldetix.android.modules.shared.BaseActivity
import com.soldetix.android.modules.shared.Presenter
import com.soldetix.android.utils.Analytics
import com.soldetix.android.utils.AndroidUtils

class AboutActivity : BaseActivity<Presenter<Any>>(), View.OnClickListener {

  /**
   * Taps counted in the current three-second window; reset to zero at each new window and after
   * each toggle.
   */
  var devActivateClicks: Int = 0
  /**
   * Start time in milliseconds of the current counting window; it is zero at creation, so the
   * first tap always opens a new window.
   */
  var devActivateClickTime: Long = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.about_activity)
    Analytics.sendView("About_Scr")

    findViewById<View>(R.id.privacy).setOnClickListener(this)
    findViewById<View>(R.id.tos).setOnClickListener(this)
    findViewById<View>(R.id.cardTerms).setOnClickListener(this)
    // INVISIBLE rather than GONE, so the card-terms row keeps its place in the layout.
    findViewById<View>(R.id.cardTerms).visibility = View.INVISIBLE
    findViewById<View>(R.id.keepInTouch).setOnClickListener(this)

    val textField: TextView = findViewById(R.id.version)
    textField.text = getString(R.string.about_version, AndroidUtils.getAppVersionName(this))
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val settings: Settings = Settings.getInstance()
    // The advanced-options item is shown only while developer mode is on; this runs again after
    // invalidateOptionsMenu.
    menu.findItem(R.id.advanced_options).isVisible = settings.isDeveloperMode()
    return true
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.about_actionbar_menu, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
      }
      R.id.advanced_options -> {
        startActivity(Intent(this@AboutActivity, CallSettingsActivity::class.java))
      }
    }
    return false
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.cardTerms -> {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.card_terms_url))
        intent.putExtra("title", getString(R.string.about_card_terms))
        startActivity(intent)
      }
      R.id.keepInTouch -> {
        // Tapping more than 13 times within a 3 second window toggles developer mode
        if (System.currentTimeMillis() - devActivateClickTime > 3000) {
          devActivateClicks = 0
          devActivateClickTime = System.currentTimeMillis()
        }
        ++devActivateClicks
        if (devActivateClicks > 13) {
          // The current mode is read before it is written, so the stored value always flips.
          val switchOn: Boolean = !Settings.getInstance().isDeveloperMode()
          // Only the counter is reset and the window start is kept, so further taps in the same
          // window count again from zero.
          devActivateClicks = 0
          invalidateOptionsMenu()
          Settings.getInstance().putBoolean("DEV_MODE", switchOn)
          Toast.makeText(this, "Developer mode " + if (switchOn) "ON" else "OFF", Toast.LENGTH_SHORT).show()

          val manager = NotificationMgr(this)
          val modeLabel = if (switchOn) "ON" else "OFF"

          manager.notifyCustom("Developer mode", modeLabel, null, null)
        }
      }
      R.id.privacy -> {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.privacy_url))
        intent.putExtra("title", getString(R.string.about_privacy))
        startActivity(intent)
      }
      R.id.tos -> {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.tos_url))
        intent.putExtra("title", getString(R.string.about_tos))
        startActivity(intent)
      }
    }
  }

  override fun getActionbarTitle(): String {
    return getString(R.string.about_title)
  }
}
