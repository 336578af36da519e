package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.renrorix.flashglucose.sensorabstractionservice.rf.SensorPatch;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The sensor stand-in's BLE side on Robolectric's Bluetooth shadows: each GATT connection to the device is a link
 * to the sensor, which offers its table; what the app writes reaches the sensor, and the callbacks, the sensor's
 * notifications among them, come one at a time on the looper of the thread that connected, as a radio gives them.
 */
final class SensorBleLink extends BluetoothGattCallback {
    final SensorPatch sensor;
    final BluetoothGatt gatt;
    final ShadowBluetoothGatt shadow;
    final BluetoothGattCallback app;
    final BluetoothGattService service;
    final Handler radio = new Handler(Looper.myLooper());
    /** What the app wrote to the login characteristic, in order. */
    final List<byte[]> logins = new ArrayList<>();

    /** The links made to the device, the latest last. */
    static List<SensorBleLink> attach(BluetoothDevice device, SensorPatch sensor) {
        List<SensorBleLink> links = new ArrayList<>();
        shadowOf(device).setGattConnectionInterceptor(gatt -> links.add(new SensorBleLink(sensor, gatt)));
        return links;
    }

    SensorBleLink(SensorPatch sensor, BluetoothGatt gatt) {
        this.sensor = sensor;
        this.gatt = gatt;
        shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        service = sensor.bleConnect();
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    /** The sensor sends its newest packet. */
    void send() {
        sensor.bleSend(this::notify);
    }

    /** The sensor goes out of reach. */
    void drop() {
        shadow.notifyDisconnection(gatt.getDevice().getAddress());
    }

    private void deliver(Runnable callback) {
        radio.post(() -> {
            if (!shadow.isClosed()) {
                callback.run();
            }
        });
    }

    void notify(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        deliver(() -> {
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        });
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        deliver(() -> app.onConnectionStateChange(gatt, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        deliver(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        deliver(() -> app.onCharacteristicWrite(gatt, characteristic, status));
        logins.add(characteristic.getValue());
        if (!sensor.bleWrite(characteristic.getUuid(), characteristic.getValue(), this::notify)) {
            drop();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        deliver(() -> app.onDescriptorWrite(gatt, descriptor, status));
        sensor.bleSubscribe(descriptor.getCharacteristic().getUuid());
    }
}
