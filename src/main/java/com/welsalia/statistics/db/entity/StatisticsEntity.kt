/*
 * One analytics event row in the statistics table. Room assigns id on insert, and createTime is
 * stamped when the object is built. StatisticsLib's two helpers fill the device and user fields,
 * and locked_by_uploader stays 0 until upload claims the row.
 */
package com.welsalia.statistics.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "statistics")
class StatisticsEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var name: String? = null
    var action: String? = null
    var obj: String? = null
    var extra: String? = null
    var createTime: Long = System.currentTimeMillis()

    // withDeviceInfo
    var brand: String? = null
    var model: String? = null
    var osVersion: Int? = null

    // withStatisticsHelper
    var deviceId: String? = null
    var packetId: Long? = null
    var versionCode: Int? = null

    @ColumnInfo(name = "locked_by_uploader")
    var lockedByUploader: Int = 0
}
