/* Stand-in for the default holder that EntryOperations' copy shares: it keeps no state. */
package unnamed

class EntryDefaults
