/*
 * Logs the outcome of TextToSpeech initialization: status 0, TextToSpeech.SUCCESS, logs an info
 * line, and any other status logs an error carrying the code.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener2 implements TextToSpeech.OnInitListener {
    @Override
    public final void onInit(int i) {
        String message = "Error initializing text to speech: %d";
        if (i == 0) {
            message = "Text to speech initialized";
            Logger3.info(message);
            return;
        }

        Logger3.error(message, i);
    }
}
