package app.core;

/**
 * State of the update download reported to listeners (UpdateLadeDienst -> AboutFragment):
 * running (RunningProgress), finished (FinishedDownload) or failed (ErrorReason).
 */
public abstract class DownloadState {
}
