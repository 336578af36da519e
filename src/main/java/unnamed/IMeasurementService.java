package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * A Binder interface, so the implementation may live in another process. Every argument and result
 * must be something Binder can carry.
 */
public interface IMeasurementService extends IInterface {
    void submit(long number, String first, String second, String third);

    void initiateScan(ScanRequest scanRequest, ParcelableRecord2 record);

    void sendData(DataParcel data, ParcelableRecord2 record);

    void update(ParcelableRecord2 record);

    void reset(ParcelableRecord2 record);

    void sendEntry(EntryParcel entry, ParcelableRecord2 record);

    void sendBundle(Bundle bundle, ParcelableRecord2 record);

    byte[] encode(DataParcel data, String name);

    void refresh(ParcelableRecord2 record);

    void register(ParcelableRecord2 record);

    /**
     * The List results are raw, so their element type is not checked at compile time.
     */
    List listEntries(String first, String second, String third, boolean flag);

    List listItems(String first, String second, String third);

    List findEntries(String first, String second, boolean flag, ParcelableRecord2 record);

    String getIdentifier(ParcelableRecord2 record);

    List findItems(String first, String second, ParcelableRecord2 record);
}
