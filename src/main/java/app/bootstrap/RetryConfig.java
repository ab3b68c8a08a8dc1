/*
 * Builds one RetryPolicy when the class loads, from a BackoffSchedule of four growing delays;
 * every reader of retryPolicy shares that instance.
 */
package app.bootstrap;

import java.util.List;

import app.retry.BackoffSchedule;
import app.retry.RetryMode;
import app.retry.RetryPolicy;
import kotlin.collections.CollectionsKt;

/**
 * Default retry policy with backoff delays of 500, 2000, 8000 and 30000.
 */
public abstract class RetryConfig {
    public static final RetryPolicy retryPolicy;

    static {
        RetryMode mode = RetryMode.ON_ANY_OK;
        List list = CollectionsKt.listOf(new Long[]{500L, 2000L, 8000L, 30000L});
        BackoffSchedule schedule = new BackoffSchedule(list);
        retryPolicy = new RetryPolicy(schedule);
    }
}
