package paris.aveine.labs.androidapp.data

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.github.jasminb.jsonapi.ResourceConverter

/**
 * The JSON:API converter of the consumer API: the registered classes, read leniently (attributes
 * that a model does not declare are skipped).
 */
class CustomJsonapiConverter(vararg classes: Class<*>) : ResourceConverter(
    ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false),
    *classes
)
