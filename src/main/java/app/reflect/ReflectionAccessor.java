/*
 * Picks one reflection-access strategy at class load, based on whether the running Java major
 * version is below 9.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

import app.internal.JavaVersion;

public abstract class ReflectionAccessor {
   public static final ReflectionAccessor instance = JavaVersion.majorJavaVersion < 9 ? new PreJava9ReflectionAccessor() : new Java9ReflectionAccessor();

   public abstract void makeAccessible(AccessibleObject accessibleObject);
}
