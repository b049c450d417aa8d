/*
 * Turns an object's own instance fields into a key-sorted string map for form parameters, reading
 * each declared field of its runtime class by reflection.
 */
package ppkk.punk.sdkcore.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    /**
     * 把对象的字段转成表单参数，key 为 "类名小写-字段名"（如 order-order_id、sms-mobile），
     * 值为 null 的字段不放入（Retrofit 的 @FieldMap 不接受 null）
     */
    public static Map<String, String> format(Object object) {
        // TreeMap keeps the keys sorted, so the output order does not depend on the order the
        // fields are declared in.
        Map<String, String> map = new TreeMap<>();
        String prefix = object.getClass().getSimpleName().toLowerCase() + "-";
        // getDeclaredFields covers only this class itself, not fields inherited from superclasses.
        for (Field field : object.getClass().getDeclaredFields()) {
            // Skips static fields and compiler-added synthetic ones, such as a hidden reference to
            // an enclosing instance.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                if (value != null) {
                    // Values become text through String.valueOf, e.g. an int 5 becomes "5".
                    map.put(prefix + field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
