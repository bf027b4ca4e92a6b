/*
 * Class whose static initializer computes the class names used by coroutine stack-trace recovery.
 * Each name is the canonical name when it can be read and a fixed name otherwise; DEFAULT_VALUE is
 * always 0.
 */
package app.core;

public abstract class CoroutineDebugNames {
   public static final int DEFAULT_VALUE;

   // Resolves the class names used for coroutine stack trace recovery, falling back to fixed names when lookup fails.
   static {
      DEFAULT_VALUE = 0;
      Throwable marker = new Exception();
      String simpleName = AppContextHolder.class.getSimpleName();
      // Frame 0 of a freshly created exception is this initializer, so its file name and line
      // number describe this class.
      StackTraceElement element = marker.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
      Object baseName;
      try {
         baseName = ContinuationImplBase.class.getCanonicalName();
      } catch (Throwable failure) {
         // A failed lookup is wrapped in ResultFailure instead of propagating, so class
         // initialization goes on.
         baseName = new ResultFailure(failure);
      }
      String baseContinuationName = (String) (ResultHelper.exceptionOf(baseName) != null
              ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
              : baseName);
      Object recoveryName;
      try {
         recoveryName = CoroutineDebugNames.class.getCanonicalName();
      } catch (Throwable failure) {
         recoveryName = new ResultFailure(failure);
      }
      String recoveryClassName = (String) (ResultHelper.exceptionOf(recoveryName) != null
              ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
              : recoveryName);
   }
}
