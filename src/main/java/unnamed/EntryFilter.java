/*
 * A Predicate whose test is fixed by an integer code given at construction. Codes 0 and 1 cast the
 * element to SensorGlucose or GenericEntry and accept any non-null one. Every other code applies
 * the logbook pen-dose test. An element of the wrong type for the chosen code throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.pas.PenDoseEntity;
import com.torvodor.app.ui.logbook.LogbookListFragment;
import com.torvodor.app.upload.GenericEntry;

import java.util.Objects;
import java.util.function.Predicate;

public final class EntryFilter implements Predicate {
    public final int typeCode;


    public EntryFilter(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.typeCode) {
            case 0:
                return  Objects.nonNull((SensorGlucose) obj);
            case 1:
                return  Objects.nonNull((GenericEntry) obj);
            default:
                // Matches logbook entries whose pen dose reports itself as not valid.
                LogbookEntry entry = (LogbookEntry) obj;

                LogbookListFragment.Companion companion = LogbookListFragment.Companion;
                // A null entry is rejected before its payload is read.
                if (entry == null) {
                    return false;
                }
                // Stays null unless a pen dose is found, which makes the entry fail the filter.
                Boolean v = null;
                // Picks the path by a check on the payload's class and NoteEntity's class. This
                // path reads the pen dose directly from a NoteEntity payload. The else path reads
                // it from the note held inside a NotePayload.
                if (pm1.a(ca3.a(entry.payload.getClass()), ca3.a(NoteEntity.class))) {
                    LogbookPayload noteEntity = entry.payload;
                    // A payload that is not a NoteEntity leaves v null.
                    NoteEntity it = noteEntity instanceof NoteEntity ? (NoteEntity) noteEntity : null;
                    if (it != null) {
                        PenDoseEntity penDoseEntity = it.penDoseEntity;
                        if (penDoseEntity != null) {
                            v = !penDoseEntity.isInvalid();
                        }
                    }
                } else {

                    LogbookPayload notePayload = entry.payload;
                    NotePayload it = notePayload instanceof NotePayload ? (NotePayload) notePayload : null;
                    if (it != null) {
                        NoteEntity noteEntity = it.note;
                        if (noteEntity != null) {
                            PenDoseEntity penDoseEntity = noteEntity.penDoseEntity;
                            if (penDoseEntity != null) {
                                v = !penDoseEntity.isInvalid();
                            }
                        }
                    }
                }
                // Traces: no pen dose gives false; an invalid dose sets v to false and returns
                // true; a valid dose sets v to true and returns false.
                return v != null ? !v.booleanValue() : false;
        }
    }
}
