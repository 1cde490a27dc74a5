/*
 * Runs at app start through androidx.startup and plants a Timber tree that sends log lines above
 * debug priority to Crashlytics. Every Timber call then reaches the tree's log method. Each line
 * is prefixed with a priority letter from a lookup table filled in the constructor. When a
 * throwable is passed, its message is appended and it is also recorded as a non-fatal exception.
 * Each call to plantErrorTree adds another tree, so each extra call duplicates every forwarded
 * line.
 */
package com.beldelix.meditationtimer.utils.timber

import android.content.Context
import android.util.Log

import androidx.collection.SparseArrayCompat
import androidx.startup.Initializer

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class TimberErrorLogInitializer : Initializer<Unit> {

   // Letters prefixed to Crashlytics log lines by priority
   private val priorityLetters = SparseArrayCompat<Char>()

   init {
      priorityLetters.put(Log.INFO, 'i')
      priorityLetters.put(Log.WARN, 'w')
      priorityLetters.put(Log.ERROR, 'e')
      priorityLetters.put(Log.ASSERT, 'a')
   }

   override fun create(context: Context) {
      plantErrorTree(context)
   }

   /**
    * Plants a tree that forwards logs above debug priority to Crashlytics.
    */
   fun plantErrorTree(context: Context) {
      Timber.plant(object : Timber.Tree() {

         override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority > Log.DEBUG) {
               val crashlytics = FirebaseCrashlytics.getInstance()
               // Any priority above DEBUG without an entry in the table is prefixed with '_'.
               val priorityChar = priorityLetters.get(priority, '_')

               if (t != null) {
                  crashlytics.log("$priorityChar/$tag: $message ${t.message}")
                  crashlytics.recordException(t)
               } else {
                  crashlytics.log("$priorityChar/$tag: $message")
               }
            }
         }
      })
   }

   /**
    * Having no dependencies, App Startup may run this initializer in any order relative to other
    * initializers.
    */
   override fun dependencies(): List<Class<out Initializer<*>>> {
      return emptyList()
   }
}
