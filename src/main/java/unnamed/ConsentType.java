/*
 * Two consent categories, each holding the lowercase key string that names it.
 */
package unnamed;

public enum ConsentType {
  AD_STORAGE("ad_storage"), ANALYTICS_STORAGE("analytics_storage");

  public static final ConsentType[] CONSENT_TYPES = new ConsentType[] { AD_STORAGE, ANALYTICS_STORAGE };
  public final String key;

  ConsentType(final String key) {
    this.key = key;
  }
}
