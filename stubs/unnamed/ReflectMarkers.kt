/*
 * Stand-ins for kotlin-reflect's interfaces that the copies only name and never call: its Java model's elements
 * (ElementVisitor, DeclarationNode, ScopeMember, ClassTypeNode, TypeNode, TypeElement, TypeTarget, ValueArgument),
 * the qualifiers of a type (TypeQualifiers), FlexibleTypeMarker, RenderOptions, the deserializer's protos and loader
 * options, the supertypes callback, an entry request, a value of its persistent tree (StoredItem), and the types that
 * the copies name by short names only (c12, t, z10, o83, ei2, d20, w33, yg2).
 */
package unnamed

interface ElementVisitor

interface DeclarationNode

interface ScopeMember

interface ClassTypeNode

interface TypeNode

interface TypeElement

interface TypeTarget

interface ValueArgument

interface TypeQualifiers

interface FlexibleTypeMarker

interface RenderOptions

interface FunctionProto

interface PropertyProto

interface QueryParams

interface LoaderOptions

interface SupertypeCallback

interface EntryRequest

interface StoredItem

interface c12

interface t

interface z10

interface o83

interface ei2

interface d20

interface w33

interface yg2
