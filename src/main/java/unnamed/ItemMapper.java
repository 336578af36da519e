package unnamed;

/** Maps one item to another. */
public interface ItemMapper {
    Object map(Object obj);
}
