/*
 * Writes cache entries. An entry whose name already exists replaces the stored row.
 */
package com.dorralin.core.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void put(CacheEntry entry);
}
