/*
 * After text-to-speech initialisation finishes, speaks the fragment's string for the stored
 * resource id, or logs the failure status.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SignOutFragment fragment;
    public final int textResId;

    public TtsInitListener(SignOutFragment signOutFragment, int textResId) {
        this.fragment = signOutFragment;
        this.textResId = textResId;
    }

    @Override
    public final void onInit(int status) {
        SignOutFragment signOutFragment = this.fragment;
        int resId = this.textResId;
        // Status 0 is TextToSpeech.SUCCESS. Queue mode 1 is QUEUE_ADD, so the text is appended
        // after anything already queued rather than interrupting it.
        if (status == 0) {
            signOutFragment.textToSpeech.speak(signOutFragment.T(resId), 1, null);
            return;
        }
        int counter = SignOutFragment.counter;
        signOutFragment.getClass();
        // Any non-zero status, such as -1, is only logged; nothing is spoken.
        Logger3.error("Error initializing text-to-speech: %d", Integer.valueOf(status));
    }
}
