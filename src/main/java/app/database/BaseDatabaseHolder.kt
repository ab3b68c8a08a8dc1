/*
 * Abstract base for zero-argument callables returning Any?, built on FunctionReferenceImpl with
 * arity zero and no receiver.
 */
package app.database

public abstract class BaseDatabaseHolder protected constructor() :
  kotlin.jvm.internal.FunctionReferenceImpl(0, null as Class<*>?, null, null, 0), () -> Any?
