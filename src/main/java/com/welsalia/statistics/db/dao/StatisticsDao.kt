/*
 * Room access to the statistics table. Rows are inserted with replace on key conflict and read
 * either in batches capped by a count or by name. They are claimed by setting a lock flag only on
 * rows that are not yet locked, and removed one at a time, smallest id first, or all at once.
 */
package com.welsalia.statistics.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welsalia.statistics.db.entity.StatisticsEntity

@Dao
interface StatisticsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(statisticsEntity: StatisticsEntity): Long

    @Query("SELECT * FROM statistics limit :count")
    suspend fun queryAll(count: Int): List<StatisticsEntity>

    @Query("SELECT * FROM statistics where name = :name")
    suspend fun queryByName(name: String): List<StatisticsEntity>

    // 锁定数据，同时返回锁定的行数
    @Query("UPDATE statistics SET locked_by_uploader = 1 WHERE id IN (:statisticsEntityList) and locked_by_uploader = 0")
    suspend fun lockAll(statisticsEntityList: List<Long>): Int // 返回锁定的行数

    @Query("delete from statistics where id = :id")
    suspend fun delete(id: Long)

    /**
     * Removes the single row with the smallest id. On an empty table the subquery yields no id and
     * nothing is deleted.
     */
    @Query("delete from statistics where id =(select id from statistics order by id asc limit 1)")
    suspend fun deleteOldest()

    @Query("delete from statistics")
    suspend fun deleteAll()

    @Query("SELECT count(*) FROM statistics")
    suspend fun count(): Int


}
