package app.core;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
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
 * allocates, so both switches must list the same ids. Any id other than 0 to 16 falls to
 * ParcelResultReceiver.
 */
public final class ParcelCreator implements Parcelable.Creator {
   public final int typeId;

   public ParcelCreator(int typeId) {
      this.typeId = typeId;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.typeId) {
      case 0: {
         // These defaults are all overwritten by the reads below. Every read must follow the
         // writer's field order exactly, or later fields get shifted values.
         BadgeConfig badge = new BadgeConfig(0);
         badge.alpha = 255;
         badge.width = -2;
         badge.height = -2;
         badge.padding = -2;
         badge.enabled = Boolean.TRUE;
         badge.style = parcel.readInt();
         // Boxed fields come through readSerializable, so each may be null.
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
         badge.offset = (Integer)parcel.readSerializable();
         badge.marginEnd = (Integer)parcel.readSerializable();
         badge.marginTop = (Integer)parcel.readSerializable();
         badge.marginBottom = (Integer)parcel.readSerializable();
         badge.maxLines = (Integer)parcel.readSerializable();
         badge.minLines = (Integer)parcel.readSerializable();
         badge.elevation = (Integer)parcel.readSerializable();
         badge.shadowColor = (Integer)parcel.readSerializable();
         badge.radius = (Integer)parcel.readSerializable();
         badge.shadow = (Integer)parcel.readSerializable();
         badge.enabled = (Boolean)parcel.readSerializable();
         badge.locale = (Locale)parcel.readSerializable();
         badge.visible = (Boolean)parcel.readSerializable();
         badge.tint = (Integer)parcel.readSerializable();
         return badge;
      }
      case 1: {
         // The constructor reads the superclass state first, so the fields below must come after
         // it in the parcel.
         SavedViewState viewState = new SavedViewState(parcel);
         viewState.progress = parcel.readFloat();
         viewState.minValue = parcel.readFloat();
         viewState.points = new ArrayList();
         parcel.readList(viewState.points, Float.class.getClassLoader());
         viewState.scale = parcel.readFloat();
         // The flag travels as a boolean array, and only element 0 is used.
         viewState.selected = parcel.createBooleanArray()[0];
         return viewState;
      }
      case 2: {
         // The parcel order is first, second, third, timestamp, flags. The constructor takes the
         // timestamp before third.
         SizeParcel first = (SizeParcel)parcel.readParcelable(SizeParcel.class.getClassLoader());
         SizeParcel second = (SizeParcel)parcel.readParcelable(SizeParcel.class.getClassLoader());
         SizeParcel third = (SizeParcel)parcel.readParcelable(SizeParcel.class.getClassLoader());
         TimeStamp timeStamp = (TimeStamp)parcel.readParcelable(TimeStamp.class.getClassLoader());
         int flags = parcel.readInt();
         return new TransformRequest(first, second, timeStamp, third, flags);
      }
      case 3:
         return new TimeStamp(parcel.readLong());
      case 4: {
         SavedTextState textState = new SavedTextState(parcel);
         textState.savedText = "";
         String text = parcel.readString();
         // A null text becomes "", so savedText is never null.
         if (text == null) {
            text = "";
         }

         textState.savedText = text;
         return textState;
      }
      case 5: {
         IntegerHolder holder = new IntegerHolder(parcel);
         holder.value = (Integer)parcel.readValue(IntegerHolder.class.getClassLoader());
         return holder;
      }
      case 6:
         return new MediaBrowserCompat.MediaItem(parcel);
      case 7: {
         Object created = MediaDescription.CREATOR.createFromParcel(parcel);
         // A null framework description yields null rather than an empty compat object.
         if (created == null) {
            return null;
         }

         MediaDescription description = (MediaDescription)created;
         String mediaId = MediaDescriptionAccessor.getMediaId(description);
         CharSequence title = MediaDescriptionAccessor.getTitle(description);
         CharSequence subtitle = MediaDescriptionAccessor.getSubtitle(description);
         CharSequence descriptionText = MediaDescriptionAccessor.getDescription(description);
         Bitmap iconBitmap = MediaDescriptionAccessor.getIconBitmap(description);
         Uri iconUri = MediaDescriptionAccessor.getIconUri(description);
         Bundle extras = MediaDescriptionAccessor.getExtras(description);
         if (extras != null) {
            // The bundle is unparcelled before its keys are read below.
            extras = BundleUtil.unparcel(extras);
         }

         Uri mediaUri;
         if (extras != null) {
            mediaUri = (Uri)extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
         } else {
            mediaUri = null;
         }

         Bundle descriptionExtras = null;
         if (mediaUri != null) {
            // A bundle holding only the media URI and the null flag stands for no extras
            if (!extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || extras.size() != 2) {
               // Otherwise the two marker keys are stripped, so only the caller's own extras
               // remain.
               extras.remove("android.support.v4.media.description.MEDIA_URI");
               extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
               descriptionExtras = extras;
            }
         } else {
            descriptionExtras = extras;
         }

         // Falls back to the framework's own media URI when the extras carried none.
         if (mediaUri == null) {
            mediaUri = MediaDescriptionUriAccessor.getMediaUri(description);
         }

         MediaDescriptionCompat compat = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, descriptionExtras, mediaUri);
         compat.j = description;
         return compat;
      }
      case 8:
         return new MediaMetadataCompat(parcel);
      case 9:
         return new MediaSessionCompat.QueueItem(parcel);
      case 10: {
         Parcelable inner = parcel.readParcelable(null);
         return new MediaSessionCompat.Token(inner, null);
      }
      case 11: {
         String key = parcel.readString();
         // The key and every name and value must be non-null, or a NullPointerException ends the
         // read.
         Objects.requireNonNull(key);
         int count = parcel.readInt();
         // A negative count makes the LinkedHashMap constructor throw. The map keeps parcel order,
         // and a duplicate name keeps its first position but takes the last value.
         Map entries = new LinkedHashMap(count);

         for(int i = 0; i < count; ++i) {
            String name = parcel.readString();
            Objects.requireNonNull(name);
            String value = parcel.readString();
            Objects.requireNonNull(value);
            entries.put(name, value);
         }

         return new ExtrasKey(key, entries);
      }
      case 12:
         // Java evaluates arguments left to right, so the first int read becomes the first
         // argument of of.
         return SizeParcel.of(parcel.readInt(), parcel.readInt());
      case 13: {
         FeedHolder feedHolder = new FeedHolder();
         feedHolder.count = parcel.readInt();
         feedHolder.feed = (FeedParcel)parcel.readParcelable(FeedHolder.class.getClassLoader());
         return feedHolder;
      }
      case 14: {
         ParcelableVolumeInfo volumeInfo = new ParcelableVolumeInfo();
         // The read order b, d, e, f, c must match the order the writer used.
         volumeInfo.b = parcel.readInt();
         volumeInfo.d = parcel.readInt();
         volumeInfo.e = parcel.readInt();
         volumeInfo.f = parcel.readInt();
         volumeInfo.c = parcel.readInt();
         return volumeInfo;
      }
      case 15:
         return new PlaybackStateCompat(parcel);
      case 16:
         return new RatingCompat(parcel.readInt(), parcel.readFloat());
      default:
         return new ParcelResultReceiver(parcel);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Each id must allocate the same type that createFromParcel returns for it.
      Object[] array;
      switch(this.typeId) {
      case 0:
         array = new BadgeConfig[size];
         break;
      case 1:
         array = new SavedViewState[size];
         break;
      case 2:
         array = new TransformRequest[size];
         break;
      case 3:
         array = new TimeStamp[size];
         break;
      case 4:
         array = new SavedTextState[size];
         break;
      case 5:
         array = new IntegerHolder[size];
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
      case 12:
         array = new SizeParcel[size];
         break;
      case 13:
         array = new FeedHolder[size];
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
         array = new ParcelResultReceiver[size];
      }

      return array;
   }
}
