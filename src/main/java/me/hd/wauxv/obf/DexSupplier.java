package me.hd.wauxv.obf;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Works out a value on its first getValue(): kind 1 the dex signature of a Method, kind 2 the
 * declared methods of the class in a MutableRef, kind 3 the signature part of a dex method name.
 */
public final class DexSupplier {
    public final int kind;
    public final Object payload;
    private Object value;

    public DexSupplier(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public Object getValue() {
        if (value == null) {
            switch (kind) {
                case 1: {
                    Method method = (Method) payload;
                    StringBuilder sb = new StringBuilder("(");
                    for (Class<?> type : method.getParameterTypes()) {
                        sb.append(typeDescriptor(type));
                    }
                    value = sb.append(')').append(typeDescriptor(method.getReturnType())).toString();
                    break;
                }
                case 2:
                    value = ((Class<?>) ((MutableRef) payload).element).getDeclaredMethods();
                    break;
                default: {
                    String spec = (String) payload;
                    value = spec.substring(spec.indexOf('('));
                }
            }
        }
        return value;
    }

    // An array's class name already holds its component's descriptor: int[] is "[I".
    private static String typeDescriptor(Class<?> type) {
        if (type == void.class) {
            return "V";
        }
        return Array.newInstance(type, 0).getClass().getName().substring(1).replace('.', '/');
    }
}
