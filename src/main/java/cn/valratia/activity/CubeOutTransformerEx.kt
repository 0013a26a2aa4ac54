/*
 * Animates pager pages as a vertical cube. transformPage cancels the pager's horizontal slide,
 * moves the page vertically by its position and passes the position, clamped to [-1, 1], to
 * onTransform. onTransform then tilts the page around its top or bottom edge.
 */
package cn.valratia.activity

import android.view.View

import com.ToxicBakery.viewpager.transforms.ABaseTransformer

open class CubeOutTransformerEx @JvmOverloads constructor(private val cameraDistance: Int = 20) : ABaseTransformer() {
    private var yOffset = 0.0f
    /**
     * Pins the offset to [-1, 1], so 1.7 becomes 1.0 and -3 becomes -1.0, and the tilt never
     * passes 90 degrees.
     */
    private fun clampOffset(offset: Float): Float {
        return if (offset < -1.0f) {
            -1.0f
        } else if (offset > 1.0f) {
            1.0f
        } else {
            offset
        }
    }

    // Translation follows the unclamped offset, rotation uses the offset clamped to [-1, 1]
    override fun transformPage(view: View, position: Float) {
        val offset = position
        val clampedOffset = clampOffset(offset)
        // At position -0.5 on a 1080-pixel-wide page this gives +540, which cancels the horizontal
        // shift.
        view.translationX = view.width * -offset
        yOffset = view.height * offset
        view.translationY = yOffset
        onTransform(view, clampedOffset)
    }

    override fun isPagingEnabled(): Boolean {
        return true
    }

    protected override fun onTransform(page: View, position: Float) {
        // The camera distance scales with page height: the default 20 on an 800-pixel page gives
        // 16000.
        page.cameraDistance = (cameraDistance * page.height).toFloat()
        // Pages to the left pivot on their bottom edge and all other pages pivot on their top
        // edge, so adjacent faces meet at a shared edge.
        page.pivotY = if (position < 0) page.height.toFloat() else 0f
        page.pivotX = page.width * 0.5f
        // Position -0.5 gives +45 degrees, and position 1 gives -90 degrees (edge-on).
        page.rotationX = -90f * position
    }
}
