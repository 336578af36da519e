/*
 * Bar chart data set whose stack settings and colours are public fields with defaults. It counts
 * as stacked only when stackCount exceeds one. Each entry added widens the y range and the x
 * range.
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

public final class StackedBarDataSet extends BaseBarDataSet implements BarDataSource {

  public int stackCount = 1;
  public int fillColor = Color.rgb(215, 215, 215);
  public int textColor = Color.BLACK;
  public int labelSize = 120;
  public String[] stackLabels = new String[] { "Stack" };

  public StackedBarDataSet(String label, List yVals) {
    super(label, yVals);
    // Runs after super, so black replaces whatever highlight colour the base class set.
    highlightColor = Color.rgb(0, 0, 0);
    // Every entry must be a non-null BarEntryData.
    for (int i = 0; i < yVals.size(); i++) {
      ((BarEntryData) yVals.get(i)).getClass();
    }
    for (int i = 0; i < yVals.size(); i++) {
      ((BarEntryData) yVals.get(i)).getClass();
    }
  }

  @Override
  public int getStackCount() {
    return stackCount;
  }

  @Override
  public boolean isStacked() {
    return stackCount > 1 ? true : false;
  }

  @Override
  public int getFillColor() {
    return fillColor;
  }

  @Override
  public int getTextColor() {
    return textColor;
  }

  @Override
  public int getLabelSize() {
    return labelSize;
  }

  @Override
  public String[] getStackLabels() {
    return stackLabels;
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void addEntry(Entry e) {
    BarEntryData entry = (BarEntryData) e;
    // Null entries and NaN y values are skipped and leave the ranges unchanged; for example,
    // adding y=5 when yMin=2 and yMax=4 raises yMax to 5.
    if (entry == null || Float.isNaN(entry.y)) {
      return;
    }
    final float yVal = entry.y;
    if (yVal < yMin) yMin = yVal;
    if (yVal > yMax) yMax = yVal;
    updateXRange(entry);
  }

}
