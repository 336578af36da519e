/* Stand-in: the name under which ParcelableRecord2 calls the safe-parcel writer (ParcelWriter). */
package unnamed;

public final class CoroutineBuildersKt extends ParcelWriter {
}
