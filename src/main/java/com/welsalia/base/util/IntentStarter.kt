/*
 * Starts activities from whatever the caller holds, and can host a named fragment in a generic
 * activity. startFragment puts the fragment's class name among the extras and starts
 * FragmentContainerActivity, which recreates that fragment with all the extras as its arguments.
 * withData calls must come before the start call, because the extras are copied into the intent at
 * that point.
 */
package com.welsalia.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

private const val EXTRA_FRAGMENT = "intent_starter_fragment"

/** Starts an activity, or a fragment inside [FragmentContainerActivity], from an Activity, a Fragment or a Context. */
class IntentStarter private constructor(private val from: Any) {
    private val extras = Bundle()

    fun withData(key: String, value: Boolean) = apply { extras.putBoolean(key, value) }
    fun withData(key: String, value: String?) = apply { extras.putString(key, value) }

    fun startActivity(cls: Class<out Activity>) {
        // from must be a Fragment or a Context; anything else fails the cast with
        // ClassCastException.
        val context = if (from is Fragment) from.requireContext() else from as Context
        val intent = Intent(context, cls).putExtras(extras)
        when {
            // A Fragment starts the activity itself and an Activity starts it directly. Any other
            // Context needs FLAG_ACTIVITY_NEW_TASK because it has no task to start into.
            from is Fragment -> from.startActivity(intent)
            context is Activity -> context.startActivity(intent)
            else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun startFragment(cls: Class<out Fragment>) {
        extras.putString(EXTRA_FRAGMENT, cls.name)
        startActivity(FragmentContainerActivity::class.java)
    }

    companion object {
        fun create(from: Any) = IntentStarter(from)
    }
}

/** Shows the fragment IntentStarter.startFragment names, with the intent's extras as its arguments. */
class FragmentContainerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment by itself, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState != null) return
        // The class name is required: starting this activity without that extra throws at the !!.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
        // The arguments also carry the intent_starter_fragment entry.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }
}
