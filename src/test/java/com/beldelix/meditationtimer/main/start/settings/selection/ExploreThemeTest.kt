package com.beldelix.meditationtimer.main.start.settings.selection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreThemeTest {
    @Test
    fun explore() {
        val created = mutableListOf<Activity>()
        AppDriver.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { created += a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        val main = AppDriver.startFromLauncher()
        val tv = android.util.TypedValue()
        main.theme.resolveAttribute(R.attr.textColor, tv, true); println("BEFORE textColor=" + Integer.toHexString(tv.data))
        AppDriver.click(main.findViewById(R.id.settingsButton))
        AppDriver.click(main.findViewById(R.id.themeButton))
        AppDriver.settle()
        println("FRAGS " + main.supportFragmentManager.fragments)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        println("ITEMS " + list.adapter?.itemCount + " " + AppDriver.texts(main))
        AppDriver.screenshot(main, "themes")
        AppDriver.click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        AppDriver.settle(20)
        println("CREATED " + created)
        println("PREF " + main.getSharedPreferences("name", 0).all)
        val now = created.last() as MainActivity
        println("destroyed old=" + main.isDestroyed + " new frags=" + now.supportFragmentManager.fragments)
        now.theme.resolveAttribute(R.attr.textColor, tv, true); println("AFTER textColor=" + Integer.toHexString(tv.data))
        println("TEXTS " + AppDriver.texts(now))
        AppDriver.screenshot(now, "themes-after")
        println("BACKSTACK " + now.supportFragmentManager.backStackEntryCount)
        now.onBackPressed(); AppDriver.settle()
        println("AFTER BACK frags=" + now.supportFragmentManager.fragments + " finishing=" + now.isFinishing + " bs=" + now.supportFragmentManager.backStackEntryCount)
        now.onBackPressed(); AppDriver.settle()
        println("AFTER BACK2 frags=" + now.supportFragmentManager.fragments + " finishing=" + now.isFinishing+ " bs=" + now.supportFragmentManager.backStackEntryCount)
    }
}
