/*
 * Renders a line chart with smoothed cubic curves, circle markers drawn from prebuilt bitmaps, a
 * highlight indicator and filled areas, including bands between upper and low values for
 * ValueRangePair sets. drawData draws the indicator for the last highlight, then calls drawValues
 * for the markers, then draws entry icons. drawCubicBezier builds its curve in value coordinates
 * and hands a copy to drawCubicFill, then converts the curve to pixels and strokes it on
 * bitmapCanvas. drawFilledPath fills straight-segment areas chunk by chunk. renderPaint,
 * borderPaint and the scratch path are shared, so each drawing step sets the paint state it needs
 * first.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.torvodor.app.ui.charts.components.llLineChart.LLLineChartView
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs
import kotlin.math.max

class CubicLineRenderer(
    graph: LLLineChartView,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) :
    LineRendererBase(graph, animator, viewPortHandler) {
    /**
     * Scratch path that drawData reuses for the indicator triangle and lines; it is reset before
     * each shape.
     */
    val path = Path()
    /**
     * Scratch x,y pair that pointValuesToPixel converts in place during drawValues.
     */
    val points = FloatArray(2)

    init {
        // Round caps apply to every stroke made with renderPaint unless a later step changes them.
        renderPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun drawData(c: Canvas) {
        val lineData = chart.lineData
        val graph = chart as LLLineChartView
        val highlighted = graph.highlighted
        // Only the last highlight counts. A null or empty array means no indicator is drawn,
        // though markers and icons still are.
        val highlight = if (!highlighted.isNullOrEmpty()) highlighted[highlighted.size - 1] else null
        if (lineData != null && highlight != null) {
            val entry = lineData.getEntryForHighlight(highlight)
            // Picks the first data set whose lookup at the entry's x and y returns an entry with
            // the identical data object and coordinates equal within Utils.FLOAT_EPSILON. The any
            // succeeds on its first matching pass, and a set with no entries never matches.
            val derived = if (entry != null) lineData.dataSets.firstNotNullOfOrNull { set ->
                (set as DataSetBase).takeIf {
                    (0 until it.entryCount).any { _ ->
                        // Same data object and x/y equal within the float epsilon
                        val candidate = it.getEntryForXValue(entry.x, entry.y)
                        candidate != null && candidate.data === entry.data &&
                                !(abs(candidate.x - entry.x) > Utils.FLOAT_EPSILON) &&
                                !(abs(candidate.y - entry.y) > Utils.FLOAT_EPSILON)
                    }
                }
            } else null
            val indicatorSet = derived as LineDataSet?
            if (entry != null && indicatorSet != null && indicatorSet.isHighlightEnabled) {
                val entryIndex = indicatorSet.getEntryIndex(entry)
                animationBounds.set(chart, indicatorSet)
                // Grey by default. When the set draws values, the indicator takes the circle color
                // of the highlighted entry so that it matches its marker.
                var indicatorColor = Color.parseColor("#757575")
                if (indicatorSet.isDrawValuesEnabled) {
                    indicatorColor = indicatorSet.getCircleColor(entryIndex)
                }
                val trans = chart.getTransformer(indicatorSet.axisDependency)
                // Y is scaled by the animation phase so the indicator sits on the animated line
                // rather than on the final value.
                val px = trans.getPixelForValues(entry.x, entry.y * animator.phaseY)
                val indicatorX = px.x.toFloat()
                val indicatorY = px.y.toFloat()
                c.save()
                // The highlight line settings go on borderPaint, which both the vertical and the
                // horizontal line use.
                borderPaint.color = indicatorSet.highLightColor
                borderPaint.strokeWidth = indicatorSet.highlightLineWidth
                borderPaint.pathEffect = indicatorSet.dashPathEffectHighlight
                // A filled triangle hangs from the top edge, and a vertical line runs from its tip
                // to the content bottom. With a 30 px indicatorHeight at indicatorX 200, the
                // triangle spans x 170 to 230 at y 0 and points down to (200, 30).
                if (indicatorSet.isDrawVerticalHighlightIndicatorEnabled) {
                    renderPaint.style = Paint.Style.FILL
                    renderPaint.color = indicatorColor
                    val indicatorHeight = Utils.convertDpToPixel(10f)
                    path.reset()
                    path.moveTo(indicatorX - indicatorHeight, 0f)
                    path.lineTo(indicatorX + indicatorHeight, 0f)
                    path.lineTo(indicatorX, indicatorHeight)
                    path.close()
                    c.drawPath(path, renderPaint)
                    path.reset()
                    path.moveTo(indicatorX, indicatorHeight)
                    path.lineTo(indicatorX, viewPortHandler.contentRect.bottom)
                    c.drawPath(path, borderPaint)
                }
                if (indicatorSet.isDrawHorizontalHighlightIndicatorEnabled) {
                    path.reset()
                    // Horizontal line across the full content width at the entry's pixel y.
                    path.moveTo(viewPortHandler.contentRect.left, indicatorY)
                    path.lineTo(viewPortHandler.contentRect.right, indicatorY)
                    c.drawPath(path, borderPaint)
                }
                c.restore()
            }
        }

        // Markers come after the indicator so they are painted on top of it; drawValues saves and
        // restores the canvas itself.
        drawValues(c)
        c.save()
        renderPaint.style = Paint.Style.FILL
        points[1] = 0f
        points[0] = points[1]

        for (dataSet in chart.lineData.dataSets) {
            val lineDataSet = dataSet as LineDataSet
            if (lineDataSet.isVisible) {
                if (lineDataSet.isDrawIconsEnabled && lineDataSet.entryCount != 0) {
                    val trans1 = chart.getTransformer(lineDataSet.axisDependency)
                    animationBounds.set(chart, lineDataSet)
                    // Returns interleaved x,y pixel pairs for the visible entries, so pair j / 2
                    // belongs to entry min + j / 2; for example, j = 4 maps to min + 2.
                    val values = trans1.generateTransformedValuesLine(
                        lineDataSet,
                        animationBounds.min,
                        animationBounds.max
                    )
                    // A pooled copy of the dp offset, converted to pixels here and returned to the
                    // pool after the loop.
                    val iconsOffset = MPPointF.getInstance(lineDataSet.iconsOffset)
                    iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
                    iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)
                    var j = 0
                    while (j < values.size) {
                        val x = values[j] + iconsOffset.x
                        val y = values[j + 1] + iconsOffset.y
                        val entry = lineDataSet.getEntryForIndex(animationBounds.min + j / 2)
                        if (entry.icon != null && lineDataSet.isDrawIconsEnabled) {
                            val icon = entry.icon
                            Utils.drawImage(
                                c,
                                icon,
                                x.toInt(),
                                y.toInt(),
                                icon.intrinsicWidth,
                                icon.intrinsicHeight
                            )
                        }
                        j += 2
                    }
                    MPPointF.recycleInstance(iconsOffset)
                }
            }
        }
        c.restore()
    }

    override fun drawValues(c: Canvas) {
        c.save()
        renderPaint.style = Paint.Style.FILL
        val phaseY = animator.phaseY
        points[1] = 0f
        points[0] = points[1]

        for ((dataSetIndex, dataSet) in chart.lineData.dataSets.withIndex()) {
            val lineDataSet = dataSet as LineDataSet
            if (lineDataSet.isVisible) {
                if (lineDataSet.isDrawValuesEnabled && lineDataSet.entryCount != 0) {
                    // circlePaint carries the hole color, which createCircleBitmap uses when it
                    // draws holes.
                    circlePaint.color = lineDataSet.circleHoleColor
                    val trans1 = chart.getTransformer(lineDataSet.axisDependency)
                    animationBounds.set(chart, lineDataSet)
                    val indicatorRadius = lineDataSet.circleRadius
                    val indicatorHoleRadius = lineDataSet.circleHoleRadius
                    // A hole is drawn only when it is enabled and its radius lies strictly between
                    // 0 and the circle radius.
                    val hasValidHole = lineDataSet.isDrawCircleHoleEnabled &&
                            indicatorHoleRadius < indicatorRadius &&
                            indicatorHoleRadius > 0f
                    // When the hole color equals this fixed value, markers are drawn as rings with
                    // a cut-out hole instead of a painted hole.
                    val hasTransparentDefaultHole =
                        hasValidHole && lineDataSet.circleHoleColor == 1122867
                    // The cache is created fresh for each set on each call and starts empty, so a
                    // bitmap is built for each circle color whenever circleColorCount is above 0.
                    val bitmapCache = CircleBitmapCache()
                    if (bitmapCache.bitmaps.size != lineDataSet.circleColorCount) {
                        bitmapCache.bitmaps = arrayOfNulls(lineDataSet.circleColorCount)
                        val indicatorColorCount = lineDataSet.circleColorCount
                        for (indicatorColorIndex in 0 until indicatorColorCount) {
                            bitmapCache.bitmaps[indicatorColorIndex] =
                                bitmapCache.createCircleBitmap(
                                    lineDataSet,
                                    indicatorRadius,
                                    indicatorColorIndex,
                                    hasTransparentDefaultHole,
                                    indicatorHoleRadius,
                                    hasValidHole
                                )
                        }
                    }

                    val indicator = (chart as LLLineChartView).highlighted?.lastOrNull()
                    // Inclusive last visible index, equal to min plus range.
                    val lastIndex = animationBounds.range + animationBounds.min

                    for (index in animationBounds.min..lastIndex) {
                        // The loop stops at the first index that has no entry.
                        val entry = lineDataSet.getEntryForIndex(index) ?: break
                        points[0] = entry.x
                        points[1] = entry.y * phaseY
                        trans1.pointValuesToPixel(points)
                        // Bitmaps cycle through the colors: with 3 circle colors, entry 4 uses
                        // bitmap 4 % 3 = 1.
                        var cachedBitmap = bitmapCache.bitmaps[index % bitmapCache.bitmaps.size]
                        var currentRadius = indicatorRadius
                        // The highlighted entry is matched by data set index and by the entry
                        // found at the highlight's x and y. It gets a fresh bitmap at 1.5 times
                        // the size, so a 4 px radius becomes 6 px and a 2 px hole becomes 3 px.
                        if (lineDataSet.isHighlightEnabled && indicator != null &&
                            indicator.dataSetIndex == dataSetIndex &&
                            lineDataSet.getEntryForXValue(indicator.x, indicator.y) == entry
                        ) {
                            currentRadius = indicatorRadius * 1.5f
                            // Unlike the cached bitmaps, this bitmap looks up its color by the
                            // entry index itself rather than by the remainder.
                            cachedBitmap = bitmapCache.createCircleBitmap(
                                lineDataSet,
                                currentRadius,
                                index,
                                hasTransparentDefaultHole,
                                indicatorHoleRadius * 1.5f,
                                hasValidHole
                            )
                        }
                        cachedBitmap?.let {
                            // The bitmap's top-left corner is moved back by the radius so the
                            // circle surrounds the point.
                            c.drawBitmap(it, points[0] - currentRadius, points[1] - currentRadius, null)
                        }
                        if (index == lastIndex) {
                            break
                        }
                    }
                }
            }
        }
        c.restore()
    }

    override fun drawCubicBezier(dataSet: LineDataSet) {
        // Without a chart, the base class draws the curve instead.
        if (chart == null) {
            super.drawCubicBezier(dataSet)
            return
        }
        renderPaint.strokeJoin = Paint.Join.ROUND
        renderPaint.strokeCap = Paint.Cap.ROUND
        // trans holds the Y animation phase and multiplies every y coordinate below.
        val trans = animator.phaseY
        val trans1 = chart.getTransformer(dataSet.axisDependency)
        animationBounds.set(chart, dataSet)
        val intensity = dataSet.cubicIntensity
        cubicPath.reset()
        // A curve needs a range of at least 1, meaning two visible entries. Otherwise cubicPath
        // stays empty, but it is still filled and stroked below.
        if (animationBounds.range >= 1) {
            // The path starts at the entry at min. prevPrev is the entry before it, or the same
            // entry when min is 0.
            val firstIndex = animationBounds.min + 1

            var prevPrev: Entry? = dataSet.getEntryForIndex(max(firstIndex - 2, 0))
            // A missing start entry ends the method with nothing drawn.
            val first = dataSet.getEntryForIndex(max(firstIndex - 1, 0)) ?: return
            var prev: Entry? = first
            var cur: Entry? = first
            cubicPath.moveTo(first.x, first.y * trans)
            for (index in IntProgression.fromClosedRange(
                animationBounds.min + 1,
                animationBounds.range + animationBounds.min,
                1
            )) {
                prev = cur
                cur = dataSet.getEntryForIndex(index)
                // At the end of the data set, next is clamped to the current index, so the last
                // segment's tangent uses cur as its own successor.
                val nextIndex = if (index + 1 < dataSet.entryCount) index + 1 else index
                val next = dataSet.getEntryForIndex(nextIndex)
                // The first control point is prev plus intensity times (cur minus prevPrev), and
                // the second is cur minus intensity times (next minus prev). With intensity 0.2,
                // prevPrev.x 0 and cur.x 2, the first control x is prev.x + 0.4. A missing entry
                // skips that segment.
                prevPrev?.let { pp -> cur?.let { c -> prev?.let { p -> next?.let { n ->
                    val prevDx = (c.x - pp.x) * intensity
                    val prevDy = (c.y - pp.y) * intensity
                    val curDx = (n.x - p.x) * intensity
                    val curDy = (n.y - p.y) * intensity
                    cubicPath.cubicTo(p.x + prevDx, (p.y + prevDy) * trans, c.x - curDx, (c.y - curDy) * trans, c.x, c.y * trans)
                } } } }
                // prevPrev trails prev by one step, ready for the next segment.
                prevPrev = prev
            }
            // Range sets continue back along their low values, so the path encloses the band.
            val pair = dataSet as? ValueRangePair
            if (pair != null) {
                // Walk the low values backwards to close the band
                val lastIndex = animationBounds.min + animationBounds.range
                // Both low trackers start at the last visible index. If that low value is missing,
                // the method returns before any fill or stroke.
                var bPrevPrev: Entry? = pair.getLowValueAt(lastIndex)
                var bPrev: Entry? = pair.getLowValueAt(lastIndex)
                if (bPrevPrev == null || bPrev == null) {
                    return
                }
                // Straight drop from the last upper point to the last low point.
                cubicPath.lineTo(bPrevPrev.x, bPrevPrev.y * trans)
                var bCur: Entry?
                for (index in IntProgression.fromClosedRange(
                    lastIndex - 1,
                    animationBounds.min,
                    -1
                )) {
                    bCur = pair.getLowValueAt(index)
                    // At index 0, the successor is clamped to the same low value.
                    val nextIndex = if (index - 1 >= 0) index - 1 else index
                    val nextBValue = pair.getLowValueAt(nextIndex)
                    if (bPrevPrev != null && bCur != null && bPrev != null && nextBValue != null) {
                        val prevDx = (bCur.x - bPrevPrev.x) * intensity
                        val prevDy = (bCur.y - bPrevPrev.y) * intensity
                        val curDx = (nextBValue.x - bPrev.x) * intensity
                        val curDy = (nextBValue.y - bPrev.y) * intensity
                        cubicPath.cubicTo(bPrev.x + prevDx, (bPrev.y + prevDy) * trans, bCur.x - curDx, (bCur.y - curDy) * trans, bCur.x, bCur.y * trans)
                    }
                    // A null bCur also blocks later segments until the trackers hold values again.
                    bPrevPrev = bPrev
                    bPrev = bCur
                }
            }
        }
        // The fill works on a copy taken while cubicPath is still in value coordinates, since
        // drawCubicFill closes and converts its own path. bitmapCanvas must be set by this point.
        if (dataSet.isDrawFilledEnabled) {
            cubicFillPath.reset()
            cubicFillPath.addPath(cubicPath)

            drawCubicFill(bitmapCanvas!!, dataSet, cubicFillPath, trans1, animationBounds)
            renderPaint.style = Paint.Style.STROKE
        } else {
            renderPaint.style = Paint.Style.STROKE
        }
        renderPaint.color = dataSet.color
        // Converting only after the copy is taken means the fill and the stroke each convert a
        // separate path.
        trans1.pathValueToPixel(cubicPath)
        bitmapCanvas!!.drawPath(cubicPath, renderPaint)
        // Later strokes with renderPaint start with no path effect.
        renderPaint.pathEffect = null
    }

    override fun drawCubicFill(
        c: Canvas,
        dataSet: LineDataSet,
        spline: Path,
        trans: ValueTransformer,
        bounds: XBounds
    ) {
        c.save()
        // Ordinary sets are closed down to the fill line, with the right edge at the last visible
        // entry's x and the left edge at the first. Range sets already return along their low
        // values, so close() alone finishes the band.
        if (dataSet as? ValueRangePair == null) {
            val fillMin = dataSet.fillFormatter.getFillLinePosition(dataSet, chart)
            spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).x, fillMin)
            spline.lineTo(dataSet.getEntryForIndex(bounds.min).x, fillMin)
        }
        spline.close()
        // Converted after closing, so the added fill-line points go through the same
        // value-to-pixel transform.
        trans.pathValueToPixel(spline)
        dataSet.fillDrawable
        FillRenderer.drawFill(c, spline, dataSet.fillColor, dataSet.fillAlpha)
        c.restore()
    }

    override fun drawFilledPath(
        c: Canvas,
        dataSet: LineDataSet,
        trans: ValueTransformer,
        bounds: XBounds
    ) {
        c.save()
        val filled = filledPath
        val minX = bounds.min
        val maxX = bounds.min + bounds.range
        var x = minX
        // Fill in chunks of 128 entries
        do {
            // Chunks share their boundary entry so the fills meet without gaps. With min 0 and max
            // 300, the chunks are 0..128, 128..256 and 256..300. The next pass has low 384 above
            // high 300, draws nothing and ends the loop.
            val low = x
            x += 128
            var high = x
            if (x > maxX) {
                high = maxX
            }
            if (low <= high) {
                val fillMin = dataSet.fillFormatter.getFillLinePosition(dataSet, chart)
                val phaseY = animator.phaseY
                // In stepped mode, each point is reached by a horizontal run at the previous y
                // followed by a vertical move, so (1, 5) to (2, 8) passes through (2, 5).
                val isSteppedMode = dataSet.fillFormatterType == 2
                filled.reset()
                val pointAt = dataSet.getEntryForIndex(low)
                // Starts on the fill line under the chunk's first entry and rises to that entry.
                filled.moveTo(pointAt.x, fillMin)
                filled.lineTo(pointAt.x, pointAt.y * phaseY)
                var lastPoint: Entry? = null
                var prevPoint: IconHolder? = pointAt

                for (currentIndex in (low + 1)..high) {
                    // Every index up to high must have an entry, or the !! throws.
                    val current = dataSet.getEntryForIndex(currentIndex)!!
                    if (isSteppedMode && prevPoint != null) {
                        filled.lineTo(current.x, prevPoint.y * phaseY)
                    }
                    filled.lineTo(current.x, current.y * phaseY)
                    lastPoint = current
                    prevPoint = current
                }
                // Range sets walk the low values back from high to low, skipping missing ones,
                // then return to the first upper point instead of the fill line.
                if (dataSet is ValueRangePair) {
                    var prevLow: IconHolder? = null
                    for (currentIndex in high downTo low) {
                        val nextPoint = dataSet.getLowValueAt(currentIndex)
                        if (nextPoint != null) {
                            if (isSteppedMode && prevLow != null) {
                                filled.lineTo(nextPoint.x, prevLow.y * phaseY)
                            }
                            filled.lineTo(nextPoint.x, nextPoint.y * phaseY)
                            prevLow = nextPoint
                        }
                    }
                    filled.lineTo(pointAt.x, pointAt.y * phaseY)
                } else if (lastPoint != null) {
                    // Drops to the fill line under the last point. In a one-entry chunk lastPoint
                    // stays null, and close() joins back to the start.
                    filled.lineTo(lastPoint.x, fillMin)
                }
                filled.close()
                // The chunk's shape stays in value coordinates until it is complete and converted
                // here.
                trans.pathValueToPixel(filled)
                dataSet.fillDrawable
                FillRenderer.drawFill(c, filled, dataSet.fillColor, dataSet.fillAlpha)
            }
        } while (low <= high)
        c.restore()
    }

    /**
     * Builds marker bitmaps with the renderer's paints; bitmaps holds one per circle color and is
     * filled by drawValues.
     */
    inner class CircleBitmapCache {
        val path = Path()
        var bitmaps = emptyArray<Bitmap?>()

        fun createCircleBitmap(
            dataSet: LineDataSet,
            radius: Float,
            colorIndex: Int,
            hasTransparentDefaultHole: Boolean,
            holeRadius: Float,
            hasValidHole: Boolean
        ): Bitmap {
            val strokeWidth = Utils.convertDpToPixel(1f)
            // The side is 2.1 times the radius plus one stroke width, truncated, so a 10 px radius
            // with a 3 px stroke gives 21 + 3 = 24 px.
            val diameter = (2.1 * radius + strokeWidth).toInt()
            val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
            // Writes to the renderer's shared paints, so any drawing that follows must set its own
            // colors and styles.
            renderPaint.color = dataSet.getCircleColor(colorIndex)
            borderPaint.color = Color.BLACK
            borderPaint.strokeWidth = strokeWidth
            borderPaint.pathEffect = null
            borderPaint.style = Paint.Style.STROKE

            val canvas = Canvas(bitmap)
            // Ring case: a clockwise outer circle and a counter-clockwise inner circle leave the
            // hole unfilled under the default winding rule. The ring is centered at radius and has
            // no border.
            if (hasTransparentDefaultHole) {
                path.reset()
                path.addCircle(radius, radius, radius, Path.Direction.CW)
                path.addCircle(radius, radius, holeRadius, Path.Direction.CCW)
                canvas.drawPath(path, renderPaint)
            } else {
                // The center is shifted by half a stroke so the border stays inside the bitmap.
                val cx = radius + strokeWidth / 2f
                canvas.drawCircle(cx, cx, radius, renderPaint)
                if (hasValidHole) {
                    canvas.drawCircle(cx, cx, holeRadius, circlePaint)
                }
                // Transparent markers get no black border.
                if (renderPaint.color != Color.TRANSPARENT) {
                    canvas.drawCircle(cx, cx, radius, borderPaint)
                }
            }
            return bitmap
        }
    }

    override fun drawExtras(canvas: Canvas, x: Float, y: Float, buffer: ZBuffer<*>) {
        // Nothing extra is drawn by this renderer.
    }
}
