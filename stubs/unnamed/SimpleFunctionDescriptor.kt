/* Stand-in for kotlin-reflect's SimpleFunctionDescriptor: a function declaration. */
package unnamed

interface SimpleFunctionDescriptor : VisitableNode
