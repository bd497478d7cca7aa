/*
 * Static factories that hand out shared empty instances and range-checked array wrappers. Each
 * empty factory returns the same instance on every call. Each array factory rejects a null array
 * and checks fromIndex..toIndex against the array length in checkFromToBounds before wrapping the
 * range. spliterator, i, g, h and f null-check their argument and wrap it in a new object.
 */
package j$.util;

import java.util.Iterator;

public final class Spliterators {

    // Empty spliterator implementations

    private static final Spliterator EMPTY_SPLITERATOR = new l0_2();

    private static final U_2 EMPTY_INT_SPLITERATOR = new j0_2();

    private static final X_2 EMPTY_LONG_SPLITERATOR = new k0_2();

    private static final Q_2 EMPTY_DOUBLE_SPLITERATOR = new i0_2();

    public static Spliterator e() {
        return EMPTY_SPLITERATOR;
    }

    public static U_2 c() {
        return EMPTY_INT_SPLITERATOR;
    }

    public static X_2 d() {
        return EMPTY_LONG_SPLITERATOR;
    }

    public static Q_2 b() {
        return EMPTY_DOUBLE_SPLITERATOR;
    }

    // Array-based spliterators, reporting ORDERED | IMMUTABLE (1040)

    public static Spliterator m(Object[] array, int fromIndex, int toIndex) {
        // requireNonNull runs first, so a null array throws before any bound check.
        checkFromToBounds(Objects.requireNonNull(array).length, fromIndex, toIndex);
        // In java.util.Spliterator, ORDERED is 16 and IMMUTABLE is 1024, and together they make
        // 1040.
        return new g0_2(array, fromIndex, toIndex, 1040);
    }

    public static U_2 k(int[] array, int fromIndex, int toIndex) {
        checkFromToBounds(Objects.requireNonNull(array).length, fromIndex, toIndex);
        return new m0_2(array, fromIndex, toIndex, 1040);
    }

    public static X_2 l(long[] array, int fromIndex, int toIndex) {
        checkFromToBounds(Objects.requireNonNull(array).length, fromIndex, toIndex);
        return new o0_2(array, fromIndex, toIndex, 1040);
    }

    public static Q_2 j(double[] array, int fromIndex, int toIndex) {
        checkFromToBounds(Objects.requireNonNull(array).length, fromIndex, toIndex);
        return new h0_2(array, fromIndex, toIndex, 1040);
    }

    // Checks that origin..fence lies within an array of the given length
    private static void checkFromToBounds(int arrayLength, int origin, int fence) {
        // The order of the checks decides the exception. With length 5, origin 4 and fence 2 fail
        // here first, while origin 2 and fence 7 pass the first two checks and throw with 7. An
        // empty range such as 3..3 passes.
        if (origin > fence) {
            throw new ArrayIndexOutOfBoundsException(
                    "origin(" + origin + ") > fence(" + fence + ")");
        }
        if (origin < 0) {
            throw new ArrayIndexOutOfBoundsException(origin);
        }
        if (fence > arrayLength) {
            throw new ArrayIndexOutOfBoundsException(fence);
        }
    }

    // Iterator-based Spliterators

    public static <T> Spliterator<T> spliterator(java.util.Collection<? extends T> source,
                                                 int additionalCharacteristics) {
        // additionalCharacteristics is passed through unchanged, and the collection is only
        // null-checked here.
        return new n0_2(Objects.requireNonNull(source), additionalCharacteristics);
    }

    public static Iterator i(Spliterator spliterator) {
        Objects.requireNonNull(spliterator);
        return new c0_2(spliterator);
    }

    public static H_2 g(U_2 spliterator) {
        Objects.requireNonNull(spliterator);
        return new d0_2(spliterator);
    }

    public static L h(X_2 spliterator) {
        Objects.requireNonNull(spliterator);
        return new e0_2(spliterator);
    }

    public static D_2 f(Q_2 spliterator) {
        Objects.requireNonNull(spliterator);
        return new f0_2(spliterator);
    }

}
