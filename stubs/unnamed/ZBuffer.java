package unnamed;

/** MPAndroidChart stand-in: the point buffer type a line renderer's extras hook takes; it holds nothing here. */
public class ZBuffer<T> {
}
