/*
 * Drives periodic updates: each run performs one step and, while its stop condition allows, posts
 * itself again on a Handler, so one instance forms a polling loop. The fade loop ends once the
 * step counter passes 40, when setVolume throws, or when CallSoundManager holds another player or
 * fade task. The voice loop ends as soon as the player is absent, not playing or throws. The reel
 * loop never ends on its own and reposts every 66 ms, so removing the runnable from its handler is
 * what stops it.
 */
package app.core;

import android.media.MediaPlayer;

import androidx.media3.common.Player;


/**
 * One Runnable whose behaviour is chosen by kind: 2 fades the call sound in (CallSoundManager),
 * 4 moves a reel's seek bar (ReelsAdapter), any other kind a voice message's progress
 * (VoiceMessageAdapter). The types of payload and target depend on kind, and a mismatch fails
 * with ClassCastException. (The merged Guava/kotlinx callback kinds of the copy are gone: the
 * app uses those libraries themselves.)
 */
public final class ProgressRunnable implements Runnable {
   /**
    * Per-kind data: the fade counter, the reels adapter, or the voice card.
    */
   public final Object payload;
   public final int kind;
   /**
    * Per-kind object being updated: the faded player, the reel holder, or the voice adapter.
    */
   public Object target;


   @Override
   public final void run() {
      switch (this.kind) {
         case 2: {
            // Fade the volume in over 40 steps of 100 ms.
            SerializableInt counter = (SerializableInt) payload;
            MediaPlayer player = CallSoundManager.callPlayer;
            MediaPlayer player1 = (MediaPlayer) target;
            // Each step checks that it is still the current fade for the current player, so
            // starting a new sound or fade stops this one at its next step.
            if (player == player1 && CallSoundManager.fadeTask == this) {
               float f = (float) counter.value / 40.0F;
               if (f > 1.0F) {
                  f = 1.0F;
               }
               // Quadratic curve from 0.126 to 1.0. Counter 0 gives 0.126, counter 20 gives 0.126
               // + 0.874 × 0.25 ≈ 0.345, and 40 or more gives 1.0.
               float f1 = 0.874F * f * f + 0.126F;
               // Any failure in setVolume ends the fade without another step.
               try {
                  player1.setVolume(f1, f1);
               } catch (Throwable e) {
                  return;
               }
               // The counter increments before the check, so the run that applies counter 40,
               // which is full volume, is the last one.
               if (++counter.value <= 40) {
                  CallSoundManager.mainHandler.postDelayed(this, 100L);
               }
            }
            return;
         }

         case 4: {
            PostViewHolder2 holder = (PostViewHolder2) target;
            Player player = holder.player;
            if (player != null) {
               try {
                  long duration = player.getDuration();
                  // Skips the update while the duration is unknown or zero (media3 reports an
                  // unknown duration as a negative constant) or while the player is idle, but
                  // still reposts.
                  if (duration > 0 && player.getPlaybackState() != Player.STATE_IDLE) {
                     long position = player.getCurrentPosition();
                     position = AppUtils6.coerceLong(position, 0, duration);
                     // Per-mille progress; for example, position 15 000 of 60 000 ms gives 250.
                     int progress = (int) ((position * 1000) / duration);
                     holder.seekBar.setProgress(progress);
                  }
               } catch (Throwable t) {}
            }

            ReelsAdapter adapter = (ReelsAdapter) payload;
            // Reposted every 66 ms even when the player is null or throws.
            adapter.handler.postDelayed(this, 66L);
            break;
         }
         default:
            MediaCardHolder card = (MediaCardHolder) payload;
            VoiceMessageAdapter adapter0 = (VoiceMessageAdapter) target;

            MediaPlayer player0 = adapter0.player;
            if (player0 != null) {
               try {
                  if (player0.isPlaying()) {
                     int duration = player0.getDuration();
                     // A non-positive duration becomes 1 so the division below cannot be by zero.
                     if (duration <= 0)
                        duration = 1;

                     int position0 = player0.getCurrentPosition();
                     // Percent played; for example, 30 000 ms of 120 000 gives 25.
                     int progress = position0 * 100 / duration;
                     progress = AppUtils6.coerceInt(progress, 0, 100);
                     card.progress.setProgress(progress);


                     // Remaining time shown as m:ss: 95 000 ms left is 95 s, shown as 1:35, and a
                     // negative remainder shows 0:00.
                     int remainingMs = duration - player0.getCurrentPosition();
                     int remainingSeconds = remainingMs / 1000;
                     if (remainingSeconds < 0)
                        remainingSeconds = 0;

                     int minutes = remainingSeconds / 60;
                     int seconds = remainingSeconds % 60;

                     card.subtitleLabel.setText(String.format(
                           "%d:%02d",
                           Integer.valueOf(minutes),
                           Integer.valueOf(seconds)
                     ));

                     // Reposts only while playing, so pausing or finishing ends the loop; an
                     // exception also ends it silently.
                     adapter0.handler.postDelayed(this, 250L);
                  }
               } catch (Exception ex) {
               }
            }
      }
   }

   /**
    * Takes the target first and the payload second.
    */
   public ProgressRunnable(Object target, Object payload, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

}
