/* Stand-ins for the parts of kotlin-reflect's ClassifierDescriptor that its copy Session names: its base, type constructor (status) and default type (settings). */
package unnamed

interface SessionBase

interface SessionStatus

interface SessionSettings
