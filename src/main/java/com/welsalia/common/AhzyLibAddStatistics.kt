/*
 * Queues one statistics record. The fields are trimmed and copied into a StatisticsEntity, device
 * info is added if the caller asks, and StatisticsLib.addStatistics takes the entity.
 */
package com.welsalia.common

import com.welsalia.statistics.StatisticsLib
import com.welsalia.statistics.db.entity.StatisticsEntity
import org.json.JSONObject
import timber.log.Timber

internal suspend fun addStatisticsRequest(
    action: String?,
    name: String,
    obj: String?,
    extra: JSONObject?,
    withDeviceInfo: Boolean
) {
    Timber.d("addStatistics, action: $action")
    StatisticsLib.addStatistics(
        StatisticsEntity().also {
            // Each text field is capped at 50 characters; a null action or obj stays null.
            it.name = name.take(50)
            it.action = action?.take(50)
            it.obj = obj?.take(50)
            // The JSON is stored as text, for example {"k":1}; a null extra stays null.
            it.extra = extra?.toString()
            // Device fields are added only when the caller asks for them.
            if (withDeviceInfo) StatisticsLib.withDeviceInfo(it)
        },
    )
}
