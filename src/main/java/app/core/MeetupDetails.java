package app.core;

import java.util.ArrayList;

/**
 * One place moment as the server lists it, still encrypted: the content (iv and ciphertext) and
 * its stops are opened with the moment key, which this user's wrap (myWrap, null without one)
 * unlocks. people are the participants the moment is shared with, photos the album entries.
 */
public final class MeetupDetails {
    public final int id;
    /** Lower-case moment uuid; also the key of the cached content key. */
    public final String uuid;
    public final int ownerId;
    /** The day the moment happened, as the server sends it (yyyy-MM-dd). */
    public final String dateText;
    public final String contentIv;
    public final String contentCt;
    public final KemWrap myWrap;
    public final ArrayList<Participant> people;
    public final ArrayList<StringTriple> photos;
    public final boolean isMine;
    /** This user may edit the moment besides its owner. */
    public final boolean canEdit;
    public final PersonRef owner;
    /** "people" (shared with the participants) or "private". */
    public final String visibility;
    public final ArrayList stops;

    public MeetupDetails(int id, String uuid, int ownerId, String dateText, String contentIv, String contentCt,
                         KemWrap myWrap, ArrayList<Participant> people, ArrayList<StringTriple> photos, boolean isMine, boolean canEdit,
                         PersonRef owner, String visibility, ArrayList stops) {
        this.id = id;
        this.uuid = uuid;
        this.ownerId = ownerId;
        this.dateText = dateText;
        this.contentIv = contentIv;
        this.contentCt = contentCt;
        this.myWrap = myWrap;
        this.people = people;
        this.photos = photos;
        this.isMine = isMine;
        this.canEdit = canEdit;
        this.owner = owner;
        this.visibility = visibility;
        this.stops = stops;
    }

    public String getUuid() {
        return uuid;
    }

    public ArrayList getPeople() {
        return people;
    }

    public KemWrap getMyWrap() {
        return myWrap;
    }

    public boolean getCanEdit() {
        return canEdit;
    }
}
