/*
 * Stores analytics events in a local Room table and sends them through AhzyLib in batches of at
 * most 50 rows. addStatistics inserts one row, calls deleteOldest once more than 1000 rows are
 * kept, and then runs upload. upload claims unlocked rows with lockAll, passes them to
 * AhzyLib.uploadStatistics and deletes each row it sent. The DAO is built lazily on first use,
 * from the Application that Koin returns.
 */
package com.welsalia.statistics

import android.app.Application
import android.os.Build
import androidx.room.Room
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.AhzyLib
import com.welsalia.common.IAhzyParamsProvider
import com.welsalia.statistics.db.StatisticsDatabase
import com.welsalia.statistics.db.entity.StatisticsEntity
import org.koin.java.KoinJavaComponent.get

object StatisticsLib {
    // 本地最多保留的条数与每次上传条数
    private const val MAX_COUNT = 1000
    private const val UPLOAD_COUNT = 50

    private val app get() = get<Application>(Application::class.java)
    private val dao by lazy {
        Room.databaseBuilder(app, StatisticsDatabase::class.java, "statistics.db").build().statisticsDao()
    }

    suspend fun addStatistics(statisticsEntity: StatisticsEntity) {
        dao.insert(statisticsEntity)
        if (dao.count() > MAX_COUNT) dao.deleteOldest()
        upload()
    }

    // 锁定未上传的行，交给AhzyLib上传后删除
    suspend fun upload() {
        val list = dao.queryAll(UPLOAD_COUNT).filter { it.lockedByUploader == 0 }
        // A lockAll result of 0 means no row of the batch was claimed, so nothing is sent. If the
        // upload throws, the delete loop is never reached and the rows stay in the table.
        if (list.isEmpty() || dao.lockAll(list.map { it.id }) == 0) return
        AhzyLib.uploadStatistics(list)
        list.forEach { dao.delete(it.id) }
    }

    fun withDeviceInfo(statisticsEntity: StatisticsEntity) = statisticsEntity.apply {
        brand = Build.BRAND
        model = Build.MODEL
        osVersion = Build.VERSION.SDK_INT
    }

    fun withStatisticsHelper(statisticsEntity: StatisticsEntity) = statisticsEntity.apply {
        deviceId = DevicesIdUtils.getDeviceId(app)
        packetId = AhzyLib.getUserInfo(app)?.packetId
        versionCode = (app as IAhzyParamsProvider).versionCode
    }
}
