package unnamed;

import com.github.mikephil.charting.components.XAxis;

/** MPAndroidChart stand-in: the x axis; position 1 puts its labels at the top, 2 at the bottom. */
public class XAxisSettings extends ChartAxis {
    public int position = 1;
    public boolean avoidFirstLastClipping;

    public void setPosition(XAxis.XAxisPosition position) {
        this.position = position.ordinal() + 1;
    }
}
