package app.core;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminPdfActivity;

/**
 * One row per page of the admin PDF: each page is rendered into a bitmap as wide as the list when
 * its row is bound. PdfRenderer allows only one open page at a time, so rendering is serialized on
 * the renderer.
 */
public final class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {
    public final AdminPdfActivity activity;
    public final PdfRenderer renderer;

    public PdfPageAdapter(AdminPdfActivity activity, PdfRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public int getItemCount() {
        return renderer.getPageCount();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        int width = activity.pageList.getWidth();
        if (width <= 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
        }
        Bitmap bitmap;
        synchronized (renderer) {
            PdfRenderer.Page page = renderer.openPage(position);
            try {
                int pageWidth = Math.max(page.getWidth(), 1);
                int height = Math.max(1, (int) ((long) width * page.getHeight() / pageWidth));
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Unpainted areas stay transparent, so the page is drawn on opaque white.
                bitmap.eraseColor(0xFFFFFFFF);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
        }
        holder.image.setImageBitmap(bitmap);
    }
}
