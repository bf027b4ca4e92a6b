/*
 * Loads a mail attachment's cached bytes through FtMailActivity.fetchCachedBytes and, for kind 0,
 * turns them into preview bitmaps. PDF data is written to a cache file and up to five pages are
 * rendered at a width derived from the screen, while any other data is decoded as one image
 * downsampled to fit within 2048 by 4096. Kind 0 returns a Pair2 of the bytes and the preview
 * list, and any other kind returns only the bytes. All file access and decoding happen directly
 * inside invoke.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;

import me.velrator.friendstime.FtMailActivity;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;

public final class PreviewLoader implements Function0 {
    public final int kind;
    public final String attachmentName;
    public final FtMailActivity activity;
    public final String mailId;

    public PreviewLoader(FtMailActivity activity, String mailId, String attachmentName, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.mailId = mailId;
        this.attachmentName = attachmentName;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String attachmentName = this.attachmentName;
        String mailId = this.mailId;
        FtMailActivity ftMailActivity = this.activity;
        switch (i) {
            case 0:
                RegexPattern regex = FtMailActivity.HTML_TAG_PATTERN;
                // Null bytes skip all decoding, giving a Pair2 of null and an empty list.
                byte[] bytes = ftMailActivity.fetchCachedBytes(mailId, attachmentName);
                ArrayList previews = new ArrayList();
                if (bytes != null) {
                    try {
                        // The screen width in pixels is passed through AppUtils6.coerceInt with
                        // 480 and 1440 to give the bitmap width used for PDF pages.
                        int targetWidth = AppUtils6.coerceInt(ftMailActivity.getResources().getDisplayMetrics().widthPixels, 480, 1440);
                        // PDFs are recognised by the "%PDF-" marker at the start, so data of five
                        // bytes or fewer always takes the image path.
                        if (bytes.length > 5 && new String(bytes, 0, 5, Charsets.UTF_8).equals("%PDF-")) {
                            // PDFs are rendered page by page from a temporary cache file
                            File file = new File(ftMailActivity.getCacheDir(), "ftmail_vorschau.pdf");
                            FilesKt.writeBytes(file, bytes);
                            try {
                                // The value is ParcelFileDescriptor.MODE_READ_ONLY; PdfRenderer
                                // reads from a file descriptor, which is why the bytes are written
                                // to a file first.
                                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, 268435456);
                                try {
                                    PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
                                    try {
                                        // At most the first five pages are rendered, whatever the
                                        // page count.
                                        int min = Math.min(pdfRenderer.getPageCount(), 5);
                                        int pageIndex = 0;
                                        while (pageIndex < min) {
                                            // Each page is closed before the next one opens,
                                            // because PdfRenderer allows only one open page at a
                                            // time.
                                            PdfRenderer.Page page = pdfRenderer.openPage(pageIndex);
                                            try {
                                                long width = targetWidth;
                                                // The height keeps the page's aspect ratio and is
                                                // computed as a long to avoid int overflow: width
                                                // 1080 on a 612x792 page gives 1080*792/612 = 1397.
                                                long scaledHeight = width * page.getHeight();
                                                int pageWidth = page.getWidth();
                                                // Prevents division by zero for a page that reports
                                                // no width.
                                                if (pageWidth < 1) {
                                                    pageWidth = 1;
                                                }
                                                Bitmap bitmap = Bitmap.createBitmap(targetWidth, AppUtils6.coerceInt((int) (scaledHeight / pageWidth), 1, 4096), Bitmap.Config.ARGB_8888);
                                                // Filling with -1 makes the bitmap opaque white, so
                                                // areas the page leaves unpainted do not stay
                                                // transparent.
                                                bitmap.eraseColor(-1);
                                                // Mode 1 is RENDER_MODE_FOR_DISPLAY; a null clip and
                                                // transform fit the whole page into the bitmap.
                                                page.render(bitmap, null, null, 1);
                                                previews.add(bitmap);
                                            } catch (Throwable pageError) {
                                                kotlin.jdk7.AutoCloseableKt.closeFinally(page, pageError);
                                                throw pageError;
                                            }
                                            kotlin.jdk7.AutoCloseableKt.closeFinally(page, null);
                                            pageIndex++;
                                        }
                                    } catch (Throwable rendererError) {
                                        kotlin.jdk7.AutoCloseableKt.closeFinally(pdfRenderer, rendererError);
                                        throw rendererError;
                                    }
                                    kotlin.jdk7.AutoCloseableKt.closeFinally(pdfRenderer, null);
                                } catch (Throwable descriptorError) {
                                    CloseableKt.closeFinally(descriptor, descriptorError);
                                    throw descriptorError;
                                }
                                CloseableKt.closeFinally(descriptor, null);
                            } catch (Throwable fileError) {
                                // The temporary file is deleted on failure as well as on success,
                                // and the error then reaches the outer catch.
                                file.delete();
                                throw fileError;
                            }
                            file.delete();
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the image dimensions, without allocating
                            // pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            int sampleSize = 1;
                            // Doubles the sample size until both scaled sides fit: a 5000x3000
                            // image goes 1, 2, 4 and ends at 1250x750. When the bounds cannot be
                            // read, the sizes are -1 and the size stays 1.
                            while (options.outWidth / sampleSize > 2048 || options.outHeight / sampleSize > 4096) {
                                sampleSize *= 2;
                            }
                            int length = bytes.length;
                            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                            decodeOptions.inSampleSize = sampleSize;
                            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, length, decodeOptions);
                            // A failed decode returns null and adds nothing.
                            if (decoded != null) {
                                previews.add(decoded);
                            }
                        }
                    } catch (Throwable ignored) {
                        // an unreadable attachment just yields fewer preview images
                    }
                }
                // Bitmaps added before an error stay in the list, so a PDF that fails on its third
                // page still yields two previews.
                return new Pair2(bytes, previews);
            default:
                RegexPattern regex2 = FtMailActivity.HTML_TAG_PATTERN;
                // Other kinds fetch the same bytes without building any previews.
                return ftMailActivity.fetchCachedBytes(mailId, attachmentName);
        }
    }
}
