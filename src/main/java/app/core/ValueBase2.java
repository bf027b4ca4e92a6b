package app.core;

/**
 * Common base of the small value results (ResultCode ...) that callbacks hand on as one type. It is
 * one of the results ShareUtils stands for (VaultSyncTask.syncVault returns a ResultCode with the
 * number of tone files it uploaded).
 */
public abstract class ValueBase2 extends ShareUtils {
}
