/*
 * Stores tagged string payloads through RetryDao and replays them on a timer until an action
 * succeeds, the attempt limit is reached or the row expires. init must run first, because it sets
 * the lateinit DAO that both the loop and addRetryData use. Each pass deletes expired rows, then
 * runs every stored row through the action registered for its tag.
 */
package com.welsalia.retry

import android.app.Application
import com.welsalia.retry.db.RetryDatabase
import com.welsalia.retry.db.dao.RetryDao
import com.welsalia.retry.db.entity.RetryEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object RetryLib {

    private lateinit var mApp: Application
    private lateinit var mRetryDao: RetryDao
    private var mRetryGap = 0L
    /**
     * Filled only by addRetryData, with a later call for the same tag replacing the earlier
     * action. Rows whose tag has no action yet fail each pass.
     */
    private val mRetryActionTagMap = ConcurrentHashMap<String, IRetryAction>()

    interface IRetryAction {
        @Throws(IOException::class, JSONException::class)
        suspend fun retry(data: String): Boolean
    }

    fun init(
        app: Application,
        retryGap: Long,
    ) {
        mApp = app
        mRetryDao = RetryDatabase.getDatabase(mApp).retryDao()
        mRetryGap = retryGap
        // The loop waits before each pass, so the first pass comes one retryGap after init.
        // Catching Throwable keeps one failed pass from ending the loop.
        GlobalScope.launch {
            while (true) {
                delay(retryGap)
                try {
                    retry()
                    Timber.d("retry success")
                } catch (t: Throwable) {
                    Timber.d("retry fail: ${t.message}")
                }
            }
        }
    }

    private suspend fun retry() {
        deleteExpiredRetryData()
        val dataList: List<RetryEntity> = mRetryDao.queryAll()
        dataList.forEach {
            // A missing action or a thrown error counts as a failed attempt
            val success = runCatching {
                // !! throws for an unregistered tag, and runCatching turns that into false.
                val retryAction = mRetryActionTagMap[it.tag]!!
                retryAction.retry(it.data)
            }.getOrDefault(false)
            if (success) {
                mRetryDao.delete(it.id!!)
            } else {
                // Allows retryMaxCount failures in all. With 3, counts 0 and 1 step up to 1 and 2,
                // and the failure at 2 deletes the row. A max of 0 or 1 deletes the row on its
                // first failure.
                if (it.retryCount < it.retryMaxCount - 1) {
                    it.retryCount += 1
                    mRetryDao.update(it)
                } else {
                    mRetryDao.delete(it.id!!)
                }
            }
        }
    }

    fun addRetryData(
        data: String,
        tag: String,
        retryMaxCount: Int = Int.MAX_VALUE,
        liveTime: Long = Long.MAX_VALUE,
        retryAction: IRetryAction
    ) {
        mRetryActionTagMap[tag] = retryAction
        GlobalScope.launch {
            try {
                val now = System.currentTimeMillis()
                // A liveTime of Long.MAX_VALUE is kept as the expiry itself, since adding it to
                // now would overflow.
                mRetryDao.insert(
                    RetryEntity(
                        null,
                        data,
                        tag,
                        0,
                        retryMaxCount,
                        now,
                        if (liveTime == Long.MAX_VALUE) {
                            Long.MAX_VALUE
                        } else {
                            now + liveTime
                        },
                    )
                )
                Timber.d("addRetryData success")
            } catch (t: Throwable) {
                Timber.d("addRetryData fail: ${t.message}")
            }
        }
    }

    private suspend fun deleteExpiredRetryData() {
        val now = System.currentTimeMillis()
        mRetryDao.deleteExpiredRetryData(now)
    }

}
