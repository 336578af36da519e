package unnamed;

public final class DefaultPriorityTask extends DataNode
{
  public DefaultPriorityTask(SymbolTable symbolTable, Operation insnList, int regSize)
  {
    super(symbolTable, insnList, regSize);
  }
  
  public DefaultPriorityTask(SymbolTable symbolTable, int priority)
  {
    // Uses the NOP operation and passes priority in the slot where the other constructor takes
    // regSize.
    super(symbolTable, Operation.NOP, priority);
  }
}
