/*
 * Models a blog article, either read from the "blog-articles" JSON:API resource or built by hand
 * from four strings. The payload keys "picture" and "excerpt" are stored in banner and content, so
 * the field names differ from the JSON.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

import paris.aveine.labs.androidapp.utils.StringTools

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("blog-articles")
class BlogArticle {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("picture")
    var banner: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("excerpt")
    var content: String? = null

    var description: String? = null

    @JsonProperty("published-at")
    var publishedAt: String? = null

    @JsonProperty("lang")
    var language: String? = null

    @JsonProperty("url")
    var url: String? = null


    /**
     * Leaves every field null. Jackson needs a no-argument constructor to create the object before
     * it fills the fields.
     */
    constructor() {}
    /**
     * Description and content pass through StringTools.stripHtml, while url and title are stored
     * as given; id, banner, publishedAt and language stay null.
     */
    constructor(description: String, url: String, content: String, title: String) {
        this.description = StringTools.stripHtml(description)
        this.url = url
        this.content = StringTools.stripHtml(content)
        this.title = title
    }
}
