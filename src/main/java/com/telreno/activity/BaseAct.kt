/*
 * Base activity that other screens extend for shared setup: night mode and the status-bar icon
 * style from Prefs, per-user locale, a full-screen GIF progress overlay, and lazily created API
 * clients and a chat ViewModel. The locale is applied twice: in attachBaseContext, using a Prefs
 * built from the raw base context, and again in onCreate and onConfigurationChanged through
 * LocaleHelper. showProgress and hideProgress toggle the overlay together with touchStatus, and
 * dispatchTouchEvent checks that flag to swallow input while loading. stopProgress lets
 * off-main-thread code hide the overlay safely by posting to the main looper.
 */
package com.telreno.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cunoraz.gifview.library.GifView
import com.synelix.bushpig.helper.ProgressBarHelper
import com.synelix.bushpig.helper.hideKeyboard
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatViewModel
import com.telreno.utils.LocaleHelper
import com.telreno.utils.Logger
import com.telreno.utils.StopProgress
import io.paperdb.Paper
import java.util.Locale

open class BaseAct : AppCompatActivity(), ProgressBarHelper, View.OnTouchListener, StopProgress {
    /**
     * When true, dispatchTouchEvent consumes every touch event instead of passing it on to the
     * views.
     */
    private var touchStatus = false
    val executor: AppExecutors by lazy { AppExecutors.instanceOf() }
    val prefs: Prefs by lazy { Prefs(applicationContext) }
    /**
     * api and apiTwo come from two different ServiceGenerator factories, so they can target
     * different configurations.
     */
    val api: Apis by lazy { ServiceGenerator.createService(Apis::class.java) }
    val apiTwo: Apis by lazy { ServiceGenerator.createServiceTwo(Apis::class.java) }
    val chattingViewModel: ChatViewModel by viewModels {
        ChatViewModel.ChatViewModelFactory(
            (application as App).repository
        )
    }

    override fun getProgressBar(): GifView {
        // checkNotNull throws IllegalStateException if the layout has no R.id.pb, so any subclass
        // that calls showProgress needs both pb and bgLayout in its layout.
        return checkNotNull(findViewById(R.id.pb))
    }

    override fun getBackground(): RelativeLayout {
        return checkNotNull(findViewById(R.id.bgLayout))
    }

    companion object {
        /**
         * Runs once per process, when BaseAct is first initialized, before any subclass instance
         * exists.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun showProgress() {
        getProgressBar().visible()
        getBackground().visible()
        getProgressBar().setGifResource(R.drawable.loading)
        getProgressBar().play()
        disableTouch(true)
    }

    override fun hideProgress() {
        getProgressBar().gone()
        getBackground().gone()
        disableTouch(false)
    }

    fun darkStatusBar() {
        // Assigning the flag outright, rather than OR-ing it in, drops any other system UI flags
        // set earlier and requests dark status-bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is set before super.onCreate, where AppCompat applies night mode to the
        // activity being created.
        if (prefs.isDarkTheme) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        super.onCreate(savedInstanceState)
        disableAutoFill()
        Paper.init(this)
        // Paper.init runs here in every activity's onCreate, so Paper storage is ready before
        // subclass code runs after super.onCreate.
        LocaleHelper.updateResourcesLegacy(this, prefs.locale)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStop() {
        super.onStop()
        this.hideKeyboard()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can bring in the system locale, so the stored locale is applied
        // again.
        LocaleHelper.updateResourcesLegacy(this, prefs.locale)
    }

    /**
     * Replaces the incoming insets with ones whose only non-zero value is the keyboard height as
     * the system-bars bottom inset; for example, an 800 px keyboard yields (0, 0, 0, 800), and the
     * status and navigation bar sizes are dropped.
     */
    fun View?.fitSystemWindowsAndAdjustResize() =
        this?.let { ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
            it.fitsSystemWindows = true
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val compat = WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, imeBottom))
                .build()
            ViewCompat.onApplyWindowInsets(v, compat)
            return@setOnApplyWindowInsetsListener compat
        } }

    override fun attachBaseContext(base: Context) {
        // Above API 25 only "ar-SA" and "en" produce a reconfigured context; any other stored
        // value keeps base as it is. A new Prefs(base) is used because the lazy prefs reads
        // applicationContext, which is not available until super.attachBaseContext has run.
        val context : Context = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            val loc = Prefs(base).locale
            if (loc == "ar-SA") {
                val cfg = base.resources.configuration
                val locale = Locale.forLanguageTag("ar-SA")
                Locale.setDefault(locale)
                cfg.setLocale(locale)
                base.createConfigurationContext(cfg)
            } else if (loc == "en") {
                val cfg = base.resources.configuration
                val locale = Locale("en")
                Locale.setDefault(locale)
                cfg.setLocale(locale)
                base.createConfigurationContext(cfg)
            } else {
                base
            }
        } else {
            // Locale.setDefault changes the process-wide default locale, not just this activity's.
            Locale.setDefault(Locale.forLanguageTag(Prefs(base).locale))
            val config = Configuration()
            config.locale = Locale.forLanguageTag(Prefs(base).locale)
            base.resources.updateConfiguration(config, null)
            base
        }
        super.attachBaseContext(context)
    }

    private fun disableAutoFill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    override fun disableTouch(disable: Boolean) {
        Logger.d("disable Touch", "disable $disable")
        touchStatus = disable
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When touch is disabled, returning true marks every event as handled, so no child view
        // receives it.
        return if (!touchStatus) {
            super.dispatchTouchEvent(ev)
        } else touchStatus
    }

    /**
     * Each non-null argument is a dp value converted to whole pixels; null leaves that side
     * unchanged. Nothing happens unless the view's layoutParams are MarginLayoutParams.
     */
    fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
        layoutParams<ViewGroup.MarginLayoutParams> {
            left?.run { leftMargin = dpToPx(this) }
            top?.run { topMargin = dpToPx(this) }
            right?.run { rightMargin = dpToPx(this) }
            bottom?.run { bottomMargin = dpToPx(this) }
        }
    }

    inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
        // This is a type check on the current params; if they are a different subclass, the block
        // is skipped without error.
        if (layoutParams is T)
            block(layoutParams as T)
    }

    fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

    /**
     * toInt truncates, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
     */
    fun Context.dpToPx(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

    fun clearPrefs() {
        // Only the locale and the login flag are reset; other stored preferences are left alone.
        prefs.locale = "en"
        prefs.isLogin = false
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) actionBar!!.show()
        // Returns true for every action, so the touched view never sees its own default handling.
        return true
    }

    override fun stopProgress() {
        // Posting to the main looper lets background callbacks call this, since the views may only
        // be changed on the main thread.
        Handler(Looper.getMainLooper()).post { hideProgress() }
    }
}
