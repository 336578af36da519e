/*
 * Read-only layout settings for a DataSetOf ChartData: numeric sizes and ratios, a column count,
 * item limit and two state flags, all exposed as getters.
 */
package unnamed;

public interface ChartLayoutConfig extends DataSetOf<ChartData> {
    float getAspectRatio();

    int getColumnCount();

    float getCornerRadius();

    float getElevation();

    int getMaxItems();

    int getPadding();

    float getSpacing();

    float getStrokeWidth();

    float getWidthRatio();

    boolean isExpanded();

    boolean isSelected();
}
