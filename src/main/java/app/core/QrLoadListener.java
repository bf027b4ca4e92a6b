package app.core;

import android.view.View;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * Coil listener of a QR dialog's image load: while the QR code loads the progress view shows and
 * the error view is hidden; on success the progress and the placeholder are hidden; on failure the
 * progress is hidden and the error view shown. kind tells the dialog that made it (0 group link,
 * 1 linktree); both behave the same.
 */
public final class QrLoadListener implements ImageRequest.Listener {
    public final View loadingView;
    public final View placeholderView;
    public final View errorView;
    public final int kind;

    public QrLoadListener(View loadingView, View placeholderView, View errorView, int kind) {
        this.loadingView = loadingView;
        this.placeholderView = placeholderView;
        this.errorView = errorView;
        this.kind = kind;
    }

    @Override
    public void onStart(ImageRequest request) {
        setVisibility(loadingView, View.VISIBLE);
        setVisibility(errorView, View.GONE);
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        setVisibility(loadingView, View.GONE);
        setVisibility(placeholderView, View.GONE);
        setVisibility(errorView, View.GONE);
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        setVisibility(loadingView, View.GONE);
        setVisibility(errorView, View.VISIBLE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
