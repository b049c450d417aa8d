package ppkk.punk.gamesdk.util;

/**
 * The SDK's own handle on a class for reflective calls; unlike the utilcode one it can be built
 * with its public constructor.
 */
public class ReflectUtils {

    /**
     * This is the class the reflective calls are made on, fixed at construction.
     */
    private final Class<?> type;

    public ReflectUtils(Class<?> type) {
        this.type = type;
    }

    public static class ReflectException extends RuntimeException {
    }
}
