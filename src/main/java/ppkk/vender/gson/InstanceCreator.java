package ppkk.vender.gson;

import java.lang.reflect.Type;

/**
 * Defines a creator for objects of type &lt;T&gt;.
 * This is used the deserialization of JSON using {@link Gson}. Unlike a {@link JsonDeserializer},
 * an instance creator should not invoke {@link JsonDeserializationContext#deserialize}.
 * This is because the creator is invoked before having access to the json data.
 * If you need to deserialize the JSON first before creating a type, using
 * a {@link JsonDeserializer} might be easier.
 *
 */
public interface InstanceCreator<T> {

  /**
   * Gson invokes this call-back method during deserialization to create an instance of the
   * specified type.
   *
   * @param type the parameterized T represented as a {@code Type}.
   * @return an instance of type T
   */
  T createInstance(Type type);
}
