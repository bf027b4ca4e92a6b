package app.core;

import android.window.OnBackInvokedCallback;

import androidx.navigationevent.OnBackInvokedInput;

/*
 * Forwards a system back event to its target; kind selects the target type
 * (0: back handler, 1: back input, otherwise a Runnable).
 */
public final class BackCallback implements OnBackInvokedCallback {
      public BackCallback(int a, Object b) {
            kind = a;
            target = b;
      }

      public final int kind;
      public final Object target;

      @Override
      public final void onBackInvoked() {
            // target must have the type that kind names; a mismatch throws ClassCastException only
            // when back is invoked.
            switch (kind) {
                  case 0:
                        ((BackEventHandler) target).handleBack();
                        break;
                  case 1:
                        OnBackInvokedInput.a((OnBackInvokedInput) target);
                        break;
                  default:
                        ((Runnable) target).run();
                        break;
            }
      }
}
