/*
 * Calls a public method by name through reflection; getMethod needs the exact parameter types and
 * also finds inherited public methods.
 */
package cn.jpush.android.util;

public class ReflectUtil {
    /**
     * Calls the named method of the object by reflection, throwing what fails.
     */
    public static Object invokeMethod(Object object, String method, Class<?>[] types, Object[] args) throws Exception {
        return object.getClass().getMethod(method, types).invoke(object, args);
    }
}
