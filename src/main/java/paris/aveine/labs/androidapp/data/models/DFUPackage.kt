/*
 * Describes a device firmware update package from the "dfu-packages" JSON:API resource. It holds a
 * translated description, three nullable flags (firmware, softDevice, bootloader), zip, bin and
 * dat URLs, and a link to its target hardware version.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("dfu-packages")
class DFUPackage {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("name")
    var name: String? = null

    /**
     * This is a boxed Boolean, so a key missing from the payload leaves it null rather than false;
     * the same holds for softDevice and bootloader.
     */
    @JsonProperty("firmware")
    var firmware: Boolean? = null

    @JsonProperty("soft-device")
    var softDevice: Boolean? = null

    @JsonProperty("bootloader")
    var bootloader: Boolean? = null

    @JsonProperty("description")
    var description: Translation? = null
    
    @JsonProperty("url-zip")
    var url: String? = null

    @JsonProperty("url-bin")
    var urlBin: String? = null

    @JsonProperty("url-dat")
    var urlDat: String? = null

    /**
     * The converter does not fetch this link, so it is filled only from data present in the same
     * response.
     */
    @Relationship(value = "target-hardware", resolve = false, relType = RelType.RELATED)
    var targetHardware: HardwareVersion? = null

    /**
     * Gives the zip URL, or an empty string when none is set, so printing a package never shows
     * "null".
     */
    override fun toString(): String {
        return url ?: ""
    }
}
