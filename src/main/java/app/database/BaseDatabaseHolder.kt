package app.database

/**
 * Abstract with a protected constructor, so only subclasses create instances.
 */
public abstract class BaseDatabaseHolder protected constructor() :
  kotlin.jvm.internal.i_2(0, null, null, null, 0), k6.s_2
