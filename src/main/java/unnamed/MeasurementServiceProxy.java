/*
 * Client-side Binder proxy that turns each IMeasurementService call into a Parcel transaction.
 * Each method obtains a data Parcel from BinderProxyBase, writes its arguments in a fixed order
 * and sends them under a numeric transaction code. Methods without a result use transactNoResult.
 * Methods with a result use transactWithReply, read the reply and then recycle it. The remote side
 * reads the arguments in the same order and by the same code, so reordering writes or changing a
 * code breaks that call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder proxy for {@link IMeasurementService}.
 */
public final class MeasurementServiceProxy extends BinderProxyBase implements IMeasurementService {
  public MeasurementServiceProxy(IBinder binder) {
    // The descriptor string names the remote interface that each transaction is addressed to.
    super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
  }

  @Override
  public final void setUserProperty(long currentTimeMillis, String name, String key, String value) {
    Parcel data = obtainData();
    // Code 10 sends a long followed by three strings, in exactly this order.
    data.writeLong(currentTimeMillis);
    data.writeString(name);
    data.writeString(key);
    data.writeString(value);
    transactNoResult(data, 10);
  }

  @Override
  public final void initiateScan(PropertyParcel property, ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    // Parcelables are written through ParcelWriter, which handles the parcelable framing. Argument
    // order is still part of the contract.
    ParcelWriter.writeParcelable(data, property);
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 2);
  }

  @Override
  public final void getSessionInfo(EventParcel event, ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, event);
    ParcelWriter.writeParcelable(data, appInfo);
    // Several methods send the same appInfo record. Only the transaction code and the arguments
    // before appInfo tell the calls apart.
    transactNoResult(data, 1);
  }

  @Override
  public final void resetAppInstanceId(ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 6);
  }

  @Override
  public final void stopCollecting(ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 4);
  }

  @Override
  public final void handleConditionalEvent(ParcelableRecord conditional, ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, conditional);
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 12);
  }

  @Override
  public final void logBundleEvent(Bundle bundle, ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, bundle);
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 19);
  }

  @Override
  public final byte[] encodePayload(EventParcel event, String name) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, event);
    data.writeString(name);
    // Code 9 is synchronous and returns a reply Parcel that holds the encoded bytes.
    Parcel reply = transactWithReply(data, 9);
    // The byte array is read before the reply is recycled. A recycled Parcel must not be read
    // again.
    byte[] bArray = reply.createByteArray();
    reply.recycle();
    return bArray;
  }

  @Override
  public final void pingApp(ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 20);
  }

  @Override
  public final void fetchAppInstanceId(ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, appInfo);
    transactNoResult(data, 18);
  }

  @Override
  public final List getUserProperties(String ignoredName, String key, String value, boolean flag) {
    Parcel data = obtainData();
    // The first argument is not sent; null is written in its place.
    data.writeString(null);
    data.writeString(key);
    data.writeString(value);
    ClassLoader classLoader = ParcelWriter.CLASS_LOADER;
    // The boolean travels as an int: 1 for true and 0 for false.
    data.writeInt(flag ? 1 : 0);
    Parcel reply = transactWithReply(data, 15);
    // The reply is read as a typed list built through PropertyParcel.CREATOR.
    List list = reply.createTypedArrayList(PropertyParcel.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final List getConditionalUserProperties(String ignoredName, String key, String value) {
    Parcel data = obtainData();
    // The first argument is not sent; null is written in its place.
    data.writeString(null);
    data.writeString(key);
    data.writeString(value);
    Parcel reply = transactWithReply(data, 17);
    // Conditional properties come back as ParcelableRecord items rather than PropertyParcel items.
    List list = reply.createTypedArrayList(ParcelableRecord.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final List fetchUserProperties(String key, String value, boolean flag, ParcelableRecord2 appInfo) throws RemoteException {
    Parcel data = obtainData();
    data.writeString(key);
    data.writeString(value);
    ClassLoader classLoader = ParcelWriter.CLASS_LOADER;
    data.writeInt(flag ? 1 : 0);
    // Unlike getUserProperties, this call has no leading null slot and appends appInfo after the
    // flag.
    ParcelWriter.writeParcelable(data, appInfo);
    Parcel reply = transactWithReply(data, 14);
    List list = reply.createTypedArrayList(PropertyParcel.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final String getAppInstanceId(ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    ParcelWriter.writeParcelable(data, appInfo);
    Parcel reply = transactWithReply(data, 11);
    // The string read from the reply may be null if the service wrote none.
    String string = reply.readString();
    reply.recycle();
    return string;
  }

  @Override
  public final List getConditionalProperties(String key, String value, ParcelableRecord2 appInfo) {
    Parcel data = obtainData();
    data.writeString(key);
    data.writeString(value);
    ParcelWriter.writeParcelable(data, appInfo);
    // Code 16 takes the same key and value as code 17, but sends appInfo instead of a leading
    // null.
    Parcel reply = transactWithReply(data, 16);
    List list = reply.createTypedArrayList(ParcelableRecord.CREATOR);
    reply.recycle();
    return list;
  }
}
