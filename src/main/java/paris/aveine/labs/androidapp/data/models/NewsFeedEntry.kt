/*
 * Maps a JSON:API newsfeed-entries resource: a kind string plus optional links to related
 * resources such as a wine, comment, blog article or profile. The type property turns the raw kind
 * string into a NewsType constant.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import paris.aveine.labs.androidapp.data.models.AveineType.NewsType

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("newsfeed-entries")
class NewsFeedEntry {
    @Id
    @JsonProperty("id")
    var id: String? = null
    @JsonProperty("kind")
    var kind: String? = null
    /**
     * Every relationship here has resolve off, so related resources are not fetched through their
     * links and may stay null.
     */
    @Relationship("ambassador", relType = RelType.RELATED, resolve = false)
    var ambassador: Ambassador? = null
    @Relationship("blog", relType = RelType.RELATED, resolve = false)
    var blogArticle: BlogArticle? = null
    @Relationship("changelog", relType = RelType.RELATED, resolve = false)
    var changelog: Changelog? = null
    @Relationship("comment", relType = RelType.RELATED, resolve = false)
    var comment: WineUserComment? = null
    @Relationship("wine", relType = RelType.RELATED, resolve = false)
    var wine: Wine? = null
    /**
     * The JSON key media fills the instagram field.
     */
    @Relationship("media", relType = RelType.RELATED, resolve = false)
    var instagram: InstaMedia? = null
    @Relationship("profile", relType = RelType.RELATED, resolve = false)
    var profile: UserProfile? = null

    /**
     * Compares kind with each listed constant's value in order and returns the first match, so a
     * kind equal to NewsType.BLOG.value yields BLOG. A kind that matches none of the ten listed
     * values gives null, and a new NewsType needs its own branch here before it can ever be
     * returned.
     */
    val type: NewsType?
        get() = when (kind) {
            NewsType.USERREVIEW.value -> NewsType.USERREVIEW
            NewsType.SOCIALNETWORK.value -> NewsType.SOCIALNETWORK
            NewsType.SCANWINE.value -> NewsType.SCANWINE
            NewsType.RECOMMENDATION.value -> NewsType.RECOMMENDATION
            NewsType.BLOG.value -> NewsType.BLOG
            NewsType.AMBASSADOR.value -> NewsType.AMBASSADOR
            NewsType.CHANGELOG.value -> NewsType.CHANGELOG
            NewsType.FILLTASTINGPROFILE.value -> NewsType.FILLTASTINGPROFILE
            NewsType.BADGE.value -> NewsType.BADGE
            NewsType.MAP.value -> NewsType.MAP
            else -> null
        }
}
