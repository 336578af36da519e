package com.torvodor.app.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;

@DatabaseTable(tableName = "deletedNotes")
public class DeletedNoteEntity {
    @DatabaseField(generatedId = true, columnName = "Id")
    public int deletionId;

    /**
     * Only the note's id is stored in this column. Deleting that note removes this row through ON
     * DELETE CASCADE.
     */
    @Getter
    @DatabaseField(foreign = true, columnDefinition = "integer REFERENCES 'notes'('Id') ON DELETE CASCADE")
    public NoteEntity note;

    public DeletedNoteEntity() {
        // ORMLite needs a no-arg constructor
    }

    public DeletedNoteEntity(NoteEntity note) {
        this.note = note;
    }

    /** The deleted note, as the notes of an upload send it: only its id is stored here, and it is marked deleted. */
    public NoteEntity toNoteEntity() {
        note.deleted = true;
        return note;
    }
}
