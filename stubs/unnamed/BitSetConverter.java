/* Stand-in for the measurement's packing of a bit set into longs, 64 bits each, lowest first. */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public final class BitSetConverter {
    public static ArrayList<Long> toList(BitSet bits) {
        ArrayList<Long> words = new ArrayList<>();
        for (long word : bits.toLongArray()) {
            words.add(word);
        }
        return words;
    }
}
