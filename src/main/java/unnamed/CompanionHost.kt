/*
 * Class with no members of its own beyond an empty companion object.
 */
package unnamed

class CompanionHost {

    companion object
}
