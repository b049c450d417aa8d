package ppkk.vender.gson;

import java.lang.reflect.Type;

/**
 * Context for serialization that is passed to a custom serializer during
 * invocation of its {@link JsonSerializer#serialize(Object, Type, JsonSerializationContext)}
 * method.
 *
 */
public interface JsonSerializationContext {

  /**
   * Invoke default serialization on the specified object. It should never
   * be invoked on the src object that is received as a parameter of the
   * {@link JsonSerializer#serialize(Object, Type, JsonSerializationContext)}
   * method. Doing so will result in an infinite loop since Gson will in-turn
   * call the custom serializer again.
   *
   * @param src the object that needs to be converted to Json.
   * @return the converted Json tree.
   */
  public JsonElement serialize(Object src);

  /**
   * Invoke default serialization on the specified object. It should never
   * be invoked on the src object that is received as a parameter of the
   * {@link JsonSerializer#serialize(Object, Type, JsonSerializationContext)}
   * method. Doing so will result in an infinite loop since Gson will in-turn
   * call the custom serializer again.
   *
   * @param src the object that needs to be converted to Json.
   * @param typeOfSrc the actual type of the source object.
   * @return the converted Json tree.
   */
  public JsonElement serialize(Object src, Type typeOfSrc);

}
