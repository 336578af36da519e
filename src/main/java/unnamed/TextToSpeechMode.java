package unnamed;

/**
 * The setting that has each reading spoken (stored under KEY_TEXT_TO_SPEECH_V2); spoken only when ON.
 */
public enum TextToSpeechMode {
    OFF,
    ON
}
