/*
 * Groups two parameterless annotations, Json and JsonApi, kept at runtime so reflection can read
 * them.
 */
package paris.aveine.labs.androidapp.utils

import kotlin.annotation.AnnotationRetention

annotation class Annotations {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Json

    @Retention(AnnotationRetention.RUNTIME)
    annotation class JsonApi
}
