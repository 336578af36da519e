/*
 * Declares the contract for an analytics back end: reading the app and instance identifiers and a
 * timestamp, setting default event parameters, the user ID and the current screen, querying user
 * and conditional user properties by origin and name prefix, and logging events.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {

  String getGmpAppId();

  String getAppInstanceId();

  int getMaxUserProperties(String origin);

  long getTimestamp();

  void setDefaultEventParameters(Bundle params);

  void setUserId(String id);

  void setCurrentScreen(String screenName);

  String getCurrentScreenClass();

  String getCurrentScreenName();

  List getConditionalUserProperties(String origin, String propertyNamePrefix);

  Map getUserProperties(String origin, String propertyNamePrefix, boolean includeInternal);

  void logEventWithOrigin(String origin, String name, Bundle parameters);

  void logEvent(String origin, String name, Bundle parameters);
}
