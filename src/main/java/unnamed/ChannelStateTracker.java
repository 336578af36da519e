/*
 * Keeps per-index state for one channel and serializes it into a ChannelRecord: two bit sets, the
 * latest timestamp per index and a list of values per index. A tracker either starts empty and
 * enabled, or is restored disabled from earlier bit sets, timestamps and one last value per index,
 * keeping the earlier summary. update folds one ChannelDelta into that state and turns millisecond
 * inputs into whole seconds. toProto reads the whole state into a new record and sorts each stored
 * value list in place as it goes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Per-index state of a channel, built up from deltas and turned into a {@link ChannelRecord}. */
public final class ChannelStateTracker {
  /**
   * Gives update access to the service configuration, which decides per tag whether values are
   * deduplicated.
   */
  public final ServiceHolder owner;

  /**
   * Key passed with each config flag lookup in update.
   */
  public String tag;
  /** True for a newly created tracker, false for one restored from earlier state. */
  public boolean enabled;

  public BitSet                              highBits;
  public BitSet                              lowBits;
  /**
   * toProto treats a null map as having no timestamps at all and then leaves that field unset.
   */
  public Map                                 timestamps;       // latest timestamp in seconds, per index
  /**
   * Each entry is a List of Long seconds; a null map makes toProto write an empty values list.
   */
  public SimpleMap                           valuesByIndex;    // values in seconds, per index
  public ChannelSummary                      summary;          // earlier summary, added to the record when set

  /**
   * Constructor that restores earlier state, with one value per index.
   */
  public ChannelStateTracker(ServiceHolder owner, String tag, ChannelSummary summary, BitSet highBits, BitSet lowBits,
                      SimpleMap timestamps, SimpleMap lastValues) {
    this.owner = owner;
    this.tag = tag;
    this.highBits = highBits;
    this.lowBits = lowBits;
    this.timestamps = timestamps;
    // Values are rebuilt into fresh ArrayLists instead of reusing lastValues, so that update can
    // append to and clear each index's list.
    this.valuesByIndex = new SimpleMap<>();
    for (Integer key : (Iterable<Integer>) lastValues.keySet()) {
      List value = new ArrayList();
      // Each index starts with a one-element list holding its last value; since the key comes from
      // the key set, getOrDefault only yields null when the stored value itself is null.
      value.add((Long) lastValues.getOrDefault(key, null));
      this.valuesByIndex.put(key, value);
    }
    this.enabled = false;
    this.summary = summary;
  }
  /** Constructor that starts with empty state. */
  public ChannelStateTracker(ServiceHolder owner, String tag) {
    this.owner = owner;
    this.tag = tag;
    this.enabled = true;
    highBits = new BitSet();
    lowBits = new BitSet();
    timestamps = new SimpleMap<>();
    valuesByIndex = new SimpleMap<>();
  }

  public final ChannelRecord toProto(int channelId) {
    LiteMessageBuilder builder = ChannelRecord.newBuilder();
    // Every setter below is preceded by the same check: if the builder's instance is marked
    // shared, copyOnWrite runs and the flag is cleared before the instance is written to.
    if (builder.shared) {
      builder.copyOnWrite();
      builder.shared = false;
    }
    ChannelRecord.setChannelId((ChannelRecord) builder.instance, channelId);
    boolean enabled = this.enabled;
    if (builder.shared) {
      builder.copyOnWrite();
      builder.shared = false;
    }
    ChannelRecord.setEnabled((ChannelRecord) builder.instance, enabled);

    // Left unset when summary is null, as it is after the empty-state constructor.
    ChannelSummary previousSummary = this.summary;
    if (previousSummary != null) {
      if (builder.shared) {
        builder.copyOnWrite();
        builder.shared = false;
      }
      ChannelRecord.setPreviousSummary((ChannelRecord) builder.instance, previousSummary);
    }

    LiteMessageBuilder channelSummary = ChannelSummary.newBuilder();

    // Both bit sets go through BitSetConverter into lists before being stored in the summary
    // message.
    ArrayList highBitsList = BitSetConverter.toList(highBits);
    if (channelSummary.shared) {
      channelSummary.copyOnWrite();
      channelSummary.shared = false;
    }
    ChannelSummary.setHighBits((ChannelSummary) channelSummary.instance, highBitsList);
    ArrayList lowBitsList = BitSetConverter.toList(lowBits);
    if (channelSummary.shared) {
      channelSummary.copyOnWrite();
      channelSummary.shared = false;
    }
    ChannelSummary.setLowBits((ChannelSummary) channelSummary.instance, lowBitsList);

    Map timestampMap = this.timestamps;
    ArrayList timestamps;
    if (timestampMap == null) {
      timestamps = null;
    } else {
      timestamps = new ArrayList<>(timestampMap.size());
      // One IndexTimestamp is built per index with a non-null timestamp; indices mapped to null
      // are skipped, so the list can be shorter than the map.
      for (Integer index : (Set<Integer>) this.timestamps.keySet()) {
        int intValue = index;
        Long timestamp = (Long) this.timestamps.get(intValue);
        if (timestamp != null) {
          LiteMessageBuilder channelTimestamp = IndexTimestamp.newBuilder();
          if (channelTimestamp.shared) {
            channelTimestamp.copyOnWrite();
            channelTimestamp.shared = false;
          }
          IndexTimestamp.setIndex((IndexTimestamp) channelTimestamp.instance, intValue);
          long longValue = timestamp;
          if (channelTimestamp.shared) {
            channelTimestamp.copyOnWrite();
            channelTimestamp.shared = false;
          }
          IndexTimestamp.setTimestamp((IndexTimestamp) channelTimestamp.instance, longValue);
          timestamps.add((IndexTimestamp) channelTimestamp.build());
        }
      }
    }

    // A null timestamp map leaves the field unset rather than setting an empty list.
    if (timestamps != null) {
      if (channelSummary.shared) {
        channelSummary.copyOnWrite();
        channelSummary.shared = false;
      }
      ChannelSummary.setTimestamps((ChannelSummary) channelSummary.instance, timestamps);
    }

    SimpleMap valueMap = this.valuesByIndex;
    List last;
    // A null value map, unlike the timestamp case, still sets the values field, to an empty list.
    if (valueMap == null) {
      last = Collections.emptyList();
    } else {
      ArrayList lastList = new ArrayList<>(valueMap.size());
      for (Integer index : (Iterable<Integer>) this.valuesByIndex.keySet()) {
        LiteMessageBuilder channelLast = IndexValues.newBuilder();
        int intValue = index;
        if (channelLast.shared) {
          channelLast.copyOnWrite();
          channelLast.shared = false;
        }
        IndexValues.setIndex((IndexValues) channelLast.instance, intValue);
        List values = (List) this.valuesByIndex.getOrDefault(index, null);
        // An index whose list is null still gets an IndexValues entry that carries only its index.
        if (values != null) {
          // Sorting acts on the stored list itself, so the tracker's values stay in ascending
          // order afterwards; for example, a restored [30] followed by updates adding 10 and 20
          // becomes [10, 20, 30].
          Collections.sort(values);
          if (channelLast.shared) {
            channelLast.copyOnWrite();
            channelLast.shared = false;
          }
          IndexValues.setValues((IndexValues) channelLast.instance, values);
        }
        lastList.add((IndexValues) channelLast.build());
      }
      last = lastList;
    }

    if (channelSummary.shared) {
      channelSummary.copyOnWrite();
      channelSummary.shared = false;
    }
    ChannelSummary.setValues((ChannelSummary) channelSummary.instance, last);

    if (builder.shared) {
      builder.copyOnWrite();
      builder.shared = false;
    }
    ChannelRecord.setSummary((ChannelRecord) builder.instance, (ChannelSummary) channelSummary.build());

    return (ChannelRecord) builder.build();
  }

  public final void update(ChannelDelta delta) {
    int index = delta.getIndex();

    // Each delta field is optional, and a null field leaves that part of the state untouched.
    if (delta.lowBit != null) {
      lowBits.set(index, delta.lowBit.booleanValue());
    }
    if (delta.highBit != null) {
      highBits.set(index, delta.highBit.booleanValue());
    }
    if (delta.timestampMillis != null) {
      Integer key = index;
      Long lastTimestamp = (Long) timestamps.get(key);
      // Integer division truncates to whole seconds: 1999 ms becomes 1 and 999 ms becomes 0.
      long secondTimestamp = delta.timestampMillis/1000L;

      // A timestamp replaces the stored one only when it is strictly later in seconds, so older or
      // same-second deltas are dropped; for example, with 5 stored, a delta of 5900 ms gives 5 and
      // is ignored.
      if (lastTimestamp == null || secondTimestamp > lastTimestamp) {
        timestamps.put(key, secondTimestamp);
      }
    }
    if (delta.valueMillis != null) {
      Integer key = index;
      List values = (List) valuesByIndex.getOrDefault(key, null);
      // The list is created on the first value for an index and stored before any clearing or
      // adding, so the later steps always have a list to work on.
      if (values == null) {
        values = new ArrayList();
        valuesByIndex.put(key, values);
      }
      // Clearing runs before the new value is added, so a clearing delta leaves the list holding
      // just its own value.
      if (delta.clearsValues()) {
        values.clear();
      }
      FlagSnapshot.load();
      // This second clear condition applies only while DEDUPLICATE_VALUES is enabled for this tag.
      if (owner.service.config.isEnabled(tag, ConfigFlags.DEDUPLICATE_VALUES) && (delta.clearsValuesIfDeduplicating())) {
        values.clear();
      }
      FlagSnapshot.load();
      // With deduplication on, a value already present after truncation is not added again: 4200
      // ms and then 4900 ms both give 4 and leave a single 4. With it off, both are appended.
      if (owner.service.config.isEnabled(tag, ConfigFlags.DEDUPLICATE_VALUES)) {
        Long timestamp = delta.valueMillis/1000L;
        if (!values.contains(timestamp)) {
          values.add(timestamp);
        }
      } else {
        values.add(Long.valueOf(delta.valueMillis.longValue()/1000L));
      }
    }
  }
}
