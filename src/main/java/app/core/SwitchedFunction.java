/*
 * Adapts a three-argument call to a one-argument handler, with the behaviour chosen by kind. Kind
 * 0 passes the first argument to the handler as a Throwable. Kind 1 hands an Integer, a PublicKey
 * and a String to E2EEManager.reportPeerKeyState and returns its result. Any other kind wraps the
 * first and third arguments in a Pair2 and ignores the second. A wrong argument type makes the
 * cast throw.
 */
package app.core;

import java.security.PublicKey;

import me.velrator.friendstime.E2EEManager;

public final class SwitchedFunction implements TriFunction, TripleParamFunction
{
    public final int kind;
    public final ValueTransform handler;

    public SwitchedFunction(final int kind, final ValueTransform handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object o, final Object o2, final Object o3) {
        final int kind = this.kind;
        final UnitValue unit = UnitValue.INSTANCE;
        final ValueTransform handler = this.handler;
        switch (kind) {
            default: {
                final Integer code = (Integer)o;
                final String text = (String)o3;
                handler.invoke(new Pair2(code, text));
                return unit;
            }
            case 1: {
                final Integer n = (Integer)o;
                final PublicKey publicKey = (PublicKey)o2;
                return E2EEManager.reportPeerKeyState(handler, n, publicKey, (String)o3);
            }
            case 0: {
                final Throwable error = (Throwable)o;
                handler.invoke(error);
                return unit;
            }
        }
    }
}
