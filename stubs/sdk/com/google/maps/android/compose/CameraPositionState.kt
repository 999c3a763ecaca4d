// Stand-in for maps-compose's camera state (see GoogleMap): it keeps the camera position it is given
// (saved with the screen's state) and applies the camera updates given to animate, at once. The real
// CameraUpdate is opaque and CameraUpdateFactory needs a map renderer to make one: this state installs
// into the real factory (through its public hook, the one the maps initializer uses) a factory whose
// updates carry what they do to a position, so that CameraUpdateFactory.newLatLngZoom, newLatLng,
// newCameraPosition, zoomTo, zoomIn, zoomOut and zoomBy work and animate can apply them; updates that
// need screen pixels (bounds, scrollBy, zoom around a point) throw UnsupportedOperationException.
// It installs the same way a marker icon factory (BitmapDescriptorFactory) whose descriptors keep
// what they were made from (the placeholder map draws no icon). Called members only.
package com.google.maps.android.compose

import android.graphics.Bitmap
import android.os.IBinder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {

    var position: CameraPosition by mutableStateOf(position)

    /** True only while animate applies an update (moves are instant here). */
    var isMoving: Boolean by mutableStateOf(false)
        private set

    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        val next = CameraUpdates.apply(update, position)
        isMoving = true
        try {
            position = next
        } finally {
            isMoving = false
        }
    }

    init {
        CameraUpdates.install()
    }

    companion object {
        val Saver: Saver<CameraPositionState, CameraPosition> = Saver(
            save = { it.position },
            restore = { CameraPositionState(it) },
        )
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState().apply(init) }

private typealias Move = (CameraPosition) -> CameraPosition

internal object CameraUpdates {

    private val installed: Unit by lazy {
        CameraUpdateFactory.zza(Factory)
        BitmapDescriptorFactory.zza(Descriptors)
    }

    fun install() = installed

    fun apply(update: CameraUpdate, from: CameraPosition): CameraPosition {
        @Suppress("UNCHECKED_CAST")
        val move = ObjectWrapper.unwrap<Any?>(update.zza()) as? Move
            ?: throw IllegalArgumentException("This CameraUpdate was not made by the stand-in's factory")
        return move(from)
    }

    private fun wrap(move: Move): IObjectWrapper = ObjectWrapper.wrap(move)

    private fun zoom(from: CameraPosition, zoom: Float) = CameraPosition(from.target, zoom, from.tilt, from.bearing)

    private object Factory : ICameraUpdateFactoryDelegate {
        override fun newCameraPosition(position: CameraPosition) = wrap { position }
        override fun newLatLng(latLng: LatLng) = wrap { CameraPosition(latLng, it.zoom, it.tilt, it.bearing) }
        override fun newLatLngZoom(latLng: LatLng, zoom: Float) = wrap { CameraPosition(latLng, zoom, it.tilt, it.bearing) }
        override fun zoomTo(zoom: Float) = wrap { zoom(it, zoom) }
        override fun zoomIn() = wrap { zoom(it, it.zoom + 1f) }
        override fun zoomOut() = wrap { zoom(it, it.zoom - 1f) }
        override fun zoomBy(amount: Float) = wrap { zoom(it, it.zoom + amount) }
        override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = unsupported()
        override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = unsupported()
        override fun scrollBy(xPixel: Float, yPixel: Float) = unsupported()
        override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = unsupported()
        override fun asBinder(): IBinder? = null

        private fun unsupported(): IObjectWrapper =
            throw UnsupportedOperationException("The stand-in map has no screen projection for this camera update")
    }

    /** defaultMarker(), defaultMarker(hue), the asset/file/path names, fromBitmap and fromResource. */
    private object Descriptors : zzi {
        override fun zzd(): IObjectWrapper = ObjectWrapper.wrap("default")
        override fun zze(hue: Float): IObjectWrapper = ObjectWrapper.wrap(hue)
        override fun zzf(name: String): IObjectWrapper = ObjectWrapper.wrap(name)
        override fun zzg(bitmap: Bitmap): IObjectWrapper = ObjectWrapper.wrap(bitmap)
        override fun zzh(name: String): IObjectWrapper = ObjectWrapper.wrap(name)
        override fun zzi(name: String): IObjectWrapper = ObjectWrapper.wrap(name)
        override fun zzj(id: Int): IObjectWrapper = ObjectWrapper.wrap(id)
        override fun asBinder(): IBinder? = null
    }
}
