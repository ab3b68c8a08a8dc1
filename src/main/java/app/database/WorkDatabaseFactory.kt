/*
 * Builds the Room WorkDatabase, either in memory or on disk under a fixed file name. Both branches
 * share the same query executor, the migration list and the destructive fallback. Only the on-disk
 * branch supplies its own open-helper factory.
 */
package app.database

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Clock
import androidx.work.impl.*
import androidx.work.impl.WorkDatabase
import java.util.concurrent.Executor

class WorkDatabaseFactory {

    companion object {

        fun create(
            context: Context,
            queryExecutor: Executor,
            clock: Clock,
            inMemory: Boolean
        ): WorkDatabase {
            // In-memory mode also allows queries on the main thread. The on-disk builder does not,
            // so its queries must stay off that thread.
            val builder = if (inMemory) {
                Room.inMemoryDatabaseBuilder(context, WorkDatabase::class.java)
                    .allowMainThreadQueries()
            } else {
                Room.databaseBuilder(context, WorkDatabase::class.java, "androidx.work.workdb")
                    .openHelperFactory { configuration ->
                        val configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context)
                        // The helper copies the name and callback from Room's configuration, so
                        // Room's create and upgrade hooks still run.
                        configBuilder.name(configuration.name)
                        val callback = configuration.callback
                        configBuilder.callback(callback)
                        // Places the database file in the app's no-backup directory.
                        configBuilder.noBackupDirectory(true)
                        // If the database is found corrupt while opening, it may be deleted and
                        // recreated instead of the open failing.
                        configBuilder.allowDataLossOnRecovery(true)
                        val config = configBuilder.build()
                        // The helper is built from the config the builder produced.
                        FrameworkSQLiteOpenHelperFactory().create(config)
                    }
            }
            // Room chains the registered migrations to reach the current version. No steps are
            // registered here for 9→10, 13→14 or 14→15, so a database starting at 9, 13 or 14 has
            // no path. Such a database, like any other without a path, is dropped and recreated by
            // fallbackToDestructiveMigration.
            return builder.setQueryExecutor(queryExecutor)
                .addMigrations(Migration_1_2)
                .addMigrations(RescheduleMigration(context, 2, 3))
                .addMigrations(Migration_3_4)
                .addMigrations(Migration_4_5)
                .addMigrations(RescheduleMigration(context, 5, 6))
                .addMigrations(Migration_6_7)
                .addMigrations(Migration_7_8)
                .addMigrations(Migration_8_9)
                .addMigrations(RescheduleMigration(context, 10, 11))
                .addMigrations(Migration_11_12)
                .addMigrations(Migration_12_13)
                .addMigrations(Migration_15_16)
                .addMigrations(Migration_16_17)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
