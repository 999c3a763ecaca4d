/*
 * Describes one bootloader version from the "bootloader-versions" resource: its version string and
 * a link to its DFU package.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("bootloader-versions")
class BootloaderVersion {
    @Id
    @JsonProperty("id")
    var id: String? = null

    /**
     * With resolve = false the converter does not follow the related link, so dfuPackage is filled
     * only from data already in the response.
     */
    @Relationship(value = "dfu-package",resolve = false, relType = RelType.RELATED)
    var dfuPackage: DFUPackage? = null

    @JsonProperty("version")
    var version: String? = null
}
