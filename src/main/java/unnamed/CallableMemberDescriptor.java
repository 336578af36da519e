/*
 * Describes a callable member that can record the members it overrides, report through Kind how it
 * came to exist, and copy itself under a new owner, modality and visibility.
 */
package unnamed;

import java.util.Collection;

public interface CallableMemberDescriptor extends CallableDeclaration, DeclarationWithVisibility {


    enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED
    }

    void addOverriddenDescriptors(Collection<? extends CallableMemberDescriptor> overriddenDescriptors);

    @Override
    Collection<? extends CallableMemberDescriptor> getOverriddenDescriptors();


    Kind getKind();

    CallableMemberDescriptor getOriginal();

    CallableMemberDescriptor copy(VisitableNode newOwner, Modality modality, MemberVisibility visibility);
}
