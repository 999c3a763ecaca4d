package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import java.io.Serializable

/**
 * A JSON:API "opening-hours" resource. day, start and end stay null when the payload omits them.
 * Serializable, so that a parcelled ambassador keeps its list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("opening-hours")
class OpeningHour : Serializable {
    @JsonProperty("day")
    var day: Int? = null

    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("start")
    var start: Int? = null

    @JsonProperty("end")
    var end: Int? = null
}
