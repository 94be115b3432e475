/*
 * Advertising-event plugin contract: init takes a base URL; querying, uploading and income
 * collection are suspend calls, while loopCheckUploadErrorAction and the cvType lookup are plain
 * calls.
 */
package com.welsalia.common.plugin

import android.content.Context
import com.welsalia.common.data.bean.StoreAdvertisingAdIncome
import com.welsalia.common.data.bean.StoreAdvertisingEventOp

interface IStoreAdvertisingPlugin {
    fun init(context: Context, baseUrl: String)
    fun loopCheckUploadErrorAction(gapMillis: Long)
    suspend fun queryStoreAdvertisingEventOpList()
    /**
     * Returns a nullable list, so callers must handle null as well as an empty list.
     */
    fun getCvTypeStoreAdvertisingEventOpList(cvType: String): List<StoreAdvertisingEventOp>?
    suspend fun storeAdvertisingUserActionUpload(action: String, extra: Map<String, Any?>?)
    suspend fun collectAdIncome(adIncome: StoreAdvertisingAdIncome)
}
