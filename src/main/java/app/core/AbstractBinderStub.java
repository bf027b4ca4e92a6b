/*
 * Abstract Binder base that also implements RemoteServiceInterface, with zero default flags.
 */
package app.core;

import android.os.Binder;

public abstract class AbstractBinderStub extends Binder implements RemoteServiceInterface {

    public static final int DEFAULT_FLAGS = 0;

}
