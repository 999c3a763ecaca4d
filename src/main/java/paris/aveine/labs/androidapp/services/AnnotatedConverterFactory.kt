/*
 * Picks a Retrofit converter for each service method by annotation. Callers register a delegate
 * factory keyed by an annotation class. For each body Retrofit asks about, the factory scans the
 * method's annotations for a registered class and passes the whole request to that delegate.
 * Returning null lets Retrofit go on to the next factory added to its builder.
 */
package paris.aveine.labs.androidapp.services

import java.lang.reflect.Type
import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Utility that allows to map various converters to annotation.
 */
class AnnotatedConverterFactory : Converter.Factory() {

    /**
     * Keyed by annotation class, so registering the same class twice replaces the earlier factory.
     */
    private val mConverters: HashMap<Class<*>, Converter.Factory> = hashMapOf()

    /**
     * Register a converter that will be used when a method uses the [annotation]
     */
    fun registerConverter(annotation: Class<*>, converterFactory: Converter.Factory) {
        mConverters[annotation] = converterFactory
    }

    @Override
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {

        // look for converter
        mConverters.forEach { (annotation, converter) ->
            annotations.forEach {
                // Matching compares name strings, not class identity. If several registered
                // annotations are present, the first one hit in HashMap iteration order wins.
                if (it.annotationClass.qualifiedName == annotation.canonicalName) {
                    return converter.responseBodyConverter(type, annotations, retrofit)
                }
            }
        }

        return null
    }

    @Override
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {

        // look for converter
        mConverters.forEach { (annotation, converter) ->
            methodAnnotations.forEach {
                // Only method annotations are searched here; parameter annotations are passed
                // along but never matched.
                if (it.annotationClass.qualifiedName == annotation.canonicalName) {
                    return converter.requestBodyConverter(
                        type,
                        parameterAnnotations,
                        methodAnnotations,
                        retrofit
                    )
                }
            }
        }

        return null
    }

}
