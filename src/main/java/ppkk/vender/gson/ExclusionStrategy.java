package ppkk.vender.gson;

/**
 * This interface allows Gson to use different strategies to determine whether a field 
 * should be serialized or deserialized.  Note that its behaviour is different when it
 * is used for classes as compared to fields.  
 * <ul>
 *  <li>If both the methods for shouldSkip* methods return {@code true}, then the field
 *  or the class will be skipped from the graph</li>
 *  <li>If shouldSkipClass method returns false, then the class will be included, but
 *  individual fields defined in that class will be subjected to the shouldSkipField
 *  method</li>
 * </ul>
 */
public interface ExclusionStrategy {

  /**
   * @param f the field object that is under test
   * @return true if the field should be ignored; otherwise false
   */
  public boolean shouldSkipField(FieldAttributes f);

  /**
   * @param clazz the class object that is under test
   * @return true if the class should be ignored; otherwise false
   */
  public boolean shouldSkipClass(Class<?> clazz);
}
