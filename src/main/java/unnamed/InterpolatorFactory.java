/*
 * Factory interface producing an Interpolation from two float arguments.
 */
package unnamed;

public interface InterpolatorFactory {
    Interpolation create(float f, float f2);
}
