package app.core;

/**
 * Image request listener: both methods are abstract; implementers must define each. As a coil
 * request listener, a failed load calls onFailure2 and a successful one onSuccess.
 */
public interface RequestCallback extends coil.request.ImageRequest.Listener {
   void onFailure2();

   void onSuccess();

   @Override
   default void onError(coil.request.ImageRequest request, coil.request.ErrorResult result) {
      onFailure2();
   }

   @Override
   default void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult result) {
      onSuccess();
   }
}
