package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.NovoPen;
import com.pelbera.digitalhealth.novopen.sdk.manager.StoreException;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A device store.
 *
 * @param <T> Generic device type.
 */
public final class DeviceStore<T extends NovoPen> {
    /**
     * Device system id to device map.
     */
    public final HashMap devicesBySystemId = new HashMap();
    /**
     * The file to store the devices in.
     */
    public final File storeFile;
    /**
     * Singleton instance property.
     */
    public static final DeviceStore<NovoPen> instance = new DeviceStore<>();

    /**
     * Device store constructor that sets the name of store file. The file will be used for
     * storing the named pen devices.
     *
     * @see #saveDevice
     */
    public DeviceStore() {
        // Needs ComponentManager to be initialized. Because instance is created statically, the
        // first use of this class runs this check.
        ComponentManager.checkInitialized();
        File base = ComponentManager.instance.appContext_.getDir("devices", 0);
        // Stored in the app's private "devices" directory, mode 0, as "device-list".
        storeFile = new File(base, "device-list");
    }

    /**
     * Loads all the previously stored pen devices from the store.
     *
     * @return List of the stored pen devices.
     */
    public final ArrayList loadDevices() {
        File file = storeFile;
        // A missing file gives an empty list and leaves the map unchanged.
        if ((file != null) && !file.exists()) {
            return new ArrayList();
        } else {
            try (ObjectInputStream inputStream = new ObjectInputStream(
                    new FileInputStream(storeFile))) {
                // The file holds one serialized ArrayList. Entries are merged into the map: a
                // matching system id is overwritten and other entries already in the map stay.
                Iterator<NovoPenNfc> iterator = ((ArrayList<NovoPenNfc>) inputStream.readObject()).iterator();
                while (iterator.hasNext()) {
                    NovoPenNfc entry = (NovoPenNfc) iterator.next();
                    devicesBySystemId.put(entry.getSystemId(), entry);
                }
            } catch (Exception e) {
                // Any read or cast failure comes out as an undeclared StoreException that keeps
                // the cause.
                throw sneakyThrow(new StoreException("Error reading file with stored devices jordan new ---->"
                        + e.getStackTrace() + "------>" + e.getMessage() + "------>" + e.getLocalizedMessage() + "------>" + e.getCause(), e));
            }
        }
        // A copy of every map value, including devices not in the file, in HashMap order.
        return new ArrayList<NovoPenNfc>(devicesBySystemId.values());
    }

    /**
     * Add the device to the storage. This is to make sure the pen devices
     * are accessible across the app.
     *
     * @param device device to save.
     */
    public final void saveDevice(NovoPenNfc device) {
        if (device == null) {
            return;
        }
        // Writes only when the device is not equal to the one stored for its id. The whole map
        // replaces the file.
        if (!device.equals(devicesBySystemId.get(device.getSystemId()))) {
            devicesBySystemId.put(device.getSystemId(), device);
            try (ObjectOutputStream outputStream = new ObjectOutputStream(
                    new FileOutputStream(storeFile))) {
                outputStream.writeObject(new ArrayList<Object>(devicesBySystemId.values()));
            } catch (Exception e) {
                // The map keeps the new device even when the write fails.
                throw sneakyThrow(new StoreException("Saving stored devices failed", e));
            }
        }
    }

    // Rethrows the checked StoreException without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
