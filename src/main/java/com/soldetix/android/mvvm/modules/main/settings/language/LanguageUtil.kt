/*
 * Keeps the app and each activity on the language stored by the language repository rather than
 * the system one. init registers for activity and configuration callbacks. Each created activity
 * gets the stored locale applied, and that locale is recorded per component. On start, the record
 * is compared with the current preference, and a stale activity is recreated. Codes map to locales
 * through a lazily built map, and a missing or auto entry falls back to the system locale.
 */
package com.soldetix.android.mvvm.modules.main.settings.language

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.ArrayMap
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.os.ConfigurationCompat
import com.soldetix.android.R
import com.soldetix.android.mvvm.repository.impl.LanguageRepositoryImpl
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale

class LanguageUtil(private val application:Application): Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {
    private var languageRepository = LanguageRepositoryImpl(application)
    /**
     * Maps language codes to locales. "auto" maps to null, so lookups for it fall through to the
     * system locale.
     */
    private var sLocaleMap: ArrayMap<String, Locale?> = ArrayMap()
    /**
     * Keyed by component name, so all instances of one activity class share one entry.
     * mInstanceCounts decides when that entry is dropped.
     */
    private val mLastLocales: HashMap<ComponentName, Locale> = HashMap()
    private val mInstanceCounts: HashMap<ComponentName, Int> = HashMap()
    fun init() {
        application.registerActivityLifecycleCallbacks(this)
        //Change locale关键点 registerComponentCallbacks
        application.registerComponentCallbacks(this)
        applyLocale(application)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mLastLocales[activity.componentName] = applyLocaleToActivity(activity)
        mInstanceCounts[activity.componentName] = (mInstanceCounts[activity.componentName] ?: 0) + 1
    }

    override fun onActivityStarted(activity: Activity) {
        // Reads the preference now, so a language saved while this activity was stopped triggers a
        // recreate, and onActivityCreated then records the new locale.
        if (mLastLocales[activity.componentName] != getFromPreference()) {
            Log.d("Yolla.LangUtils", "Locale changed in activity " + activity.componentName)
            ActivityCompat.recreate(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // A missing count counts as 1, so the entries are removed. With two instances, the first
        // destroy leaves 1 and the second removes both records.
        val count = (mInstanceCounts[activity.componentName] ?: 1) - 1
        if (count > 0) {
            mInstanceCounts[activity.componentName] = count
        } else {
            mInstanceCounts.remove(activity.componentName)
            mLastLocales.remove(activity.componentName)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        applyLocale(application)
    }

    override fun onLowMemory() {}

    fun applyLocaleToActivity(activity: Activity): Locale {
        val locale = applyLocale(activity)
        try {
            val activityInfo =
                activity.packageManager.getActivityInfo(activity.componentName, 0)
            // Reloads the title from the label resource in the applied language; labelRes 0 means
            // there is none. Lookup failures are only printed.
            if (activityInfo.labelRes != 0) {
                activity.setTitle(activityInfo.labelRes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rebuilds the options menu so its strings load in the new locale.
        activity.invalidateOptionsMenu()
        return locale
    }

    private fun applyLocale(context: Context): Locale {
        return applyLocale(context, getFromPreference())
    }

    private fun getFromPreference(): Locale {
        val language: String? = languageRepository.getLanguage()
        // The map is built whenever no activity is tracked: on the first call from init, and again
        // after every activity is destroyed.
        if (mLastLocales.isEmpty()) {
            setAppLanguages(application)
        }
        // A null language, an unknown code or "auto" all give null here and fall through to the
        // device locale.
        val locale = sLocaleMap[language]
        if (locale != null) {
            return locale
        }
        val configuration = Resources.getSystem().configuration
        var systemLocale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = configuration.locales[0]
        } else {
            systemLocale = configuration.locale
        }
        return systemLocale
    }

    private fun applyLocale(context: Context, locale: Locale): Locale {
        updateResources(context, locale)
        val applicationContext = context.applicationContext
        // For an activity, both its own resources and the application's are updated; for the
        // application itself, only one update runs.
        if (applicationContext !== context) {
            updateResources(applicationContext, locale)
        }
        return locale
    }

    private fun updateResources(context: Context, locale: Locale) {
        // Also changes the process-wide default locale used by Locale-dependent formatting.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        val newConfiguration = Configuration(configuration)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setLocaleApi24(newConfiguration, locale)
        } else {
            newConfiguration.setLocale(locale)
        }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(newConfiguration, resources.displayMetrics)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setLocaleApi24(config: Configuration, target: Locale) {
        val all = LocaleList.getDefault()
        // LinkedHashSet keeps order and drops repeats: with defaults [fr, en] and target en, the
        // list becomes [en, fr].
        val set = LinkedHashSet<Locale>(all.size() + 1)
        set.add(target)
        for (i in 0 until all.size()) {
            // Keep the remaining default locales after the target one
            set.add(all[i])
        }
        config.setLocales(LocaleList(*set.toTypedArray()))
    }

    /**
     * 设置支持的多语言, 没有设置的语言在application中不能生效
     */
    private fun setAppLanguages(context: Context) {
        val resources = context.resources
        val config = resources.configuration
        val enLocale: Locale = Locale.forLanguageTag("en")
        for (language in languageRepository.getLanguageCodes()) {
            val locale = Locale.forLanguageTag(language)
            config.setLocale(locale)
            val localizedContext = context.createConfigurationContext(config)
            val langCode = localizedContext.getString(R.string.lang_code)
            if ("auto" == language) {
                sLocaleMap["auto"] = null
            } else if ("en" == langCode) {
                sLocaleMap["en"] = enLocale
            } else {
                sLocaleMap[language] = ConfigurationCompat.getLocales(config)[0]
            }
        }
    }
}
