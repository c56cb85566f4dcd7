package cn.jpush.android.d;

public class j {
    /**
     * Calls the named method of the object by reflection, throwing what fails.
     */
    public static Object a(Object object, String method, Class<?>[] types, Object[] args) throws Exception {
        return object.getClass().getMethod(method, types).invoke(object, args);
    }
}
