/*
 * Consumer whose behaviour is fixed by kind at construction; target is cast to the type that kind
 * expects, so a mismatched pair fails with ClassCastException on the first accept. Kind 0 applies
 * a validation message to a notes input, kind 1 sends the entered name and birth date on to
 * registration, kind 2 ignores the value, kind 3 forwards to an event screen, and any other kind
 * flushes a file logger's queued lines to disk. Any throwable raised inside, including checked IO
 * errors from the logger branch, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Intent;

import com.torvodor.app.ui.account.RegistrationActivity;
import com.torvodor.app.ui.notes.NotesEntryActivity;
import com.torvodor.app.ui.setup.NameAndBirthDateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.joda.time.LocalDate;

public final class DispatchingConsumer implements ValueConsumer {
    /**
     * Selects the branch in accept; every value other than 0 to 3 reaches the logger branch.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and acts on; its type must match kind.
     */
    public final Object target;

    public DispatchingConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    NotesEntryActivity activity = (NotesEntryActivity) this.target;
                    String error = (String) obj;
                    // "_no_error_" marks valid input
                    if (error.equals("_no_error_")) {
                        activity.notesInput.setError(null);
                        activity.notesValid = true;
                    } else {
                        activity.notesInput.setError(error);
                        activity.notesValid = false;
                    }
                    // Runs after either outcome so the save state reflects the new notesValid
                    // flag.
                    activity.updateSaveState();
                    return;
                }
                case 1: {
                    NameAndBirthDateActivity activity = (NameAndBirthDateActivity) this.target;
                    Boolean isMinor = (Boolean) obj;
                    Intent intent = activity.getIntent();
                    // The intent and its country_code extra must both be present; otherwise a
                    // warning is logged and no activity is started.
                    if (intent != null) {
                        String countryCode = intent.getStringExtra("country_code");
                        if (countryCode != null) {
                            boolean minor = isMinor;
                            String firstName = activity.firstNameInput.getText().toString();
                            String lastName = activity.lastNameInput.getText().toString();
                            LocalDate dateOfBirth = activity.dateOfBirth;
                            Intent registrationIntent = new Intent(activity, RegistrationActivity.class);
                            registrationIntent.putExtra("isMinor", minor);
                            registrationIntent.putExtra("countryCode", countryCode);
                            registrationIntent.putExtra("firstName", firstName);
                            registrationIntent.putExtra("lastName", lastName);
                            registrationIntent.putExtra("dateOfBirth", dateOfBirth);
                            // Request code 1 identifies this launch when its result comes back to
                            // the activity.
                            activity.startActivityForResult(registrationIntent, 1);
                        } else {
                            Logger3.warn("Either country code is null or does not exist in intent; not continuing");
                        }
                    } else {
                        Logger3.warn("Intent is null; not continuing");
                    }
                    return;
                }
                case 2:
                    // Nothing to do for this source.
                    return;
                case 3:
                    EventScreen.onEvent((EventScreen) this.target);
                    return;
                default: {
                    FileLogger logger = (FileLogger) this.target;
                    // Entries are copied and the shared queue is cleared before any file work;
                    // nothing is written when the copy is empty.
                    ArrayList entries = new ArrayList<>();
                    CollectionsKt.toCollection(logger.pendingEntries, entries);
                    logger.pendingEntries.clear();
                    if (entries.size() != 0) {
                        entries.size();
                        File folder = new File(logger.folderPath);
                        if (!folder.exists()) {
                            folder.getPath();
                            folder.mkdirs();
                        }
                        // Delete log files older than 48 hours
                        File[] files = new File(logger.folderPath).listFiles();
                        if (files != null) {
                            for (File file : files) {
                                String name = file.getName();
                                // A file name, minus its .log suffix, must parse with
                                // FILE_NAME_FORMATTER. A name that does not parse throws
                                // DateTimeParseException, which leaves accept before anything is
                                // written. A file named for 50 hours ago is deleted and one for 47
                                // hours ago is kept.
                                if (LocalDateTime.parse(StringsKt.removeSuffix(name, ".log"), FileLogger.FILE_NAME_FORMATTER)
                                        .isBefore(LocalDateTime.now().minusHours(48L))) {
                                    file.getName();
                                    file.delete();
                                }
                            }
                        }
                        String currentPath = logger.currentFilePath;
                        File logFile;
                        // With no current file a new path is created. A current file of 1,000,000
                        // bytes or more (for example 1,200,000) is replaced by a fresh path;
                        // otherwise lines are appended to it.
                        if (currentPath != null) {
                            logFile = new File(currentPath);
                            // Start a new file once the current one reaches about 1 MB
                            if (logFile.length() >= 1000000L) {
                                logFile.length();
                                logger.currentFilePath = FileLogger.Companion.newFilePath(logger.folderPath);
                                logFile = new File(logger.currentFilePath);
                            }
                        } else {
                            String path = logger.currentFilePath = FileLogger.Companion.newFilePath(logger.folderPath);
                            logFile = new File(path);
                        }
                        if (!logFile.exists()) {
                            logFile.getPath();
                            logFile.createNewFile();
                        }
                        Iterator iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            // Each entry becomes one UTF-8 line and is appended through its own
                            // stream opened in append mode, which is closed whether or not the
                            // write fails.
                            String line = iterator.next() + "\n";
                            Charset charset = Charsets.UTF_8;
                            byte[] bytes = line.getBytes(charset);
                            FileOutputStream stream = new FileOutputStream(logFile, true);
                            try {
                                stream.write(bytes);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(stream, e);
                                }
                            }
                            CloseableKt.closeFinally(stream, null);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the
            // statement end the catch block.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so callers need no checked-exception declaration.
        throw (T) thrown;
    }
}
