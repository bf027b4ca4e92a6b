package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds the shared singleton instances so callers reference them in one place: the coroutine
 * dispatchers for CPU work (Dispatchers.Default) and for blocking I/O (Dispatchers.IO).
 */
public abstract class Defaults {

    public static final CoroutineDispatcher defaultFirst = Dispatchers.getDefault();

    public static final CoroutineDispatcher defaultSecond = Dispatchers.getIO();
}
