package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Forwards the stored event time and text to each analytics listener. Kind 0 goes through m; any
 * other kind goes through o0.
 */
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
            DefaultAnalyticsCollector.m(this.eventTime, str, listener);
    		break;
    	}
    		default: {
    			String str = this.text;
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.o0(this.eventTime, str, listener);
    			break;
    		}
		}
    }
}
