/*
 * Reads a type index from the cursor at paramInt + 1 and returns the string stored at that index
 * in the reader's typeIds.
 */
package unnamed;

public final class CursorStringColumn extends ValueNode
{
  public final int columnIndex;
  public final DexFileReader data;
  
  public CursorStringColumn(DexFileReader symbolTable, BufferCursor reader, int paramInt)
  {
    this.data = symbolTable;
    this.columnIndex = reader.readIndex(paramInt + 1);
  }
  
  @Override
  public final String getValue()
  {
    return (String) this.data.typeIds.get(this.columnIndex);
  }
}
