/*
 * Declares remote calls through Android's IInterface for setting and querying user and conditional
 * properties, logging events and handling an app instance id. Most calls take a ParcelableRecord2
 * argument. encodePayload, getAppInstanceId and the property queries return their results
 * directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void setUserProperty(long number, String first, String second, String third);

    void initiateScan(PropertyParcel scanRequest, ParcelableRecord2 record);

    void getSessionInfo(EventParcel data, ParcelableRecord2 record);

    void resetAppInstanceId(ParcelableRecord2 record);

    void stopCollecting(ParcelableRecord2 record);

    void handleConditionalEvent(ParcelableRecord entry, ParcelableRecord2 record);

    void logBundleEvent(Bundle bundle, ParcelableRecord2 record);

    byte[] encodePayload(EventParcel data, String name);

    void pingApp(ParcelableRecord2 record);

    void fetchAppInstanceId(ParcelableRecord2 record);

    List getUserProperties(String first, String second, String third, boolean flag);

    List getConditionalUserProperties(String first, String second, String third);

    /**
     * Only this method declares RemoteException.
     */
    List fetchUserProperties(String first, String second, boolean flag, ParcelableRecord2 record) throws RemoteException;

    String getAppInstanceId(ParcelableRecord2 record);

    List getConditionalProperties(String first, String second, ParcelableRecord2 record);
}
