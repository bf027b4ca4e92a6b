package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Forwards the stored event time and text to each analytics listener. Kind 0 is the audio decoder release; any
 * other kind is the video decoder release.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEventInvoker4 implements ListenerSet.Event {

	public final int kind;
	public final AnalyticsListener.EventTime eventTime;
	public final String text;
	
	public AnalyticsEventInvoker4(final AnalyticsListener.EventTime eventTime , String text , final  int kind){
		this.kind = kind;
		this.eventTime = eventTime;
		this.text = text;
	}

    @Override
    public final void invoke(Object obj) {
    	switch (this.kind) {
    	case 0: {
    		String str = this.text;
            AnalyticsListener listener = (AnalyticsListener) obj;
            listener.onAudioDecoderReleased(this.eventTime, str);
    		break;
    	}
    		default: {
    			String str = this.text;
                AnalyticsListener listener = (AnalyticsListener) obj;
                listener.onVideoDecoderReleased(this.eventTime, str);
    			break;
    		}
		}
    }
}
