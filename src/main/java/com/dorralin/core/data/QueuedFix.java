package com.dorralin.core.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One GPS fix of a run, kept until the server has it. */
@Entity(tableName = "queued_fix")
public class QueuedFix {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public String runId = "";
    public double lat;
    public double lng;
    @NonNull
    public String clientTs = "";
    public Float accuracyM;
    public boolean isMocked;
}
