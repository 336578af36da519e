/* Stand-in for the measurement script's value message (protobuf-lite): its type (numbered from 1: 2 text, 3 number,
   4 boolean, 5 a call of the named function with the listed arguments) and the value of that type, if set. */
package unnamed;

import java.util.List;

public final class EntityValue extends LiteMessage {
    private static final EntityValue DEFAULT_INSTANCE = new EntityValue();
    static {
        registerDefaultInstance(EntityValue.class, DEFAULT_INSTANCE);
    }

    private int type = 1;
    private String string;
    private Double number;
    private Boolean bool;
    private String name = "";
    private ProtoList<EntityValue> list = ProtoArrayList.EMPTY;

    public int getType() {
        return type;
    }

    public boolean hasString() {
        return string != null;
    }

    public String getString() {
        return string == null ? "" : string;
    }

    public boolean hasNumber() {
        return number != null;
    }

    public Double getNumber() {
        return number == null ? 0.0 : number;
    }

    public boolean hasBoolean() {
        return bool != null;
    }

    public Boolean getBoolean() {
        return bool != null && bool;
    }

    public List<EntityValue> getList() {
        return list;
    }

    public String getName() {
        return name;
    }
}
