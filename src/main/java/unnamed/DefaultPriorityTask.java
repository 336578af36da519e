/*
 * Builds DataNode instances from an explicit opcode and register size, or from Opcode.NOP with a
 * priority passed in the size position.
 */
package unnamed;

public final class DefaultPriorityTask extends DataNode
{
  public DefaultPriorityTask(DexFileReader symbolTable, Opcode insnList, int regSize)
  {
    super(symbolTable, insnList, regSize);
  }
  
  public DefaultPriorityTask(DexFileReader symbolTable, int priority)
  {
    super(symbolTable, Opcode.NOP, priority);
  }
}
