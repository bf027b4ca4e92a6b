/*
 * Callback for a LiveCameraActivity with two modes chosen at construction. Mode 0 receives a mute
 * flag for the participant named by trackId. Any other mode receives one poll of WebRTC stats
 * entries and folds the outbound-rtp and remote-inbound-rtp entries into a StreamQualityResult.
 * That result holds the send rate, frame rate, loss, strongest quality limitation and pause state.
 * Rates are deltas against the previous poll, so the activity's Measurements object carries
 * per-sender frame counts and the last byte total and timestamp between calls.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.velrator.friendstime.LiveCameraActivity;

public final class WebRtcStatsHandler
   implements ValueTransform {
  public final int mode;
  public final LiveCameraActivity activity;
  public final String trackId;

  public WebRtcStatsHandler(LiveCameraActivity activity, String trackId, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.trackId = trackId;
  }

  @Override
  public final Object invoke(Object p1) {
    int i = this.mode;
    UnitValue unitValue = UnitValue.INSTANCE;
    String trackId = this.trackId;
    LiveCameraActivity context = this.activity;
    switch (i) {
      case 0:
        boolean p = (Boolean) p1;
        int i1 = LiveCameraActivity.STABLE;
        // The update runs on the UI thread instead of inside this callback: the flag is the
        // mute state of the participant named by trackId.
        context.runOnUiThread(new LiveMuteChangeTask(context, trackId, p));
        return unitValue;
      default:
        List stats = (List) p1;
        int i2 = LiveCameraActivity.STABLE;
        stats.getClass();
        // Cleared before the finishing and live checks, so the flag is reset even when this poll
        // is discarded.
        context.statsPending = false;
        if (!context.isFinishing() && !context.isDestroyed() && context.isLive) {
          Measurements measurements = context.measurements;
          // Measurements is created on the first poll and then reused, which keeps the history
          // that later deltas need.
          if (measurements == null) {
            measurements = new Measurements();
            context.measurements = measurements;
          }
          HashMap history = measurements.counts;

          ArrayList outbound = new ArrayList<>();
          Iterator iterator = stats.iterator();
          while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((RtcStatsEntry) next).type.equals("outbound-rtp")) {
              outbound.add(next);
            }
          }

          StreamQualityResult health;
          // With no outbound entries there is no result, which leads to the log-only branch at the
          // end.
          if (outbound.isEmpty()) {
            health = null;
          } else {
            int size = outbound.size();
            int index = 0;
            // bytesSent is summed over every outbound sender, audio and video alike.
            double bytesSent = 0.0;
            while (index < size) {
              Object next = outbound.get(index);
              index++;
              bytesSent += AppHelpers.toDouble(((RtcStatsEntry) next).members.get("bytesSent"));
            }

            Iterator timestamps = outbound.iterator();
            if (!timestamps.hasNext()) {
              throw new java.util.NoSuchElementException("List is empty.");
            }
            // The latest timestamp among outbound entries serves as the capture time for the
            // bitrate delta.
            double captureTimestamp = ((RtcStatsEntry) timestamps.next()).timestamp;
            while (timestamps.hasNext()) {
              captureTimestamp = Math.max(captureTimestamp, ((RtcStatsEntry) timestamps.next()).timestamp);
            }

            int size1 = outbound.size();
            String limitation = "none";
            double maxFps = 0.0;
            int index1 = 0;
            int videoCount = 0;
            int hasActiveFlag = 0;
            int activeCount = 0;
            while (index1 < size1) {
              Object next = outbound.get(index1);
              index1++;
              RtcStatsEntry entry = (RtcStatsEntry) next;
              Map members = entry.members;
              String id = entry.id;
              double timestamp = entry.timestamp;

              // The kind comes from "kind" and falls back to "mediaType" when that is missing or
              // empty.
              Object kindValue = members.get("kind");
              String kind;
              if (kindValue == null || (kind = kindValue.toString()) == null) {
                kind = "";
              }
              if (kind.length() == 0) {
                Object mediaType = members.get("mediaType");
                if (mediaType != null) {
                  kind = mediaType.toString();
                  if (kind == null) {
                    kind = "";
                  }
                } else {
                  kind = "";
                }
              }
              // An entry counts as video when its kind is "video", or when no kind is known and it
              // has framesEncoded; kind "audio" is skipped.
              if (!kind.equals("video") && (kind.length() != 0 || !members.containsKey("framesEncoded"))) {
                continue;
              }

              videoCount++;
              // A missing "active" counts as active, while a present one counts only when it is
              // exactly "true". hasActiveFlag records that some sender reported the field.
              Object active = members.get("active");
              if (active != null) {
                if (StringsKt.equals(active.toString(), "true", false)) {
                  activeCount++;
                }
                hasActiveFlag = 1;
              } else {
                activeCount++;
              }

              double sentFrames = AppHelpers.toDouble(members.get("framesSent"));
              Pair2 previous = (Pair2) history.get(id);
              double fps;
              // fps comes from this sender's previous (timestamp, framesSent) pair. From
              // (1,000,000 µs, 300) to (3,000,000 µs, 360) it is 60 frames / 2 s = 30. Without a
              // prior pair, with a timestamp that did not advance, or with a frame count that
              // dropped, the reported framesPerSecond is used.
              if (previous != null) {
                Object oldFrames = previous.second;
                Number oldTime = (Number) previous.first;
                if (timestamp > oldTime.doubleValue()) {
                  Number frames = (Number) oldFrames;
                  if (sentFrames >= frames.doubleValue()) {
                    // Timestamps are in microseconds
                    fps = (sentFrames - frames.doubleValue()) / ((timestamp - oldTime.doubleValue()) / 1E06);
                  } else {
                    fps = AppHelpers.toDouble(members.get("framesPerSecond"));
                  }
                } else {
                  fps = AppHelpers.toDouble(members.get("framesPerSecond"));
                }
              } else {
                fps = AppHelpers.toDouble(members.get("framesPerSecond"));
              }

              Double timestampValue = timestamp;
              Double framesValue = sentFrames;
              // The pair is stored on every poll, so the next poll measures against this one.
              history.put(id, new Pair2(timestampValue, framesValue));
              if (fps > maxFps) {
                maxFps = fps;
              }

              Object reasonValue = members.get("qualityLimitationReason");
              String reason;
              if (reasonValue == null || (reason = reasonValue.toString()) == null) {
                reason = "";
              }
              if (reason.length() == 0) {
                reason = "none";
              }
              // An empty reason counts as "none", and only a strictly higher rank replaces the
              // limitation kept so far.
              if (limitationRank(reason) > limitationRank(limitation)) {
                limitation = reason;
              }
            }

            ArrayList remoteInbound = new ArrayList<>();
            Iterator iterator2 = stats.iterator();
            while (iterator2.hasNext()) {
              Object next = iterator2.next();
              if (((RtcStatsEntry) next).type.equals("remote-inbound-rtp")) {
                remoteInbound.add(next);
              }
            }

            // The loss percentage is the mean fractionLost times 100: fractions 0.02 and 0.04 give
            // 3.0.
            ArrayList fractions = new ArrayList<>();
            int size2 = remoteInbound.size();
            int index2 = 0;
            while (index2 < size2) {
              Object next = remoteInbound.get(index2);
              index2++;
              Object fractionValue = ((RtcStatsEntry) next).members.get("fractionLost");
              Double fraction;
              if (fractionValue != null) {
                fraction = AppHelpers.toDouble(fractionValue);
              } else {
                fraction = null;
              }
              if (fraction != null) {
                fractions.add(fraction);
              }
            }

            double lossPct;
            if (!fractions.isEmpty()) {
              int size3 = fractions.size();
              double sum = 0.0;
              int count = 0;
              int index3 = 0;
              while (index3 < size3) {
                Object next = fractions.get(index3);
                index3++;
                sum = ((Number) next).doubleValue() + sum;
                if (++count < 0) {
                  CollectionsKt.throwCountOverflow();
                  throw null;
                }
              }
              lossPct = (count == 0 ? Double.NaN : sum / count) * 100.0;
            } else {
              int size3 = remoteInbound.size();
              double packetsLost = 0.0;
              int index3 = 0;
              while (index3 < size3) {
                Object next = remoteInbound.get(index3);
                index3++;
                packetsLost = AppHelpers.toDouble(((RtcStatsEntry) next).members.get("packetsLost")) + packetsLost;
              }
              int size4 = outbound.size();
              double packetsSent = 0.0;
              int index4 = 0;
              while (index4 < size4) {
                Object next = outbound.get(index4);
                index4++;
                packetsSent += AppHelpers.toDouble(((RtcStatsEntry) next).members.get("packetsSent"));
              }
              // Without fractionLost, loss is lost / (sent + lost) × 100: 10 lost and 990 sent
              // give 1.0, and 0 when either count is zero.
              lossPct = packetsSent > 0.0 && packetsLost > 0.0 ? packetsLost / (packetsSent + packetsLost) * 100.0 : 0.0;
            }

            // The stored totals are replaced before any check, so a poll that yields no result
            // still becomes the baseline for the next one.
            double prevBytes = measurements.limit;
            double prevTimestamp = measurements.value;
            measurements.limit = bytesSent;
            measurements.value = captureTimestamp;
            // No rate is computed when the stored byte total is negative, when time has not
            // advanced, or when the byte counter went backwards.
            if (!(prevBytes < 0.0) && !(captureTimestamp <= prevTimestamp) && !(bytesSent < prevBytes)) {
              double seconds = (captureTimestamp - prevTimestamp) / 1E06;
              // Samples less than one second apart yield no result.
              if (!(seconds < 1.0)) {
                // kbps = byte delta × 8 / 1000 / seconds, clamped to 0..200000: 250,000 bytes over
                // 2 s give 1000.
                int targetKbps = AppUtils6.coerceInInt((int) ((bytesSent - prevBytes) * 8.0 / 1000.0 / seconds), 0, 200000);
                boolean z;
                // Paused when every video sender reports itself inactive
                if (hasActiveFlag != 0 && videoCount > 0 && activeCount == 0) {
                  z = true;
                } else {
                  z = false;
                }
                int fpsValue = (int) maxFps;
                // Loss is clamped to 0..100, and a paused stream reports its limitation as "none".
                double clampedLoss = AppUtils6.coerceInDouble(lossPct, 0.0, 100.0);
                if (z) {
                  limitation = "none";
                }
                health = new StreamQualityResult(targetKbps, fpsValue, clampedLoss, limitation, z, activeCount);
              } else {
                health = null;
              }
            } else {
              health = null;
            }
          }

          // Without a result the poll is only logged with its entry count, and the view is
          // refreshed.
          if (health == null) {
            LiveDiagnostics diagnostics = LiveDiagnostics.INSTANCE;
            LiveDiagnostics.log("health", "webrtc noch keine Messung (eintraege=" + stats.size() + ")");
            context.updateHealthView();
          } else {
            // currentKbps is stored before branching, so it is updated for paused streams too.
            int kbps = context.currentKbps = health.kbps;
            LiveDiagnostics diagnostics = LiveDiagnostics.INSTANCE;
            LiveDiagnostics.log("health", "webrtc " + health.describe() + " engstelle=" + health.needsDowngrade());
            // A paused stream resets the status text and detail instead of going through
            // degraded-stream handling.
            if (health.videoPaused) {
              context.healthStatus = "bereit";
              context.healthDetail = "";
              context.updateHealthView();
            } else {
              context.handleDegradedStream(trackId, kbps, health);
            }
          }
        }
        return unitValue;
    }
  }

  /**
   * How strongly a WebRTC qualityLimitationReason limits the sender: "bandwidth" above "cpu" above
   * "other"; "none" and anything unknown rank lowest.
   */
  static int limitationRank(String reason) {
    // The string switch needs a non-null argument, and both uses above pass one.
    switch (reason) {
      case "bandwidth":
        return 3;
      case "cpu":
        return 2;
      case "other":
        return 1;
      default:
        return 0;
    }
  }
}
