package app.database

import android.content.Context
import androidx.room.Room
import androidx.work.impl.WorkDatabase
import java.util.concurrent.Executor

class WorkDatabaseFactory {

    companion object {

        fun create(
            context: Context,
            queryExecutor: Executor,
            clock: x1.b_2,
            inMemory: Boolean
        ): WorkDatabase {
            // In-memory databases allow main-thread queries. The on-disk one is named
            // androidx.work.workdb and opens through a custom helper factory.
            val builder = if (inMemory) {
                Room.inMemoryDatabaseBuilder(context, WorkDatabase::class.java)
                    .allowMainThreadQueries()
            } else {
                Room.databaseBuilder(context, WorkDatabase::class.java, "androidx.work.workdb")
                    .openHelperFactory { configuration ->
                        val configBuilder = p1.i_2.f.builder(context)
                        configBuilder.b = configuration.b
                        val callback = configuration.c
                        configBuilder.c = callback
                        configBuilder.d = true
                        configBuilder.e = true
                        val config = configBuilder.a()
                        // The helper is built from the config fields, in the order the builder
                        // produced them.
                        q1.l_2(
                            config.a,
                            config.b,
                            config.c,
                            config.d,
                            config.e
                        )
                    }
            }
            // Migrations are registered step by step. Any version jump without a path drops and
            // recreates the tables instead of failing.
            return builder.setQueryExecutor(queryExecutor)
                .addCallback(y1.b_2(clock))
                .addMigrations(y1.i_2.a)
                .addMigrations(y1.r_2(context, 2, 3))
                .addMigrations(y1.j_2.a)
                .addMigrations(y1.k_2.a)
                .addMigrations(y1.r_2(context, 5, 6))
                .addMigrations(y1.l_2.a)
                .addMigrations(y1.m_2.a)
                .addMigrations(y1.n_2.a)
                .addMigrations(y1.r_2(context))
                .addMigrations(y1.r_2(context, 10, 11))
                .addMigrations(y1.e_2.a)
                .addMigrations(y1.f_2.a)
                .addMigrations(y1.g_2.a)
                .addMigrations(y1.h_2.a)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
