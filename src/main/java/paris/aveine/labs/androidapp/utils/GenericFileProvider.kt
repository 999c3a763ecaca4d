/*
 * Empty FileProvider subclass; all content-URI file sharing comes from the androidx FileProvider
 * it extends.
 */
package paris.aveine.labs.androidapp.utils

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
