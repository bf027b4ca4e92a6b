/*
 * Static helpers for sharing and calls. They cover a UTF-8 byte test, a parser for a share-link
 * JSON object, an SDP rewrite that puts H264 first, and a renderer that draws tracks and numbered
 * points onto a square bitmap. The methods share no state, and each can be called on its own.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class ShareUtils
{
    /**
     * Signed bytes below -64 are 0x80 to 0xBF, the 10xxxxxx pattern of UTF-8 continuation bytes.
     * For example, 0x80 is -128 and gives true, while 0xC3 is -61 and gives false.
     */
    public static final boolean isContinuationByte(final byte b) {
        return b < -64;
    }

    public static final LinkTreeInfo parseShareLink(final JSONObject jsonObject) {
        LinkTreeInfo linkTreeInfo;
        // A null object gives null, not a LinkTreeInfo with defaults. Missing flags default to
        // false.
        if (jsonObject == null) {
            linkTreeInfo = null;
        }
        else {
            final String optString = jsonObject.optString("public_url");
            final String string = StringsKt.trim(optString).toString();
            final boolean exists = jsonObject.optBoolean("exists", false);
            final boolean live = jsonObject.optBoolean("live", false);
            final boolean imprint_enabled = jsonObject.optBoolean("imprint_enabled", false);
            final boolean via_friendstime = jsonObject.optBoolean("via_friendstime", false);
            final String optString2 = jsonObject.optString("auto_state");
            String s = null;
            // optString returns a JSON null as the text "null", so that text becomes the empty
            // string, the same as a missing key.
            if (!Intrinsics.areEqual(optString2, "null")) {
                s = optString2;
            }
            String autoState;
            if (s == null) {
                autoState = "";
            }
            else {
                autoState = s;
            }
            String publicUrl = "";
            // Only a relative slug path, matched case-sensitively after trimming, gets the site
            // origin prepended. For example, "/links.php?slug=abc" becomes the origin followed by
            // that path. Any other value, including an absolute URL, leaves publicUrl empty.
            if (StringsKt.startsWith(string, "/links.php?slug=", false)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("https://appsite.example");
                sb.append(string);
                publicUrl = sb.toString();
            }
            linkTreeInfo = new LinkTreeInfo(exists, live, imprint_enabled, via_friendstime, autoState, publicUrl);
        }
        return linkTreeInfo;
    }

    // Moves the H264 payload types to the front of the m=video line.
    public static final String filterH264Sdp(String sdp) {
        try {
            String separator;
            // The input's own line separator is reused when joining, and a trailing separator
            // survives because split keeps the empty last part.
            if (StringsKt.contains((CharSequence)sdp, "\r\n", false)) {
                separator = "\r\n";
            }
            else {
                separator = "\n";
            }
            final String[] array = { separator };
            final List parts = StringsKt.split(sdp, array, false, 0);
            final List lines = new ArrayList(parts);
            final Iterator iterator = lines.iterator();
            // videoIndex counts the lines before the first m=video line. It becomes -1 when there
            // is none, and the input is then returned as it was.
            int videoIndex = 0;
            while (true) {
                final boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    videoIndex = -1;
                    break;
                }
                if (StringsKt.startsWith((String)iterator.next(), "m=video ", false)) {
                    break;
                }
                ++videoIndex;
            }
            if (videoIndex < 0) {
                return sdp;
            }
            final Set linkedHashSet = new LinkedHashSet();
            // Flags 66 combine CASE_INSENSITIVE and UNICODE_CASE. Every rtpmap line is scanned,
            // not only those in the video section, and the set keeps first-seen order with each
            // payload number once.
            final Pattern compile = Pattern.compile("^a=rtpmap:(\\d+)\\s+H264/90000", 66);
            final Iterator iterator2 = lines.iterator();
            while (iterator2.hasNext()) {
                final String line = (String)iterator2.next();
                final Matcher matcher = compile.matcher(line);
                final RegexMatchResult match = app.ui.AppUtils2.findMatch(matcher, 0, line);
                if (match == null) {
                    continue;
                }
                linkedHashSet.add(((RegexGroupList)match.getGroups()).get(1));
            }
            if (linkedHashSet.isEmpty()) {
                return sdp;
            }
            final List mediaParts = StringsKt.split((CharSequence)lines.get(videoIndex), new String[] { " " }, false, 0);
            // The first three tokens are media, port and protocol, so a line with no payload types
            // is left alone.
            if (mediaParts.size() <= 3) {
                return sdp;
            }
            final List subList = mediaParts.subList(0, 3);
            final List subList2 = mediaParts.subList(3, mediaParts.size());
            final List h264Types = CollectionsKt.toList(linkedHashSet);
            final List otherTypes = new ArrayList();
            for (final Object next : subList2) {
                if (!linkedHashSet.contains((String)next)) {
                    otherTypes.add(next);
                }
            }
            // Every H264 number from the set is placed first, in rtpmap order, followed by the
            // other types in their old order. For example, "m=video 9 UDP/TLS/RTP/SAVPF 96 97 102"
            // with H264 on 102 becomes "m=video 9 UDP/TLS/RTP/SAVPF 102 96 97".
            lines.set(videoIndex, CollectionsKt.joinToString(CollectionUtils.plus(subList, CollectionUtils.plus(h264Types, otherTypes)), " ", "", "", -1, "...", null));
            sdp = CollectionsKt.joinToString(lines, separator, "", "", -1, "...", null);
            return sdp;
        }
        catch (final Throwable t) {}
        return sdp;
    }

    public static final Bitmap drawRouteMap(final int size, final String title, final ArrayList<GeoPoint> points, final ArrayList<List<double[]>> tracks, final boolean markStart, final String footer) {
        // The canvas is filled white. With no tracks and no points, this blank bitmap is returned
        // without a title or footer.
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        final ArrayList<double[]> allPoints = new ArrayList<double[]>();
        final Iterator<List<double[]>> iterator = tracks.iterator();
        while (iterator.hasNext()) {
            allPoints.addAll(iterator.next());
        }
        for (final GeoPoint geoPoint : points) {
            final double latitude = geoPoint.latitude;
            final double longitude = geoPoint.longitude;
            allPoints.add(new double[] { latitude, longitude });
        }
        if (allPoints.isEmpty()) {
            return bitmap;
        }
        // The bounds start at the opposite extremes, so the first point sets them.
        double minLat = 90.0;
        double maxLat = -90.0;
        double minLon = 180.0;
        double maxLon = -180.0;
        for (final double[] array : allPoints) {
            minLat = Math.min(minLat, array[0]);
            maxLat = Math.max(maxLat, array[0]);
            minLon = Math.min(minLon, array[1]);
            maxLon = Math.max(maxLon, array[1]);
        }
        // Longitudes are scaled by the cosine of the mean latitude so the map keeps its proportions.
        final double cosLat = Math.cos(Math.toRadians((minLat + maxLat) / 2.0));
        // Both spans are floored at 1e-5, so a single point or a purely north-south or east-west
        // route does not divide by zero.
        final double max = Math.max((maxLon - minLon) * cosLat, 1.0E-5);
        final double max2 = Math.max(maxLat - minLat, 1.0E-5);
        final double dim = size;
        // With size 1000, margin is 120, the title band is 140, innerWidth is 760 and innerHeight
        // is 740. The smaller ratio becomes scale so the route fits both ways, and the offsets
        // center the space that is left over.
        final double margin = dim * 0.12;
        final double top = dim * 0.14;
        final double innerWidth = dim - margin * 2.0;
        final double innerHeight = dim - top - margin;
        final double scale = Math.min(innerWidth / max, innerHeight / max2);
        final double offsetX = (innerWidth - max * scale) / 2.0 + margin;
        final double offsetY = (innerHeight - max2 * scale) / 2.0 + top;
        final Paint paint = HashUtils.newPaint(1, -15585222);
        paint.setTextSize((float)(dim * 0.05));
        paint.setTypeface(Typefaces.boldTypeface);
        canvas.drawText(title, (float)margin, (float)(dim * 0.09), paint);
        final Paint paint2 = HashUtils.newPaint(1, -16745831);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth((float)Math.max(4.0, dim * 0.008));
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        for (final List<double[]> track : tracks) {
            // Tracks with fewer than two points draw no line, but their points still count toward
            // the bounds.
            if (track.size() < 2) {
                continue;
            }
            final Path path = new Path();
            final Iterator<double[]> iterator3 = track.iterator();
            int pointIndex = 0;
            while (iterator3.hasNext()) {
                final double[] point = iterator3.next();
                final int nextIndex = pointIndex + 1;
                if (pointIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final float x = (float)((point[1] - minLon) * cosLat * scale + offsetX);
                final float y = (float)ViewUtils.projectY(maxLat, point[0], scale, offsetY);
                if (pointIndex == 0) {
                    path.moveTo(x, y);
                }
                else {
                    path.lineTo(x, y);
                }
                pointIndex = nextIndex;
            }
            canvas.drawPath(path, paint2);
        }
        // The marker radius is 2.8% of the size. Each marker is a filled circle with a white ring
        // 3 pixels wide.
        final float radius = (float)(dim * 0.028);
        final Paint paint3 = new Paint(1);
        final Paint paint4 = HashUtils.newPaint(1, -1);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(3.0f);
        final Paint paint5 = new Paint(1);
        paint5.setColor(-1);
        paint5.setTextSize(radius * 1.1f);
        paint5.setTextAlign(Paint.Align.CENTER);
        paint5.setTypeface(Typefaces.boldTypeface);
        final Iterator<GeoPoint> iterator4 = points.iterator();
        int index = 0;
        while (iterator4.hasNext()) {
            final GeoPoint geoPoint2 = iterator4.next();
            final int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final float x = (float)((geoPoint2.longitude - minLon) * cosLat * scale + offsetX);
            final float y = (float)ViewUtils.projectY(maxLat, geoPoint2.latitude, scale, offsetY);
            // Only the first point can be the start marker, and only when markStart is set. For
            // example, three points with markStart are labelled star, 1 and 2; without it they are
            // labelled 1, 2 and 3.
            final boolean isStart = markStart && index == 0;
            paint3.setColor(isStart ? -15585222 : -38091);
            canvas.drawCircle(x, y, radius, paint3);
            canvas.drawCircle(x, y, radius, paint4);
            // With a start marker the following points are numbered from 1 after it.
            final String label = isStart ? "\u2605" : String.valueOf(markStart ? index : nextIndex);
            // Shifting the baseline down by 0.38 × radius places the centered label roughly in the
            // middle of the circle.
            canvas.drawText(label, x, y + 0.38f * radius, paint5);
            index = nextIndex;
        }
        final Paint paint6 = HashUtils.newPaint(1, -10851469);
        paint6.setTextSize((float)(dim * 0.022));
        // The footer sits 4% of the size above the bottom edge and lines up on the left with the
        // title.
        canvas.drawText("appsite.example \u00b7 ".concat(footer), (float)margin, (float)(dim - dim * 0.04), paint6);
        return bitmap;
    }
}
