/*
 * Maps a firmware-versions JSON:API resource to its id and version string. The dfu-package
 * relationship is declared with resolve = false, so the converter does not fetch it from its
 * related link.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@Type("firmware-versions")
@JsonIgnoreProperties(ignoreUnknown = true)
class FirmwareVersion {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("version")
    var version: String? = null

    @Relationship("dfu-package", resolve = false, relType = RelType.RELATED)
    var dfuPackage: DFUPackage? = null
}
