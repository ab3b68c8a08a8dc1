package com.dorralin.core.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QueueDao {
    @Insert
    void insert(QueuedFix fix);

    /** All queued fixes in the order they were recorded. */
    @Query("SELECT * FROM queued_fix ORDER BY id")
    List<QueuedFix> all();

    @Query("DELETE FROM queued_fix WHERE id IN (:ids)")
    void delete(List<Long> ids);
}
