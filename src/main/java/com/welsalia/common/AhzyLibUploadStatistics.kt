/*
 * Uploads a batch of statistics records, tagged with the app's channel, after passing each record
 * to StatisticsLib.withStatisticsHelper. runCatching swallows every failure, so callers get no
 * error signal.
 */
package com.welsalia.common

import com.welsalia.common.net.AhzyApi
import com.welsalia.statistics.StatisticsLib
import com.welsalia.statistics.db.entity.StatisticsEntity
import org.koin.java.KoinJavaComponent

internal suspend fun uploadStatisticsRequest(statisticsEntityList: List<StatisticsEntity>, ahzyApplication: AhzyApplication) {
    runCatching {
        val ahzyApi: AhzyApi = KoinJavaComponent.inject(AhzyApi::class.java).value
        statisticsEntityList.forEach {
            StatisticsLib.withStatisticsHelper(it)
        }
        val umengChannel = AhzyLib.getUmengChannel(ahzyApplication)
        ahzyApi.uploadStatistics(statisticsEntityList, umengChannel)

    }
}
