/*
 * Resolves a Country to the drawable of its flag. A private table maps lowercase two-letter codes
 * to resources. getFlagDrawableId lowercases the country's code before looking it up and returns
 * null when the code is null or has no entry.
 */
package paris.aveine.labs.androidapp.utils

import java.util.Locale

import androidx.annotation.DrawableRes

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Country

object CountryFlagsTools {
    /**
     * Keys must stay lowercase because lookups lowercase their input first. The resource names
     * `as`, `in` and `is` are Kotlin keywords, so they need backticks.
     */
    private val COUNTRY_FLAGS_RESSOURCE = mapOf(
        "ad" to R.drawable.ad,
        "ae" to R.drawable.ae,
        "af" to R.drawable.af,
        "ag" to R.drawable.ag,
        "ai" to R.drawable.ai,
        "al" to R.drawable.al,
        "am" to R.drawable.am,
        "ao" to R.drawable.ao,
        "ar" to R.drawable.ar,
        "as" to R.drawable.`as`,
        "at" to R.drawable.at,
        "au" to R.drawable.au,
        "ba" to R.drawable.ba,
        "be" to R.drawable.be,
        "bg" to R.drawable.bg,
        "br" to R.drawable.br,
        "ca" to R.drawable.ca,
        "ch" to R.drawable.ch,
        "cl" to R.drawable.cl,
        "cn" to R.drawable.cn,
        "co" to R.drawable.co,
        "cr" to R.drawable.cr,
        "cv" to R.drawable.cv,
        "cy" to R.drawable.cy,
        "de" to R.drawable.de,
        "dk" to R.drawable.dk,
        "dz" to R.drawable.dz,
        "eg" to R.drawable.eg,
        "eh" to R.drawable.eh,
        "es" to R.drawable.es,
        "fi" to R.drawable.fi,
        "fr" to R.drawable.fr,
        "gb" to R.drawable.gb,
        "gr" to R.drawable.gr,
        "hk" to R.drawable.hk,
        "hr" to R.drawable.hr,
        "hu" to R.drawable.hu,
        "id" to R.drawable.id,
        "ie" to R.drawable.ie,
        "il" to R.drawable.il,
        "in" to R.drawable.`in`,
        "ir" to R.drawable.ir,
        "is" to R.drawable.`is`,
        "it" to R.drawable.it,
        "jp" to R.drawable.jp,
        "ke" to R.drawable.ke,
        "kr" to R.drawable.kr,
        "kz" to R.drawable.kz,
        "lb" to R.drawable.lb,
        "li" to R.drawable.li,
        "lu" to R.drawable.lu,
        "ma" to R.drawable.ma,
        "md" to R.drawable.md,
        "me" to R.drawable.me,
        "mt" to R.drawable.mt,
        "mx" to R.drawable.mx,
        "na" to R.drawable.na,
        "nl" to R.drawable.nl,
        "no" to R.drawable.no,
        "pa" to R.drawable.pa,
        "pe" to R.drawable.pe,
        "pt" to R.drawable.pt,
        "py" to R.drawable.py,
        "ro" to R.drawable.ro,
        "rs" to R.drawable.rs,
        "se" to R.drawable.se,
        "sg" to R.drawable.sg,
        "si" to R.drawable.si,
        "sk" to R.drawable.sk,
        "sy" to R.drawable.sy,
        "th" to R.drawable.th,
        "tn" to R.drawable.tn,
        "to" to R.drawable.to,
        "tr" to R.drawable.tr,
        "tz" to R.drawable.tz,
        "ua" to R.drawable.ua,
        "us" to R.drawable.us,
        "uy" to R.drawable.uy,
        "ve" to R.drawable.ve,
        "vn" to R.drawable.vn,
        "ye" to R.drawable.ye,
        "za" to R.drawable.za,
        "zm" to R.drawable.zm,
        "zw" to R.drawable.zw
    )

    /**
     * Locale.ROOT keeps lowercasing independent of the device language; under a Turkish locale,
     * default lowercasing would turn "IT" into a dotless-i string and miss the "it" entry. For
     * example, code "FR" becomes "fr" and returns R.drawable.fr, while "XX" or a null code returns
     * null.
     */
    @DrawableRes
    fun getFlagDrawableId(country: Country): Int? =
        country.code?.lowercase(Locale.ROOT)?.let { COUNTRY_FLAGS_RESSOURCE[it] }
}
