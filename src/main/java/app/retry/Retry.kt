package app.retry

enum class RetryMode { ON_ANY_OK }

/** Delays in milliseconds before each retry. */
class BackoffSchedule(val delaysMs: List<Long>)

class RetryPolicy(val schedule: BackoffSchedule)
