package app.core;

/**
 * Both methods are abstract; implementers must define each.
 */
public interface RequestCallback {
   void onFailure2();

   void onSuccess();
}
