/*
 * Immutable record of strings, times, counts and flags that writes itself to an Android Parcel as
 * numbered fields inside one object header. The first constructor stores every argument as given,
 * including extra. The second requires a non-empty key, turns an empty alias into null, always
 * leaves extra null and takes createdAt in a different position. writeToParcel emits the fields in
 * a fixed numbered order, and reading is left to CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.common.internal.Preconditions;

public final class ParcelableRecord2 extends ParcelableBase {
  public final String key;
  public final String alias;
  public final String label;
  public final String title;
  public final long   startTime;
  public final long   endTime;
  public final String note;
  public final boolean enabled;
  public final boolean visible;
  public final long   createdAt;
  public final String subtitle;
  public final long   firstValue;
  public final long   secondValue;
  public final int    count;
  public final boolean active;
  public final boolean locked;
  public final String  category;
  public final Boolean flag;
  public final long    updatedAt;
  public final List    tags;
  public final String extra;
  public final String textOne;
  public final String textTwo;
  public final String textThree;

  public ParcelableRecord2(String key, String alias,
                           String label, String title, long startTime, long endTime, String note,
                           boolean enabled, boolean visible, long createdAt,
                           String subtitle,
                           long firstValue, long secondValue, int count,
                           boolean active, boolean locked,
                           String category,
                           Boolean flag,
                           long updatedAt,
                           ArrayList tags,
                           String extra,
                           String textOne, String textTwo, String textThree) {
    this.key = key;
    this.alias = alias;
    this.label = label;
    this.title = title;
    this.startTime = startTime;
    this.endTime = endTime;
    this.note = note;
    this.enabled = enabled;
    this.visible = visible;
    this.createdAt = createdAt;
    this.subtitle = subtitle;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.count = count;
    this.active = active;
    this.locked = locked;
    this.category = category;
    this.flag = flag;
    this.updatedAt = updatedAt;
    this.tags = tags;
    this.extra = extra;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  public ParcelableRecord2(String key,
                           String alias, String label, long createdAt,
                           String title,
                           long startTime, long endTime, String note,
                           boolean enabled, boolean visible,
                           String subtitle, long firstValue, long secondValue, int count,
                           boolean active, boolean locked,
                           String category,
                           Boolean flag,
                           long updatedAt,
                           List tags,
                           String textOne, String textTwo, String textThree) {
    // Preconditions.checkNotEmpty throws IllegalArgumentException for a null or empty key, so this
    // constructor cannot produce a record without one.
    Preconditions.checkNotEmpty(key);
    this.key = key;
    // An empty alias becomes null, so an empty string and a missing alias look the same to
    // readers.
    this.alias = TextUtils.isEmpty(alias)? null: alias;
    this.label = label;
    this.createdAt = createdAt;
    this.startTime = startTime;
    this.endTime = endTime;
    this.note = note;
    this.enabled = enabled;
    this.title = title;
    this.visible = visible;
    this.subtitle = subtitle;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.count = count;
    this.active = active;
    this.locked = locked;
    this.category = category;
    this.flag = flag;
    this.updatedAt = updatedAt;
    this.tags = tags;
    // This constructor never fills extra, so records built here always write a null extra at field
    // 24.
    this.extra = null;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The position returned here is passed to finishObjectHeader at the end, which closes the
    // object around every field written in between; the tag list uses a nested header in the same
    // way.
    int pos = CoroutineBuildersKt.beginObjectHeader(dest, 20293);
    // Field numbers are each value's identity in the parcel. They run from 2 to 27 with some
    // numbers unused, and renumbering a field changes what a reader gets back.
    CoroutineBuildersKt.writeString(dest, 2, key);
    CoroutineBuildersKt.writeString(dest, 3, alias);
    CoroutineBuildersKt.writeString(dest, 4, label);
    CoroutineBuildersKt.writeString(dest, 5, title);
    CoroutineBuildersKt.writeLong(dest, 6, startTime);
    CoroutineBuildersKt.writeLong(dest, 7, endTime);
    CoroutineBuildersKt.writeString(dest, 8, note);
    CoroutineBuildersKt.writeBoolean(dest, 9, enabled);
    CoroutineBuildersKt.writeBoolean(dest, 10, visible);
    CoroutineBuildersKt.writeLong(dest, 11, createdAt);
    CoroutineBuildersKt.writeString(dest, 12, subtitle);
    CoroutineBuildersKt.writeLong(dest, 13, firstValue);
    CoroutineBuildersKt.writeLong(dest, 14, secondValue);
    CoroutineBuildersKt.writeInt(dest, 15, count);
    CoroutineBuildersKt.writeBoolean(dest, 16, active);
    CoroutineBuildersKt.writeBoolean(dest, 18, locked);
    CoroutineBuildersKt.writeString(dest, 19, category);
    Boolean bool = flag;
    // A null flag writes nothing at all, which keeps null distinct from false; a set flag writes
    // one header int followed by 1 or 0.
    if (bool!= null) {
      dest.writeInt(262165);
      dest.writeInt(bool.booleanValue() ? 1 : 0);
    }
    CoroutineBuildersKt.writeLong(dest, 22, updatedAt);
    List list = tags;
    // A null tag list also omits its field entirely; otherwise the strings are written inside
    // their own nested object, opened for field 23.
    if (list != null) {
      int pos2 = CoroutineBuildersKt.beginObjectHeader(dest, 23);
      dest.writeStringList(list);
      CoroutineBuildersKt.finishObjectHeader(dest, pos2);
    }
    CoroutineBuildersKt.writeString(dest, 24, extra);
    CoroutineBuildersKt.writeString(dest, 25, textOne);
    CoroutineBuildersKt.writeString(dest, 26, textTwo);
    CoroutineBuildersKt.writeString(dest, 27, textThree);
    CoroutineBuildersKt.finishObjectHeader(dest, pos);
  }

  public static final Parcelable.Creator<ParcelableRecord2> CREATOR = new ParcelableRecord2Creator();
}
