/*
 * Pairs a marker id with a class name string, both mutable.
 */
package paris.aveine.labs.androidapp.data.models

class RawMarkerData (
    var id: String,
    var className: String
)
