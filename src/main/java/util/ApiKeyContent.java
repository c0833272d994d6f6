package util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's listOf under the name CaldaLiaApplication uses. */
public final class ApiKeyContent {
    private ApiKeyContent() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
