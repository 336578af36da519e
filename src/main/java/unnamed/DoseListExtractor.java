package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.Dose;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;

import java.util.List;
import java.util.function.Function;

/**
 * A pen's doses, or null when it has no log.
 */
public final class DoseListExtractor implements Function<NovoPenNfc, List<Dose>> {
    public final int kind;

    public DoseListExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public List<Dose> apply(NovoPenNfc pen) {
        return pen.X() == null ? null : pen.X().a();
    }
}
