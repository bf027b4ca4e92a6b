package app.core;

import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

import me.velrator.friendstime.ftq.FtqNative;

/**
 * One-argument functions chosen by kind (a merged group of small lambdas); the argument type
 * differs per kind and a wrong type throws ClassCastException.
 * <ul>
 * <li>0: Base64 text to bytes (E2eeCrypto.hexDecoder; the counterpart of its encoder, Base64
 * without line breaks);</li>
 * <li>1: one byte to two lower-case hex digits (for ArrayUtils.encodeWith);</li>
 * <li>17: end of a pulse animation (DetachAnimationListener): the view goes back to its normal
 * scale;</li>
 * <li>21, 23: a bottom-navigation item view to its icon view; 22, 24: to its label group;</li>
 * <li>25: an ML-KEM-768 key pair from a 64-byte seed, 26: an ML-KEM-1024 key pair (Pair2 of ek,
 * dk), for KombiCipher's parameter sets;</li>
 * <li>27: a self-test failure line of MlKemCore, written to the log;</li>
 * <li>29: the native ML-KEM-1024 key generation from a seed (ek followed by dk).</li>
 * </ul>
 */
public final class ImageBlockedReplacer implements ValueTransform, Function1 {
    public final int kind;

    public ImageBlockedReplacer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return Base64.decode((String) arg, Base64.NO_WRAP);
            case 1:
                return String.format(Locale.ROOT, "%02x", ((Byte) arg).byteValue() & 0xff);
            case 17: {
                View view = (View) arg;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return UnitValue.INSTANCE;
            }
            case 21:
            case 23:
                return ((View) arg).findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
            case 22:
            case 24:
                return ((View) arg).findViewById(com.google.android.material.R.id.navigation_bar_item_labels_group);
            case 25: {
                BytePair pair = ft.KemCodec.generateKeyPair((byte[]) arg);
                return new Pair2(pair.first, pair.second);
            }
            case 26: {
                BytePair pair = MlKemCore.generateKeyPair((byte[]) arg);
                return new Pair2(pair.first, pair.second);
            }
            case 27:
                Log.e("MlKem", (String) arg);
                return UnitValue.INSTANCE;
            case 29:
                return FtqNative.keyGen1024((byte[]) arg);
            default:
                throw new IllegalStateException("ImageBlockedReplacer: unknown kind " + this.kind);
        }
    }
}
