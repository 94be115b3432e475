package com.welsalia.retry.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.welsalia.retry.db.entity.RetryEntity

@Dao
interface RetryDao {

    /**
     * REPLACE overwrites a row with the same id. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(retryEntity: RetryEntity): Long

    @Query("delete from retry where id = :id")
    suspend fun delete(id: Long)

    /**
     * Deletes the rows whose expiry time (creation time plus the live time given to addRetryData)
     * is at or before currentTime, however often they were retried.
     */
    @Query("delete from retry where expireTime <= :currentTime")
    suspend fun deleteExpiredRetryData(currentTime: Long)

    @Query("delete from retry")
    suspend fun deleteAll()

    @Query("SELECT * FROM retry")
    suspend fun queryAll(): List<RetryEntity>

    @Query("SELECT * FROM retry where tag = :tag")
    suspend fun queryByTag(tag: String): List<RetryEntity>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(retryEntity: RetryEntity)

}
