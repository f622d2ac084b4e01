package com.fort.andJni;

/**
 * Stand-in for the code-protection runtime com.fort.andJni (not served), whose method bodies live in
 * native code that cannot be had. Each call takes the protected method's arguments and its number,
 * runs nothing and decodes nothing: it returns the empty value of its return type.
 */
public final class JniLib1636529382 {

    private JniLib1636529382() {
    }

    /** A protected method returning void. */
    public static void cV(Object... args) {
    }

    /** A protected method returning boolean. */
    public static boolean cZ(Object... args) {
        return false;
    }

    /** A protected method returning an object. */
    public static Object cL(Object... args) {
        return null;
    }

    /** A protected method returning float. */
    public static float cF(Object... args) {
        return 0f;
    }

    /** A protected method returning int. */
    public static int cI(Object... args) {
        return 0;
    }

    /** A protected method returning long. */
    public static long cJ(Object... args) {
        return 0L;
    }
}
