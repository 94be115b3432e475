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
     * Deletes only rows with retryTimes above 1 created at or before currentTime. Rows retried
     * once or never stay, however old.
     */
    @Query("delete from retry where retryTimes > 1 and createTime <= :currentTime")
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
