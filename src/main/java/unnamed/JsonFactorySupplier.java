package unnamed;

import com.torvodor.app.util.GsonUtils;

import java.util.TimeZone;

public final class JsonFactorySupplier implements InstanceProvider {

  public final int kind;

  public final Object source;

  public JsonFactorySupplier(
      int kind, Object source
  ) {
     this.kind=kind;this.source=source;
   }

  @Override
  public final Object get() {
     // Kind 0 returns a builder set up with the date pattern and a TimeZone adapter; any other
     // kind returns a new UtilityService.
     switch(kind){
case 0:
{
       GsonModule module = (GsonModule) source;
// Throws NullPointerException when source is null.
module.getClass();
com.google.gson.a builder=new com.google.gson.a();
builder.g="yyyy-MM-dd'T'HH:mm:ssz";
builder.b(GsonUtils.timeZoneAdapter, TimeZone.class);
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
