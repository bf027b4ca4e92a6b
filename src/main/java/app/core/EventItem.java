/*
 * Record for one calendar event with thirteen final fields, compared field by field. equals checks
 * all thirteen fields, and hashCode folds the same fields in the same order with multiplier 31, so
 * equal items hash alike. Because both methods call methods on the string fields and on attendees,
 * those fields must be non-null on the receiving item.
 */
package app.core;

import java.util.ArrayList;

public final class EventItem {
  public final boolean allDay;
  public final ArrayList attendees;
  public final String description;
  public final boolean external;
  public final boolean hasMeeting;
  public final int id;
  public final String location;
  public final String myStatus;
  public final int meetingId;
  public final String roomName;
  public final String title;
  public final String start;
  public final String end;

  public EventItem(
      String title,
      String start,
      String end,
      boolean allDay,
      String location,
      boolean hasMeeting,
      int id,
      int meetingId,
      String description,
      String myStatus,
      ArrayList attendees,
      boolean external,
      String roomName) {
    this.title = title;
    this.start = start;
    this.end = end;
    this.allDay = allDay;
    this.location = location;
    this.hasMeeting = hasMeeting;
    this.id = id;
    this.meetingId = meetingId;
    this.description = description;
    this.myStatus = myStatus;
    this.attendees = attendees;
    this.external = external;
    this.roomName = roomName;
  }

  /**
   * Strings and the attendees list are compared with equals, and booleans and ints with ==. A null
   * field on this item throws, while a null on the other item only yields false.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof EventItem)) {
      return false;
    } else {
      EventItem eventItem = (EventItem) object;
      return title.equals(eventItem.title)
          && start.equals(eventItem.start)
          && end.equals(eventItem.end)
          && allDay == eventItem.allDay
          && location.equals(eventItem.location)
          && hasMeeting == eventItem.hasMeeting
          && id == eventItem.id
          && meetingId == eventItem.meetingId
          && description.equals(eventItem.description)
          && myStatus.equals(eventItem.myStatus)
          && attendees.equals(eventItem.attendees)
          && external == eventItem.external
          && roomName.equals(eventItem.roomName);
    }
  }

  public int hashCode() {
    // The chain starts from title's hash times 31, and each helper call takes the running hash,
    // the multiplier 31 and the next field, in declaration order of the constructor.
    int hash =
        HashUtils.hashBoolean(
            DataHelpers.hashWithString(
                HashUtils.hashBoolean(
                    DataHelpers.hashWithString(
                        DataHelpers.hashWithString(title.hashCode() * 31, 31, start), 31, end),
                    31,
                    allDay),
                31,
                location),
            31,
            hasMeeting);
    // hashWithInt takes the field value first and the running hash second, unlike the string and
    // boolean helpers. Keep that order when editing the chain.
    hash = DataHelpers.hashWithInt(id, hash, 31);
    hash =
        DataHelpers.hashWithString(
            DataHelpers.hashWithString(DataHelpers.hashWithInt(meetingId, hash, 31), 31, description),
            31,
            myStatus);
    hash = HashUtils.hashBoolean(ObjectHelpers.hashWithObject(attendees, hash, 31), 31, external);
    // roomName's hash is added last without a further multiply, which ends the chain.
    return roomName.hashCode() + hash;
  }

  public String toString() {
    // Each appender writes a value and then the label of the next field, so every call ends on a
    // label that the following call fills.
    StringBuilder sb_ = DataHelpers.builderOf("EventItem(title=", title, ", start=", start, ", end=");
    TextHelpers.appendFields(sb_, this.end, ", allDay=", this.allDay, ", location=");
    TextHelpers.appendFields(sb_, this.location, ", hasMeeting=", this.hasMeeting, ", id=");
    // appendInts gets both ints and both trailing labels in one call, with the builder passed
    // last.
    BuilderHelpers.appendInts(this.id, this.meetingId, ", meetingId=", ", description=", sb_);
    ObjectHelpers.appendFields(sb_, this.description, ", myStatus=", this.myStatus, ", attendees=");
    return BuilderHelpers.appendAndBuild(
        sb_.append(attendees).append(", external=").append(external).append(", roomName="),
        this.roomName,
        ")");
  }
}
