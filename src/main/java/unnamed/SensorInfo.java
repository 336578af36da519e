/*
 * Declares the read side of a sensor entry placed in a tree of parent, root and child entries. It
 * exposes the sensors the entry holds, its settings and their history, and its recorded events. It
 * also offers status and lifecycle checks for started, warming up, ready and expired.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface SensorInfo extends SensorNode, SensorContainer {

    boolean isCalibrated();

    Sensor findSensor(final SensorScan scanResult);

    @Override
    SensorAccess getAccess();

    @Override
    SensorMode getMode();

    Collection<SensorInfo> getChildren();

    Collection<SensorSettings> getHistory();

    SensorInfo getParent();

    Sensor getLastSensor();

    Sensor getFirstSensor();

    Sensor getActiveSensor();

    SensorEventRecord getCurrentEvent();

    List<SensorEventRecord> getEvents();

    int getStatus();

    SensorSettings getSettings();

    SensorInfo getRoot();

    boolean isStarted();

    boolean isExpired();

    boolean isWarmingUp();

    boolean isReady();

    @Override
    SensorOwner getOwner();

    @Override
    SensorType getType();

    @Override
    List<SensorParameter> getParameters();

    TypeRepresentation<SensorType> getTypeRepresentation();
}
