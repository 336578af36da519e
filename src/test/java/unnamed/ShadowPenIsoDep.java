/*
 * Robolectric IsoDep shadow that looks up the pen belonging to a tag when the tag is constructed,
 * and forwards every transceive to it, including any IOException it throws.
 */
package unnamed;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/** Hands the commands sent to a stand-in pen's tag to the pen. */
@Implements(IsoDep.class)
public class ShadowPenIsoDep extends ShadowIsoDep {
    private StandInPen pen;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        pen = StandInPen.of(tag);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        return pen.transceive(data);
    }
}
