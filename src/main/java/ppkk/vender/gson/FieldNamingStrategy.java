package ppkk.vender.gson;

import java.lang.reflect.Field;

/**
 * This interface is meant to provide a way to translate field names when converting to/from
 * JSON. By default, the Java field name is used as the JSON member name sans any modifiers
 * like underscores.
 *
 */
public interface FieldNamingStrategy {

  /**
   * Translates the field name into its JSON member representation
   *
   * @param f the field object that we are translating
   * @return the translated field name.
   */
  public String translateName(Field f);

}
