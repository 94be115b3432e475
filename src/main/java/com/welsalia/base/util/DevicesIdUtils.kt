/*
 * Gives each install one random hex id. The first call stores a UUID without dashes in the private
 * "devices_id" preferences, and later calls read it back.
 */
package com.welsalia.base.util

import android.content.Context
import java.util.UUID

object DevicesIdUtils {
    /** A random id made on first use and kept in preferences: the same for the life of the install. */
    @Synchronized
    fun getDeviceId(context: Context): String {
        // Holding the object lock across the read and the write keeps two concurrent first calls
        // from storing different ids.
        val sp = context.getSharedPreferences("devices_id", Context.MODE_PRIVATE)
        return sp.getString("device_id", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { sp.edit().putString("device_id", it).apply() }
    }
}
