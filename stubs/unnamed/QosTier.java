/* Stand-in for the datatransport CCT backend's quality of service of a log request. */
package unnamed;

public enum QosTier {
    DEFAULT
}
