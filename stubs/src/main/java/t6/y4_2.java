// Stand-in for the shrunk Kotlin null-check helper t6.y4_2: hands on to kotlin.jvm.internal.Intrinsics.
package t6;

import kotlin.jvm.internal.Intrinsics;

public final class y4_2 {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void k(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
