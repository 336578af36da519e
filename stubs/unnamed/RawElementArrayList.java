package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for protobuf's LazyStringArrayList: strings kept as they came, bytes turned into a string when read. */
public final class RawElementArrayList extends ArrayList implements RawElementList {
    @Override
    public Object get(int index) {
        Object element = super.get(index);
        if (element instanceof ProtoBytes) {
            // This stub always stores the decoded string back; LazyStringArrayList stores it only
            // when the bytes are valid UTF-8.
            String text = new String(((ProtoBytes) element).toByteArray(), StandardCharsets.UTF_8);
            set(index, text);
            return text;
        }
        return element;
    }

    @Override
    public Object getRaw(int index) {
        return super.get(index);
    }

    @Override
    public List getUnderlyingElements() {
        return Collections.unmodifiableList(this);
    }

    @Override
    public void addBytes(Bytes bytes) {
        add(bytes);
    }

    @Override
    public RawElementList unmodifiableView() {
        return new UnmodifiableListWrapper(this);
    }
}
