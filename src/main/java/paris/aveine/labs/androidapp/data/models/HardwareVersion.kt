/*
 * Maps a JSON:API hardware-versions resource, with model and version strings and links to the
 * latest bootloader and firmware, ignoring unknown attributes.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("hardware-versions")
class HardwareVersion() {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("model")
    var model: String? = null

    @JsonProperty("version")
    var version: String? = null

    /**
     * The JSON keys latest-bootloader and latest-firmware fill the lts fields, and with resolve
     * off they are not fetched through relationship links.
     */
    @Relationship(value = "latest-bootloader", relType = RelType.RELATED, resolve = false)
    var ltsBootloader: BootloaderVersion? = null

    @Relationship(value = "latest-firmware", relType = RelType.RELATED, resolve = false)
    var ltsFirmware: FirmwareVersion? = null
}
