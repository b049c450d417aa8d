package ppkk.vender.gson;

import java.lang.reflect.Type;

/**
 * Context for deserialization that is passed to a custom deserializer during
 * invocation of its
 * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)}
 * method.
 *
 */

public interface JsonDeserializationContext {

  /**
   * Invokes default deserialization on the specified object. It should never
   * be invoked on the element received as a parameter of the
   * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)}
   * method. Doing so will result in an infinite loop since Gson will in-turn
   * call the custom deserializer again.
   *
   * @param <T> the type of the desired object
   * @param json the parse tree
   * @param typeOfT The type of the Object to deserialize to
   * @return The deserialized object
   * @throws JsonParseException if the parse tree does not contain expected data.
   */
  public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
