/*
 * Creates objects and looks up classes, methods, constructors and fields by reflection, turning
 * checked reflection failures into a null result. Each public method logs the caught exception
 * through handleException and returns null instead of throwing, so callers must null-check every
 * result. The string-based lookups resolve type names through getClassForName, which falls back to
 * a primitive table so that names such as "int" work alongside fully qualified class names. It is
 * a static utility with no mutable state.
 */
package com.ixnotec.android.vsuite.env;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionFactory {
	private static final Logger LOGGER = new Logger("ReflectionFactory");
    /**
     * The private constructor keeps this a static-only utility.
     */
    private ReflectionFactory() {}
    /**
     * Every caught reflection failure ends here, and it only logs, so the calling method carries
     * on and returns its null default.
     */
    private static void handleException(Exception e) {
		LOGGER.logException("Exception received", e);
    }
    /**
     * Loads the named class and calls its no-argument constructor; a null name, a missing class,
     * an inaccessible constructor or an abstract class all yield null.
     */
    public static Object newObject(String classname) {
        Object result = null;
        if (classname != null) {
            try {
            	Class<?> clazz = Class.forName(classname);
                result = clazz.newInstance();
            } catch (ClassNotFoundException cnfe) {
                handleException(cnfe);
            } catch (IllegalAccessException iae) {
                handleException(iae);
            } catch (InstantiationException ie) {
                handleException(ie);
            }
        }
        return result;
    }
    /**
     * An exception thrown inside the constructor arrives wrapped in InvocationTargetException and
     * is logged, giving null; arguments that do not match the parameter types raise
     * IllegalArgumentException, which is not caught here.
     */
    public static Object newObject(Constructor construct, Object ... args) {
        Object result = null;
        if (construct != null) {
            try {
                result = construct.newInstance(args);
            } catch (IllegalAccessException iae) {
                handleException(iae);
            } catch (InstantiationException ie) {
                handleException(ie);
            } catch (InvocationTargetException ite) {
              handleException(ite);
            }
        }
        return result;
    }
    /**
     * Resolves the class by name and delegates to the Class overload, so a missing method is
     * logged there and a missing class here, and either way the result is null.
     */
    public static Method getMethod(String className, String methodName, Class<?> ... parameterTypes) {
		LOGGER.logD("getMethod " + methodName);
    	Method result = null;
        if (className != null && methodName != null) {
            try {
            	Class<?> clazz = Class.forName(className);
            	result = getMethod(clazz, methodName, parameterTypes);
            } catch (ClassNotFoundException cnfe) {
                handleException(cnfe);
            } catch (IllegalArgumentException iare) {
                handleException(iare);
            }
        }
        return result;
    }
    public static Method getMethod(Class<?> clazz, String methodName, Class<?> ... parameterTypes) {
		LOGGER.logD("getMethod " + methodName);
    	Method result = null;
        if (clazz != null && methodName != null) {
            try {
            	// Class.getMethod matches only public methods, including inherited ones, with
            	// exactly these parameter types.
            	result = clazz.getMethod(methodName, parameterTypes);
            } catch (IllegalArgumentException iare) {
                handleException(iare);
            } catch (NoSuchMethodException nsme) {
                handleException(nsme);
            }
        }
        return result;
    }      
    /**
     * Class.forName is tried first and the primitive table only on failure, so "int" gives
     * Integer.TYPE while "java.lang.Integer" gives the wrapper class; the exception is logged only
     * when both fail, and null is then returned.
     */
    public static Class<?> getClassForName(String name) {
        Class<?> clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            clazz = getPrimitiveClassForName(name);
            if (clazz == null) {
                handleException(cnfe);
            }
        }
        return clazz;
    }
    // Maps primitive type names to their classes, which Class.forName cannot resolve.
    private static Class<?> getPrimitiveClassForName(String name) {
        // Any name other than these nine keywords leaves null, which getClassForName treats as
        // unresolved.
        Class<?> clazz = null;
        if ("int".equals(name)) {
            clazz = Integer.TYPE;
        } else if ("boolean".equals(name)) {
            clazz = Boolean.TYPE;
        } else if ("float".equals(name)) {
            clazz = Float.TYPE;
        } else if ("double".equals(name)) {
            clazz = Double.TYPE;
        } else if ("char".equals(name)) {
            clazz = Character.TYPE;
        } else if ("byte".equals(name)) {
            clazz = Byte.TYPE;
        } else if ("void".equals(name)) {
            clazz = Void.TYPE;
        } else if ("short".equals(name)) {
            clazz = Short.TYPE;
        } else if ("long".equals(name)) {
            clazz = Long.TYPE;
        	}
        return clazz;
    }
    public static Method getMethodFromStrings(String className, String methodName, String ... parameterTypeNames) {
		LOGGER.logD("getMethodFromStrings(String, String, String[]) " + methodName);

    	Method result = null;
        // Type names are resolved before the class and method names are checked, and an unresolved
        // name leaves a null entry in the array. For example "int" and "java.lang.String" give
        // {Integer.TYPE, String.class}, matching a public method taking (int, String).
        Class<?>[] parameterTypes = new Class[parameterTypeNames.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            parameterTypes[i] = getClassForName(parameterTypeNames[i]);
        }
        if (className != null && methodName != null) {
            try {
            	Class<?> clazz = Class.forName(className);
                result = clazz.getMethod(methodName, parameterTypes);
            } catch (ClassNotFoundException cnfe) {
                handleException(cnfe);
            } catch (IllegalArgumentException iare) {
                handleException(iare);
            } catch (NoSuchMethodException nsme) {
              handleException(nsme);
            }
        }
        return result;
    } 
    public static Constructor getConstructorFromStrings(String className, String ... parameterTypeNames) {
		LOGGER.logD("getMethodFromStrings(String, String, String[]) ");

        Constructor result = null;
        // Uses the same resolution as getMethodFromStrings; with no type names the array is empty
        // and the public no-argument constructor is requested.
        Class<?>[] parameterTypes = new Class[parameterTypeNames.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            parameterTypes[i] = getClassForName(parameterTypeNames[i]);
        }
        if (className != null){
           	try {
            	Class<?> clazz = Class.forName(className);
               result = clazz.getConstructor(parameterTypes);
           } catch (ClassNotFoundException cnfe) {
                handleException(cnfe);
            } catch (IllegalArgumentException iare) {
                handleException(iare);
            } catch (NoSuchMethodException nsme) {
              handleException(nsme);
            }
        }
        return result;
    } 
    public static Field getField(String className, String fieldName) {
    	LOGGER.logD("getField class " + className + " field name " + fieldName);
    	Field result = null;
    	if (className != null && fieldName != null) {
    		try {
    			Class<?>clazz = Class.forName(className);
    			// Class.getField finds only public fields, including inherited ones.
    			result = clazz.getField(fieldName);
    		} catch (ClassNotFoundException cnfe) {
    			handleException(cnfe);
    		} catch (NoSuchFieldException nsfe) {
    			handleException(nsfe);
    		}
    	}
    	return result;
    }
}
