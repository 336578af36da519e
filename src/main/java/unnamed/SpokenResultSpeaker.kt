/*
 * Turns a glucose value and trend into a spoken sentence and queues it on a shared TextToSpeech
 * engine. The four lateinit fields must be assigned before speakResult runs, or Kotlin throws on
 * first access. buildSpokenResult takes its Resources as a parameter, but speakResult uses the
 * stored field. speakResult checks the mode, builds the text, sets speech audio attributes and the
 * default locale, then queues the message.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import java.util.Locale

object SpokenResultSpeaker {

    lateinit var resources:Resources
    
    lateinit var appContext:Context
    
    lateinit var isTTSEnabled:ValueHolder2<TextToSpeechMode>
    
    lateinit var textToSpeech:TextToSpeech

    fun buildSpokenResult(
        resources: Resources,
        glucose: Double,
        glucoseUnit: GlucoseUnit,
        trendArrow: TrendArrow
    ): String {
        // The low check runs first, so a value below the first threshold is spoken as LO even if
        // it also exceeds the second.
        return when {
            // Readings outside the configured range are spoken as LO / HI
            glucose < App.config.getNumber(53) ->
                resources.getString(R.string.spokenLo)

            glucose > App.config.getNumber(54) ->
                resources.getString(R.string.spokenHi)

            else -> {
                // Any trend arrow other than these five selects the not-determined string.
                val id = when (trendArrow) {
                    TrendArrow.FALLING_QUICKLY -> R.string.resultWithTrendFallingQuickly
                    TrendArrow.FALLING -> R.string.resultWithTrendFalling
                    TrendArrow.STABLE -> R.string.resultWithTrendStable
                    TrendArrow.RISING -> R.string.resultWithTrendRising
                    TrendArrow.RISING_QUICKLY -> R.string.resultWithTrendRisingQuickly
                    else -> R.string.resultWithTrendNotDetermined
                }
                // The chosen string gets two arguments: the glucose formatted for its unit, then
                // the spoken unit name. Both mmol/L variants share one name.
                resources.getString(
                    id,
                    formatGlucose(glucose, glucoseUnit),
                    when (glucoseUnit) {
                        GlucoseUnit.MG_PER_DECILITER -> resources.getString(R.string.spokenMgDl)
                        GlucoseUnit.MMOL_PER_LITER,
                        GlucoseUnit.MMOL_PER_LITER_APPROXIMATE -> resources.getString(R.string.spokenMmolL)
                    }
                )
            }
        }
    }

    fun speakResult(glucose: Double, unit: GlucoseUnit, trendArrow: TrendArrow, isSilence: Boolean) {
        // Speech happens only when the mode's string form is exactly ON; any other mode does
        // nothing.
        if (isTTSEnabled.get().toString() == "ON") {
            val message =
                buildSpokenResult(resources, glucose, unit, trendArrow)

            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                .build()
            textToSpeech.setAudioAttributes(audioAttributes)
            textToSpeech.setLanguage(Locale.getDefault())
            val params = Bundle()
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 0.7f)
            // QUEUE_ADD appends after anything already queued, at volume 0.7.
            textToSpeech.speak(message, TextToSpeech.QUEUE_ADD, params, "")
            // When isSilence is false, a 200 ms silent gap and the check-blood-glucose reminder
            // follow the result at the same volume.
            if (!isSilence) {
                textToSpeech.playSilentUtterance(200, TextToSpeech.QUEUE_ADD, null)
                textToSpeech.speak(
                    resources.getString(R.string.checkBloodGlucoseMessage),
                    TextToSpeech.QUEUE_ADD,
                    params,
                    ""
                )
            }
        }
    }
}
