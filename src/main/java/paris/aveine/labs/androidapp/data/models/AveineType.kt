/*
 * Gathers the app's fixed vocabularies for wine, language, news and badges as nested enums under
 * one holder class. Most enums carry a value string, and a companion get turns an incoming string
 * or boolean back into a constant, usually falling back to a default instead of failing. Several
 * enums find their display text by indexing a string-array resource with the constant's ordinal,
 * so declaration order must match the order of items in that array. Color and BadgeType instead
 * hold resource IDs directly or choose them in exhaustive when expressions.
 */
package paris.aveine.labs.androidapp.data.models

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import paris.aveine.labs.androidapp.R

/**
 * Declares no members of its own and serves only as a namespace for the enums below.
 */
class AveineType {
    enum class Language(val value: String) {
        FRENCH("fr"),
        ENGLISH("en"),
        ITALIAN("it"),
        GERMAN("de"),
        KOREAN("ko"),
        CHINESE("zh"),
        JAPANESE("ja"),
        SPANISH("es"),
        DUTCH("nl"),;

        /**
         * Finds the label by position: FRENCH (ordinal 0) reads the first item of languages_array
         * and DUTCH (ordinal 8) the ninth. Reordering either the constants or the array shifts
         * every label, and an array with fewer than nine items throws
         * ArrayIndexOutOfBoundsException for the later constants.
         */
        fun getLocaleString(context: Context): String {
            return context.resources.getStringArray(R.array.languages_array)[ordinal]
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "EN" or "" both yield ENGLISH; callers
             * cannot tell an unsupported code from a real English code.
             */
            fun get(code: String): Language {
                return when (code) {
                    FRENCH.value -> FRENCH
                    ENGLISH.value -> ENGLISH
                    ITALIAN.value -> ITALIAN
                    GERMAN.value -> GERMAN
                    KOREAN.value -> KOREAN
                    CHINESE.value -> CHINESE
                    JAPANESE.value -> JAPANESE
                    SPANISH.value -> SPANISH
                    DUTCH.value -> DUTCH
                    else -> ENGLISH
                }
            }
        }
    }

    /**
     * value is the string compared verbatim in get; ROSE's carries an accented "é", so plain
     * "rose" does not match. colorId is a color resource.
     */
    enum class Color(val value: String, @ColorRes  val colorId: Int) {
        RED("red", R.color.wine_form_color_red),
        WHITE("white", R.color.wine_form_color_white),
        ROSE("rosé", R.color.wine_form_color_rose);

        companion object {
            /**
             * Unlike the other lookups here, returns null for a null or unmatched name instead of
             * a default, so callers must handle absence.
             */
            fun get(name: String?): Color? {
                return when {
                    name == RED.value -> RED
                    name == WHITE.value -> WHITE
                    name == ROSE.value -> ROSE
                    else -> null
                }
            }

            /**
             * These three when expressions have no else branch, so adding a Color constant stops
             * compilation until each one gets a resource for it.
             */
            @StringRes
            fun ressourceString(color: Color): Int {
                return when (color) {
                    RED -> R.string.wine_form_color_red
                    WHITE -> R.string.wine_form_color_white
                    ROSE -> R.string.wine_form_color_rose
                }
            }

            @DrawableRes
            fun ressourcesDrawable(color: Color): Int {
                return when (color) {
                    RED -> R.drawable.wine_color_draw_red
                    WHITE -> R.drawable.wine_color_draw_white
                    ROSE -> R.drawable.wine_color_draw_rose
                }
            }

            /**
             * Chooses from the wine_sheet strings, a set separate from the wine_form strings
             * returned by ressourceString.
             */
            @StringRes
            fun wineSheetResourceString(color: Color): Int {
                return when (color) {
                    RED -> R.string.wine_sheet_color_red
                    WHITE -> R.string.wine_sheet_color_white
                    ROSE -> R.string.wine_sheet_color_rose
                }
            }
        }
    }

    /**
     * Values mix languages and separators, such as "doux", "demi-sec" with a hyphen and
     * "extra_dry" with an underscore; get compares them exactly as written.
     */
    enum class SweetnessSpark(val value: String) {
        SWEET("doux"),
        SEMI_DRY("demi-sec"),
        DRY("sec"),
        EXTRA_DRY("extra_dry"),
        BRUT("brut"),
        EXTRA_BRUT("extra_brut"),
        BRUT_NATURE("brut_nature"),;

        /**
         * Same ordinal rule as Language: the sweetness_spark array must list its seven items in
         * SWEET to BRUT_NATURE order.
         */
        fun getLocaleString(context: Context): String {
            return context.resources.getStringArray(R.array.sweetness_spark)[ordinal]
        }

        companion object {
            /**
             * Unknown values fall back to DRY, so "demi_sec" with an underscore yields DRY rather
             * than SEMI_DRY.
             */
            fun get(value: String): SweetnessSpark {
                return when (value) {
                    SWEET.value -> SWEET
                    SEMI_DRY.value -> SEMI_DRY
                    DRY.value -> DRY
                    EXTRA_DRY.value -> EXTRA_DRY
                    BRUT.value -> BRUT
                    EXTRA_BRUT.value -> EXTRA_BRUT
                    BRUT_NATURE.value -> BRUT_NATURE
                    else -> DRY
                }
            }
        }
    }

    enum class SweetnessStill(val value: String) {
        SWEET("sweet"),
        MEDIUM("medium"),
        MEDIUM_DRY("medium_dry"),
        DRY("dry");

        /**
         * Indexes sweetness_still by ordinal, so that array's four items must follow SWEET,
         * MEDIUM, MEDIUM_DRY, DRY order.
         */
        fun getLocaleString(context: Context): String {
            return context.resources.getStringArray(R.array.sweetness_still)[ordinal]
        }

        companion object {
            /**
             * A real "dry" match and the fallback both return DRY, so the result alone cannot show
             * whether the input was recognised.
             */
            fun get(value: String): SweetnessStill {
                return when (value) {
                    SWEET.value -> SWEET
                    MEDIUM.value -> MEDIUM
                    MEDIUM_DRY.value -> MEDIUM_DRY
                    DRY.value -> DRY
                    else -> DRY
                }
            }
        }
    }

    enum class Effervescence(val value: String) {
        STILL("still"),
        BEADY("beady"),
        SEMI_SPARKLING("semi_sparkling"),
        SPARKLING("sparkling");

        companion object {
            /**
             * Any unrecognised string, including "", maps to STILL.
             */
            fun get(sparkling: String): Effervescence {
                return when {
                    sparkling == STILL.value -> STILL
                    sparkling == BEADY.value -> BEADY
                    sparkling == SEMI_SPARKLING.value -> SEMI_SPARKLING
                    sparkling == SPARKLING.value -> SPARKLING
                    else -> STILL
                }
            }
        }
    }

    /**
     * Carries no string and is built from a boolean, a two-state view beside the four-level
     * Effervescence.
     */
    enum class Sparkling {
        SPARKLING,
        STILL;

        companion object {
            fun get(sparkling: Boolean): Sparkling {
                return when (sparkling) {
                    true -> SPARKLING
                    false -> STILL
                }
            }
        }
    }

    enum class Organic {
        ORGANIC,
        NONORGANIC;

        /**
         * true maps to ORGANIC, false to NONORGANIC.
         */
        companion object {
            fun get(organic: Boolean): Organic {
                return when (organic) {
                    true -> ORGANIC
                    false -> NONORGANIC
                }
            }
        }
    }

    enum class Conventional {
        CONVENTIONAL,
        NATURAL;

        companion object {
            /**
             * false maps to NATURAL, so a non-conventional flag is read as natural.
             */
            fun get(conventional: Boolean): Conventional {
                return when (conventional) {
                    true -> CONVENTIONAL
                    false -> NATURAL
                }
            }
        }
    }

    /**
     * Has no companion lookup, so turning a stored string into a state needs a comparison against
     * value.
     */
    enum class ValidationState(val value: String) {
        PENDING("pending"),
        VALIDATED("validated"),
        REJECTED("rejected"),
    }

    /**
     * Values do not follow the constant names: RECOMMENDATION is "Suggestion", USERREVIEW
     * "Comment", SOCIALNETWORK "Instagram" and SCANWINE "Wine", all capitalised, so matching must
     * use these exact strings.
     */
    enum class NewsType(val value: String) {
        BLOG("Blog"),
        AMBASSADOR("Ambassador"),
        RECOMMENDATION("Suggestion"),
        USERREVIEW("Comment"),
        CHANGELOG("Changelog"),
        SOCIALNETWORK("Instagram"),
        SCANWINE("Wine"),
        FILLTASTINGPROFILE("FillTastingProfile"),
        BADGE("Badge"),
        MAP("AmbassadorMap")
    }

    /**
     * Each leveled family shares one textStringId across its four levels, while the icon and title
     * change per level. progressLimit gives the rising threshold for each level, e.g. red scans
     * need 1, 50, 100 and 500, while rose scans need 1, 25, 50 and 100. Constants that pass no
     * limit keep the default -1.
     */
    enum class BadgeType(val value: String, @DrawableRes val icoDrawableId: Int, @StringRes val titleStringId: Int, @StringRes val textStringId: Int, val progressLimit: Int = -1){
        /**
         * Levels run first, bronze, silver, gold in the drawable names, and the same order holds
         * in every family below.
         */
        SCANREDLEVEL1("scan_red_level_1", R.drawable.ic_badge_red_first, R.string.badge_scan_red_level_1, R.string.badge_scan_red_progress, 1),
        SCANREDLEVEL2("scan_red_level_2", R.drawable.ic_badge_red_bronze, R.string.badge_scan_red_level_2, R.string.badge_scan_red_progress, 50),
        SCANREDLEVEL3("scan_red_level_3", R.drawable.ic_badge_red_silver, R.string.badge_scan_red_level_3, R.string.badge_scan_red_progress, 100),
        SCANREDLEVEL4("scan_red_level_4", R.drawable.ic_badge_red_gold, R.string.badge_scan_red_level_4, R.string.badge_scan_red_progress, 500),
        SCANWHITELEVEL1("scan_white_level_1", R.drawable.ic_badge_white_first, R.string.badge_scan_white_level_1, R.string.badge_scan_white_progress, 1),
        SCANWHITELEVEL2("scan_white_level_2", R.drawable.ic_badge_white_bronze, R.string.badge_scan_white_level_2, R.string.badge_scan_white_progress, 50),
        SCANWHITELEVEL3("scan_white_level_3", R.drawable.ic_badge_white_silver, R.string.badge_scan_white_level_3, R.string.badge_scan_white_progress, 100),
        SCANWHITELEVEL4("scan_white_level_4", R.drawable.ic_badge_white_gold, R.string.badge_scan_white_level_4, R.string.badge_scan_white_progress, 500),
        SCANROSELEVEL1("scan_rose_level_1", R.drawable.ic_badge_rose_first, R.string.badge_scan_rose_level_1, R.string.badge_scan_rose_progress, 1),
        SCANROSELEVEL2("scan_rose_level_2", R.drawable.ic_badge_rose_bronze, R.string.badge_scan_rose_level_2, R.string.badge_scan_rose_progress, 25),
        SCANROSELEVEL3("scan_rose_level_3", R.drawable.ic_badge_rose_silver, R.string.badge_scan_rose_level_3, R.string.badge_scan_rose_progress, 50),
        SCANROSELEVEL4("scan_rose_level_4", R.drawable.ic_badge_rose_gold, R.string.badge_scan_rose_level_4, R.string.badge_scan_rose_progress, 100),
        BLOGLEVEL1("blog_level_1", R.drawable.ic_badge_blog_first, R.string.badge_blog_level_1, R.string.badge_blog_progress, 1),
        BLOGLEVEL2("blog_level_2", R.drawable.ic_badge_blog_bronze, R.string.badge_blog_level_2, R.string.badge_blog_progress, 5),
        BLOGLEVEL3("blog_level_3", R.drawable.ic_badge_blog_silver, R.string.badge_blog_level_3, R.string.badge_blog_progress, 10),
        BLOGLEVEL4("blog_level_4", R.drawable.ic_badge_blog_gold, R.string.badge_blog_level_4, R.string.badge_blog_progress, 20),
        /**
         * Wine form thresholds climb from 200 straight to 1000 at level 4, a far larger final step
         * than the other families.
         */
        WINEFORMLEVEL1("wine_form_level_1", R.drawable.ic_badge_form_first, R.string.badge_wine_form_level_1, R.string.badge_wine_form_progress, 1),
        WINEFORMLEVEL2("wine_form_level_2", R.drawable.ic_badge_form_bronze, R.string.badge_wine_form_level_2, R.string.badge_wine_form_progress, 100),
        WINEFORMLEVEL3("wine_form_level_3", R.drawable.ic_badge_form_silver, R.string.badge_wine_form_level_3, R.string.badge_wine_form_progress, 200),
        WINEFORMLEVEL4("wine_form_level_4", R.drawable.ic_badge_form_gold, R.string.badge_wine_form_level_4, R.string.badge_wine_form_progress, 1000),
        TASTINGNOTELEVEL1("tasting_note_level_1", R.drawable.ic_badge_tasting_first, R.string.badge_tasting_note_level_1, R.string.badge_tasting_note_progress, 1),
        TASTINGNOTELEVEL2("tasting_note_level_2", R.drawable.ic_badge_tasting_bronze, R.string.badge_tasting_note_level_2, R.string.badge_tasting_note_progress, 100),
        TASTINGNOTELEVEL3("tasting_note_level_3", R.drawable.ic_badge_tasting_silver, R.string.badge_tasting_note_level_3, R.string.badge_tasting_note_progress, 200),
        TASTINGNOTELEVEL4("tasting_note_level_4", R.drawable.ic_badge_tasting_gold, R.string.badge_tasting_note_level_4, R.string.badge_tasting_note_progress, 500),
        /**
         * From here on, each of these six constants omits progressLimit, so it stays -1, and none
         * has a level suffix in its value.
         */
        BACKER("backer", R.drawable.ic_badge_backer, R.string.badge_backer, R.string.badge_backer_progress),
        FAVORITE("favorite", R.drawable.ic_badge_favorite, R.string.badge_favorite, R.string.badge_favorite_progress),
        AERATOR("aerator", R.drawable.ic_badge_aerator, R.string.badge_aerator, R.string.badge_aerator_progress),
        AERATORRENAME("aerator_rename", R.drawable.ic_badge_rename_aer, R.string.badge_aerator_rename, R.string.badge_aerator_rename_progress),
        SEARCHWINE("search_wine", R.drawable.ic_badge_search, R.string.badge_search_wine, R.string.badge_search_wine_progress),
        TASTINGPROFILE("tasting_profile", R.drawable.ic_badge_tasting_profile, R.string.badge_tasting_profile, R.string.badge_tasting_profile_progress),
    }
}
