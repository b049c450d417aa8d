package ppkk.vender.gson;

import ppkk.vender.gson.reflect.TypeToken;

/**
 * Creates type adapters for set of related types. Type adapter factories are useful when an
 * adapter is used for several related types or to wrap other adapters.
 *
 */
@SuppressWarnings("unused")
public interface TypeAdapterFactory {
  /**
   * Returns a type adapter for {@code type}, or null if this factory doesn't
   * support {@code type}.
   */
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
