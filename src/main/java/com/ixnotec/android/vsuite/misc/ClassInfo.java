/*
 * A debugging aid that loads a class by name with reflection and logs its public fields, methods
 * and constructors. getMethods() includes inherited public methods. Class.forName also initializes
 * the class, so its static initializers run. A missing class or a NullPointerException is logged
 * instead of thrown, while other errors propagate.
 */
package com.ixnotec.android.vsuite.misc;

import com.ixnotec.android.vsuite.env.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassInfo {

	// Static

	/**
	 * VSuite logging official name.
	 */
	private static final Logger LOGGER = new Logger("ClassInfo");

	public static void dumpClassInfo(String clazzname) {
		try {
			Class<?> clazz = Class.forName(clazzname);
			Method[] metodi = clazz.getMethods();
			Field[] campi = clazz.getFields();
			Constructor<?>[] costruttori = clazz.getConstructors();

			// The header counts only methods and fields; constructors are listed afterwards
			// without a count.
			LOGGER.logD("The class " + clazz + " has " + metodi.length + " methods and "
					+ campi.length + " fields.");
			int i = 0;
			for (i = 0; i < campi.length; i++) {
				LOGGER.logD("Field [" + i + "] = " + campi[i]);
			}
			for (i = 0; i < metodi.length; i++) {
				LOGGER.logD("Method [" + i + "] = " + metodi[i]);
			}
			for (i = 0; i < costruttori.length; i++) {
				LOGGER.logD("Constructor [" + i + "] = " + costruttori[i]);
			}
		} catch (java.lang.NullPointerException npe) {
			LOGGER.logException(npe.getMessage(), npe);
		} catch (ClassNotFoundException cnf) {
			LOGGER.logException(clazzname + " is not found!", cnf);
		}
	}
}
