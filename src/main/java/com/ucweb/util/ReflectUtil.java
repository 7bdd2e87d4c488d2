/*
 * Calls a public method by name, using the parameter types of the first same-named method that
 * getMethods() lists. Any exception, including one thrown by the target, yields null, which is
 * also what a method returning null yields.
 */
package com.ucweb.util;

import java.lang.reflect.Method;

public final class ReflectUtil
{
	public static Object invokeMethod(Object instance, String methodName, Object[] args) {
		try {
			Class cls = instance.getClass();
			Class[] params = null;
			Method ms[] = cls.getMethods();
			for (int i = 0; i < ms.length; i++) {
				if (ms[i].getName().equals(methodName)) {
					params = ms[i].getParameterTypes();
					break;
				}
			}
			Method m = cls.getMethod(methodName, params);
			m.setAccessible(true);
			return m.invoke(instance, args);
		}
		catch(Exception ex) {}
		return null;
	}
}
