package ppkk.vender.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a custom deserializer for Json.
 *
 * <p>Let us look at example where defining a deserializer will be useful. The {@code Id}
 * class defined below has two fields containing the ID value and the class for which this
 * ID is used.</p>
 *
 * <pre>
 * public class Id&#060;T&gt; {
 *   private final Class&#060;T&gt; clazz;
 *   private final long value;
 *   public Id(Class&#060;T&gt; clazz, long value) {
 *     this.clazz = clazz;
 *     this.value = value;
 *   }
 * }
 * </pre>
 *
 * <p>The serialized form for the {@code Id} class is just the ID value. However, deserializing
 * it requires the type information. Gson supports registering a type adapter (or instance
 * creator) for raw types only. Since {@code Id} is a generic class, it will not work
 * to try to register a deserializer for all kinds of Id classes by registering a deserializer
 * for the raw class. While deserializing, in this situation, we will need additional
 * information to create an instance of Id and therefore need a way to associate the
 * ID value with the specific type.</p>
 *
 * <p>A JsonDeserializer for {@code Id} is shown below:</p>
 *
 * <pre>
 * class IdTypeAdapter implements JsonDeserializer&lt;Id&gt;, JsonSerializer&lt;Id&gt; {
 *   public Id deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
 *       throws JsonParseException {
 *     Type[] typeParameters = ((ParameterizedType)typeOfT).getActualTypeArguments();
 *     Type idType = typeParameters[0]; // Id has only one parameterized type T
 *     Class&#060;?&gt; rawIdType = (Class&#060;?&gt;) idType;
 *     long idValue = ((JsonObject)json).get("value").getAsLong();
 *     return new Id(rawIdType, idValue);
 *   }
 *
 *   public JsonElement serialize(Id src, Type typeOfSrc, JsonSerializationContext context) {
 *     JsonObject obj = new JsonObject();
 *     obj.addProperty("value", src.value);
 *     return obj;
 *   }
 * }
 * </pre>
 */
@SuppressWarnings("unused")
public interface JsonDeserializer<T> {

  /**
   * Gson invokes this call-back method during deserialization when it encounters a field of the
   * specified type.
   * <p>In the implementation of this call-back method, you should consider invoking
   * {@link JsonDeserializationContext#deserialize(JsonElement, Type)} method to create objects
   * for any non-trivial field of the returned object. However, you should never invoke it for the
   * on the same type passing {@code json} since that will cause an infinite loop (Gson will call your
   * call-back method again).
   *
   * @param json The Json data being deserialized
   * @param typeOfT The type of the Object to deserialize to
   * @return a deserialized object of the specified type typeOfT which is a subclass of {@code T}
   * @throws JsonParseException if json is not in the expected format of {@code typeofT}
   */
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException;
}
