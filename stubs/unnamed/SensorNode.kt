/*
 * Stand-ins for the parts of kotlin-reflect's ClassDescriptor that its copy SensorInfo names: its supertypes (a declaration
 * with visibility and modality, a classifier with owner, kind and type parameters) and the kinds of thing it returns.
 */
package unnamed

interface SensorNode {
    fun getAccess(): SensorAccess

    fun getMode(): SensorMode
}

interface SensorContainer : VisitableNode {
    fun getOwner(): SensorOwner

    fun getType(): SensorType

    fun getParameters(): List<SensorParameter>
}

interface Sensor

interface SensorScan

interface SensorAccess

interface SensorMode

interface SensorSettings

interface SensorEventRecord

interface SensorOwner

interface SensorType

interface SensorParameter

interface TypeRepresentation<T>
