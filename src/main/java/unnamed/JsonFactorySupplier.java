/*
 * Provides one of two objects depending on kind: either a Gson builder preset with a date pattern
 * and a TimeZone adapter, or a new UtilityService.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.torvodor.app.util.GsonUtils;

import java.util.TimeZone;

public final class JsonFactorySupplier implements DependencyProvider {

  public final int kind;

  public final Object source;

  public JsonFactorySupplier(
      int kind, Object source
  ) {
     this.kind=kind;this.source=source;
   }

  @Override
  public final Object get() {
     switch(kind){
case 0:
{
       GsonModule module = (GsonModule) source;
// getClass only forces a NullPointerException when source is null; a new builder is made on every
// call.
module.getClass();
GsonBuilder builder=new GsonBuilder();
builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
builder.registerTypeAdapter(TimeZone.class, GsonUtils.timeZoneAdapter);
      return builder;
}
default:
{
       UtilityModule module = (UtilityModule) source;
module.getClass();
return new UtilityService();
}
   }
  }
}
