/*
 * Android calls createFromParcel to rebuild one object and newArray to allocate a typed array, and
 * both read the same typeId. For the app's own types, fields are read one at a time in a fixed
 * sequence, so that sequence is the wire format. Any change to it must match the code that wrote
 * the parcel, or every later field is read misaligned. Ids that no case lists, such as 5, 12 or
 * 13, fall to the default branch.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * One creator serves many types: typeId picks what createFromParcel builds and what newArray
 * allocates, so both switches must list the same ids. Ids 0, 1, 3, 4 and 11 are the app's own
 * parcels; the others are library types, read by the library's own CREATOR (Material date picker
 * constraints, the support-media types); any other id reads a support ResultReceiver.
 */
public final class ParcelCreator implements Parcelable.Creator {
   /**
    * Set once in the constructor, so each instance only ever builds one type.
    */
   public final int typeId;

   public ParcelCreator(int typeId) {
      this.typeId = typeId;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.typeId) {
      case 0: {
         BadgeConfig badge = new BadgeConfig(0);
         badge.alpha = 255;
         badge.width = -2;
         badge.height = -2;
         badge.padding = -2;
         badge.enabled = Boolean.TRUE;
         // Plain ints use readInt, while nullable values use readSerializable, so a null written
         // for a color or margin comes back as null.
         badge.style = parcel.readInt();
         badge.primaryColor = (Integer)parcel.readSerializable();
         badge.secondaryColor = (Integer)parcel.readSerializable();
         badge.accentColor = (Integer)parcel.readSerializable();
         badge.backgroundColor = (Integer)parcel.readSerializable();
         badge.borderColor = (Integer)parcel.readSerializable();
         badge.textColor = (Integer)parcel.readSerializable();
         badge.strokeColor = (Integer)parcel.readSerializable();
         badge.alpha = parcel.readInt();
         badge.fontFamily = parcel.readString();
         badge.width = parcel.readInt();
         badge.height = parcel.readInt();
         badge.padding = parcel.readInt();
         badge.label = parcel.readString();
         badge.hint = parcel.readString();
         badge.gravity = parcel.readInt();
         badge.marginStart = (Integer)parcel.readSerializable();
         badge.marginEnd = (Integer)parcel.readSerializable();
         badge.marginTop = (Integer)parcel.readSerializable();
         badge.marginBottom = (Integer)parcel.readSerializable();
         badge.maxLines = (Integer)parcel.readSerializable();
         badge.minLines = (Integer)parcel.readSerializable();
         badge.elevation = (Integer)parcel.readSerializable();
         badge.shadowColor = (Integer)parcel.readSerializable();
         badge.radius = (Integer)parcel.readSerializable();
         badge.shadow = (Integer)parcel.readSerializable();
         // This overwrites the TRUE default set above, and it can come back null when null was
         // written.
         badge.enabled = (Boolean)parcel.readSerializable();
         badge.locale = (Locale)parcel.readSerializable();
         badge.visible = (Boolean)parcel.readSerializable();
         badge.tint = (Integer)parcel.readSerializable();
         return badge;
      }
      case 1: {
         // The parcel goes to the constructor before the fields below are read, so anything the
         // constructor reads must come first in the stream.
         SavedViewState viewState = new SavedViewState(parcel);
         viewState.progress = parcel.readFloat();
         viewState.minValue = parcel.readFloat();
         viewState.points = new ArrayList();
         // Points are read as a list of Floats using Float's class loader.
         parcel.readList(viewState.points, Float.class.getClassLoader());
         viewState.scale = parcel.readFloat();
         // The flag travels as a boolean array and only element 0 is kept; an empty array throws
         // here.
         viewState.selected = parcel.createBooleanArray()[0];
         return viewState;
      }
      case 2:
         // Material's date picker constraints: the library reads its own parcel.
         return com.google.android.material.datepicker.CalendarConstraints.CREATOR.createFromParcel(parcel);
      case 3:
         // A TimeStamp is carried as a single long.
         return new TimeStamp(parcel.readLong());
      case 4: {
         SavedTextState textState = new SavedTextState(parcel);
         textState.savedText = "";
         String text = parcel.readString();
         // Missing text becomes the empty string, so savedText is never null after reading.
         if (text == null) {
            text = "";
         }

         textState.savedText = text;
         return textState;
      }
      // 6 to 10 and 14 to 16: the support-media types read their own parcels (their CREATORs).
      case 6:
         return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
      case 7:
         return MediaDescriptionCompat.CREATOR.createFromParcel(parcel);
      case 8:
         return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
      case 9:
         return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
      case 10:
         return MediaSessionCompat.Token.CREATOR.createFromParcel(parcel);
      case 11: {
         // Layout: a key, a count, then that many name and value strings, e.g. count 2 reads four
         // more strings; a null key, name or value throws NullPointerException.
         String key = parcel.readString();
         Objects.requireNonNull(key);
         int count = parcel.readInt();
         // A negative count makes this constructor throw IllegalArgumentException; the
         // LinkedHashMap keeps the pairs in the order they were read.
         Map entries = new LinkedHashMap(count);

         for(int i = 0; i < count; ++i) {
            String name = parcel.readString();
            Objects.requireNonNull(name);
            String value = parcel.readString();
            Objects.requireNonNull(value);
            // A repeated name keeps its first position but takes the last value read.
            entries.put(name, value);
         }

         return new ExtrasKey(key, entries);
      }
      case 14:
         return ParcelableVolumeInfo.CREATOR.createFromParcel(parcel);
      case 15:
         return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
      case 16:
         return RatingCompat.CREATOR.createFromParcel(parcel);
      default:
         return android.support.v4.os.ResultReceiver.CREATOR.createFromParcel(parcel);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Each id must allocate the same class that createFromParcel builds for it, so the array
      // type matches the objects it will hold.
      Object[] array;
      switch(this.typeId) {
      case 0:
         array = new BadgeConfig[size];
         break;
      case 1:
         array = new SavedViewState[size];
         break;
      case 2:
         array = new com.google.android.material.datepicker.CalendarConstraints[size];
         break;
      case 3:
         array = new TimeStamp[size];
         break;
      case 4:
         array = new SavedTextState[size];
         break;
      case 6:
         array = new MediaBrowserCompat.MediaItem[size];
         break;
      case 7:
         array = new MediaDescriptionCompat[size];
         break;
      case 8:
         array = new MediaMetadataCompat[size];
         break;
      case 9:
         array = new MediaSessionCompat.QueueItem[size];
         break;
      case 10:
         array = new MediaSessionCompat.Token[size];
         break;
      case 11:
         array = new ExtrasKey[size];
         break;
      case 14:
         array = new ParcelableVolumeInfo[size];
         break;
      case 15:
         array = new PlaybackStateCompat[size];
         break;
      case 16:
         array = new RatingCompat[size];
         break;
      default:
         array = new android.support.v4.os.ResultReceiver[size];
      }

      return array;
   }
}
