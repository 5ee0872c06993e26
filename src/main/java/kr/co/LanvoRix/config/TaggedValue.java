/*
 * Holds one string value; the constructor's mode and key arguments are not stored.
 */
package kr.co.LanvoRix.config;

public final class TaggedValue {
  private String value;
    
  public final String getValue() {
      return value;
  }
    
   public TaggedValue(String mode, String key, String value) {
      this.value = value;
  }
}
