/*
 * Marker interface over nine parameter types and a result, declaring no members beyond Producer.
 */
package unnamed

interface NineParamFunction<out P1,in P2,in P3,in P4,in P5,in P6,in P7,in P8,in P9,out R>: Producer<R>
