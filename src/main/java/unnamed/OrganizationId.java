/*
 * An organization value whose equals returns true for the same object, false for non-organizations
 * and throws for any other organization. hashCode always throws, so instances cannot be stored as
 * keys in hash-based collections, and toString prints fixed text with clsId shown as null.
 */
package unnamed;

public final class OrganizationId extends CrashReport.Session.Application.Organization {

  @Override
  public final boolean equals(Object thatBean1) {
    if (thatBean1 == this) {
      return true;
    }

    if (thatBean1 instanceof CrashReport.Session.Application.Organization) {
      ((CrashReport.Session.Application.Organization) thatBean1).clsId();
      throw null;
    }

    return false;
  }

  @Override
  public final int hashCode() {
    throw null;
  }

  @Override
  public final void clsId() {}

  @Override
  public final String toString() {
    return "Organization{"
        + "clsId=" + "null"
        + "}";
  }
}
