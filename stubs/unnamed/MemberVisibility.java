/* Stand-in for kotlin-reflect's DescriptorVisibilities (also AccessLevel): who may see a declaration. */
package unnamed;

public enum MemberVisibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
