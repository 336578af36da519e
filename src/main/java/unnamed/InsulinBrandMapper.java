/*
 * Turns each non-null string into an InsulinBrand that uses it for both first fields and leaves
 * the third empty. A null input throws at the Kotlin parameter check.
 */
package unnamed;

import com.torvodor.app.insulinpens.models.InsulinBrand;

import kotlin.jvm.internal.Intrinsics;

public final class InsulinBrandMapper implements ItemMapper {
    @Override
    public final Object map(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        return new InsulinBrand(str, str, "");
    }
}
