package ft;

import app.core.Action;
import app.core.Track;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import me.velrator.friendstime.LibraryActivity;

/**
 * Row action of the library's music groups: plays the group's tracks as the queue, starting at
 * the tapped row's index.
 */
public final class MediaOpenTask implements Action {
    private final LibraryActivity activity;
    private final List<Track> tracks;
    private final int index;

    public MediaOpenTask(LibraryActivity activity, List<Track> tracks, int index) {
        this.activity = activity;
        this.tracks = tracks;
        this.index = index;
    }

    @Override
    public Object invoke() {
        activity.playTracks(new ArrayList<>(tracks), index);
        return Unit.INSTANCE;
    }
}
