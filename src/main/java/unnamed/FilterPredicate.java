/*
 * Tests objects by a mode fixed at construction: 0 passes non-null glucose entries, 1 passes items
 * whose count is not 4, any other value passes agreements needing acceptance.
 */
package unnamed;

import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.upload.GlucoseEntry;

import java.util.Objects;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate
{
	public FilterPredicate(int gen) {
		kind = gen;
	}

	@Override
	public final boolean test(Object arg)
	{
		switch (kind) {
			case 0:
				return Objects.nonNull((GlucoseEntry)arg);
			case 1:
				return ((SelectableItem)arg).getItemCount() != 4;
			default:
				return ((AgreementModel)arg).needsAcceptance();
		}
	}

	public final int kind;
}
