/*
 * Holds a shape's cubic curves together with its initial point and closed flag.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Curves of a shape with its initial point and whether it is closed.
 */
public final class ShapeData {
  public final ArrayList<CubicCurveData> curves;
  public PointF initialPoint;
  public boolean closed;

  public ShapeData() {
    curves = new ArrayList<>();
  }

  /**
   * Copies the given curves into a new list, so later changes to the caller's list do not reach
   * this shape.
   */
  public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
    this.initialPoint = initialPoint;
    this.closed = closed;
    this.curves = new ArrayList<>(curves);
  }

  @Override
  public final String toString() {
    return "ShapeData{" +
        "numCurves=" + curves.size() +
        "closed=" + closed +
        '}';
  }
}
