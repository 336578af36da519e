/*
 * Listener that is told when a sensor appears or disappears, receiving that sensor's SensorInfo.
 */
package unnamed

interface Callbacks<T> {
    fun onAppear(sensorInfo: SensorInfo)
    fun onDisappear(sensorInfo: SensorInfo)
}
