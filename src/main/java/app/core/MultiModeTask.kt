package app.core


import ft.DialogHelper
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.IOException
import java.net.URI
import java.net.URLDecoder
import java.util.EnumMap
import java.util.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import me.velrator.friendstime.AdminGuardianActivity
import me.velrator.friendstime.AdminWebActivity
import me.velrator.friendstime.BlogDetailActivity
import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.CloseFriendsActivity
import me.velrator.friendstime.ComposerActivity
import me.velrator.friendstime.CreatorStudioActivity
import me.velrator.friendstime.EventCreateActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Every method reads primary and secondary as the types stored for one mode, so calling a method
 * under a different mode fails with a cast exception.
 */
class MultiModeTask : Callback, FabSizeSource {
    companion object {
        /**
         * Bar widths of the start guard searched for ahead of the extension digits.
         */
        @JvmField
        val GUARD_PATTERN: IntArray = intArrayOf(1, 1, 2)

        /**
         * Moves the point one pixel further from the centre on each axis; a coordinate equal to
         * the centre moves by +1.
         */
        @JvmStatic
        fun pushOutward(ub: ResultPoint, centreX: Float, centreY: Float): ResultPoint {
            val x = ub.x
            val y = ub.y
            val nx = if (x < centreX) x - 1f else x + 1f
            val ny = if (y < centreY) y - 1f else y + 1f
            return ResultPoint(nx, ny)
        }

        /**
         * Moves 1/(step + 1) of the way from ub towards ub2, e.g. (0,0) to (10,4) with step 1
         * gives (5,2).
         */
        @JvmStatic
        fun interpolate(ub: ResultPoint, ub2: ResultPoint, step: Int): ResultPoint {
            return ResultPoint(
                ub.x + (ub2.x - ub.x) / (step + 1),
                ub.y + (ub2.y - ub.y) / (step + 1)
            )
        }
    }

    val mode: Int
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Mode 5 holds two Rects, 12 a shared flow, 15 a map and list, 26 two parallel lists, and 29
     * nothing; any other value holds the two extension readers used by decodeExtension.
     */
    constructor(initialCapacity: Int) {
        this.mode = initialCapacity
        when (initialCapacity) {
            5 -> { this.primary = Rect(); this.secondary = Rect() }
            12 -> {
                // No replay and an effectively unbounded extra buffer, so emit does not suspend on
                // slow collectors and late collectors see no past values.
                val flow = MutableSharedFlow<Any?>(0, Int.MAX_VALUE)
                this.primary = flow
                this.secondary = FlowWrapper(flow)
            }
            15 -> { this.primary = HashMap<String, Any>(); this.secondary = ArrayList<Any>() }
            26 -> { this.primary = ArrayList<Any>(); this.secondary = ArrayList<Any>() }
            // Both slots stay null, so any method that casts them fails in this mode.
            29 -> {}
            else -> { this.primary = UpcEanExtensionReader(1); this.secondary = UpcEanExtensionReader(0) }
        }
    }

    /**
     * The caller must pass values whose types match what the chosen mode casts them to in
     * onFailure and onResponse.
     */
    constructor(first: Any?, second: Any?, type: Int) {
        this.mode = type
        this.primary = first
        this.secondary = second
    }

    /**
     * One slot per row from minY to maxY inclusive, e.g. minY 3 and maxY 7 give 5 slots.
     */
    constructor(box: BoundingBox) {
        this.mode = 24
        this.primary = BoundingBox(box)
        this.secondary = arrayOfNulls<Codeword>(box.maxY - box.minY + 1)
    }

    /**
     * secondary stays null here; toBitMatrix fills it on first use and treats null as "not yet
     * computed".
     */
    constructor(binarizer: TaggedHolder) {
        this.mode = 6
        this.primary = binarizer
    }

    @Throws(NotFoundException::class)
    constructor(image: BitMatrix) {
        this.mode = 25
        this.primary = image
        this.secondary = WhiteRectangleDetector(image)
    }

    /**
     * Mode 28: primary is the measurable child and secondary the button read by the size getters.
     */
    constructor(fab: ExtendedFloatingActionButton, size: Measurable) {
        this.mode = 28
        this.secondary = fab
        this.primary = size
    }

    /**
     * Index i of primary and index i of secondary always belong to the same call.
     */
    fun addPair(key: String, counts: IntArray) {
        (this.primary as ArrayList<Any>).add(counts)
        (this.secondary as ArrayList<Any>).add(key)
    }

    /**
     * Tries the secondary reader first and only decodes a two-digit supplement when that throws.
     */
    @Throws(NotFoundException::class)
    fun decodeExtension(extensionStartOffset: Int, rowVectorOffset: Int, row: BitArray): Result {
        val result = secondary as UpcEanExtensionReader
        // Throws NotFoundException when no start guard follows rowVectorOffset, before either
        // decode is tried.
        val extensionStartRange = UPCEANReader.findGuardPattern(row, rowVectorOffset, false, GUARD_PATTERN, IntArray(3))
        try {
            return result.decodeRow(extensionStartOffset, row, extensionStartRange)
        } catch (ignored: ReaderException) {
        }
        // The primary reader's buffer and counters are reused, so they are cleared before each
        // decode.
        val decodeRowStringBuffer = primary as UpcEanExtensionReader
        val result2 = decodeRowStringBuffer.result
        result2.setLength(0)
        val counters = decodeRowStringBuffer.counts
        counters[0] = 0
        counters[1] = 0
        counters[2] = 0
        counters[3] = 0
        val end = row.size
        var rowOffset = extensionStartRange[1]
        var checkParity = 0
        var x = 0
        // Stops early if the row ends, which leaves fewer than two digits and fails the length
        // check below.
        while (x < 2 && rowOffset < end) {
            val bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.L_AND_G_PATTERNS)
            // decodeDigit yields 0–19; values of 10 and above are G-pattern digits, so % 10 gives
            // the digit.
            result2.append(('0' + bestMatch % 10))
            var counter: Int
            for (counter2 in counters) {
                counter = counter2
                rowOffset += counter
            }
            // The first digit sets bit 1 and the second bit 0 when they use the G pattern.
            if (bestMatch >= 10) {
                checkParity = checkParity or (1 shl (1 - x))
            }
            // Skips the separator bars between the two digits; nothing follows the second digit.
            if (x != 1) {
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset))
            }
            x++
        }
        // The two-digit value mod 4 must equal the parity bits, e.g. "34" needs parity 2: first
        // digit G, second L.
        if (result2.length != 2 || Integer.parseInt(result2.toString()) % 4 != checkParity) {
            throw NotFoundException.getNotFoundInstance()
        }
        val value = result2.toString()
        var extensionData: EnumMap<ResultMetadataType, Any>? = null
        if (value.length == 2) {
            extensionData = EnumMap(ResultMetadataType::class.java)
            extensionData[ResultMetadataType.ISSUE_NUMBER] = Integer.valueOf(value)
        }
        val resultPoint = arrayOfNulls<ResultPoint>(2)
        // The start point is the middle of the guard and the end point is just past the second
        // digit, both on the given row.
        resultPoint[0] = ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, extensionStartOffset.toFloat())
        resultPoint[1] = ResultPoint(rowOffset.toFloat(), extensionStartOffset.toFloat())
        val ean2Result = Result(value, null, resultPoint, BarcodeFormat.UPC_EAN_EXTENSION)
        if (extensionData != null) {
            ean2Result.putAllMetadata(extensionData)
        }
        return ean2Result
    }

    /**
     * The matrix is cached twice: in the builder's fourth slot, and in secondary for later calls
     * on this object.
     */
    @Throws(NotFoundException::class)
    fun toBitMatrix(): BitMatrix {
        if (this.secondary == null) {
            val b = this.primary as TaggedHolder
            var matrix = b.fourth as BitMatrix?
            if (matrix == null) {
                val source = b.first as LuminanceSource
                val width = source.width
                val height = source.height
                // Images under 40 pixels on either side get one global threshold instead of 8x8
                // blocks.
                if (width < 40 || height < 40) {
                    val result = BitMatrix(width, height)
                    if ((b.second as ByteArray).size < width) {
                        b.second = ByteArray(width)
                    }
                    val localHistogram = b.third as IntArray
                    // 32 buckets of 8 luminance levels each, indexed by pixel >> 3.
                    for (i in 0..31) {
                        localHistogram[i] = 0
                    }
                    // Samples the rows at 1/5, 2/5, 3/5 and 4/5 of the height.
                    for (y in 1..4) {
                        val row = source.getRow((height * y) / 5, b.second as ByteArray)
                        val right = (width * 4) / 5
                        // Only the middle three fifths of each row count, e.g. columns 20 to 79
                        // for width 100.
                        for (x in width / 5..right - 1) {
                            localHistogram[(row[x].toInt() and 0xff) shr 3]++
                        }
                    }
                    val blackPoint = TaggedHolder.triangleThreshold(localHistogram)
                    val matrix2 = source.getMatrix()
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            // Strictly darker than the black point counts as black; the block path
                            // below uses <= instead.
                            if ((matrix2[offset + x].toInt() and 0xff) < blackPoint) {
                                result.set(x, y)
                            }
                        }
                    }
                    b.fourth = result
                } else {
                    val matrix3 = source.getMatrix()
                    // Rounds up to whole 8-pixel blocks, e.g. width 100 gives 13 blocks.
                    var subWidth = width shr 3
                    if ((width and 7) != 0) {
                        subWidth++
                    }
                    var subHeight = height shr 3
                    if ((height and 7) != 0) {
                        subHeight++
                    }
                    // The last block is shifted back to end at the edge and overlaps its
                    // neighbour, e.g. offset 96 becomes 92 for width 100.
                    val maxYOffset = height - 8
                    val maxXOffset = width - 8
                    val blackPoints = Array(subHeight) { IntArray(subWidth) }
                    for (y in 0 until subHeight) {
                        val yOffset = (y shl 3).let { if (it > maxYOffset) maxYOffset else it }
                        for (x in 0 until subWidth) {
                            val xOffset = (x shl 3).let { if (it > maxXOffset) maxXOffset else it }
                            var sum = 0
                            var min = 255
                            var max = 0
                            var offset = yOffset * width + xOffset
                            var yy = 0
                            while (yy < 8) {
                                for (xx in 0..7) {
                                    val pixel = matrix3[offset + xx].toInt() and 0xff
                                    sum = pixel + sum
                                    if (pixel < min) min = pixel
                                    if (pixel > max) max = pixel
                                }
                                // Once the block shows enough contrast, only the sum of the remaining rows is needed
                                if (max - min > 24) {
                                    yy++
                                    offset += width
                                    while (yy < 8) {
                                        for (xx2 in 0..7) {
                                            sum += matrix3[offset + xx2].toInt() and 0xff
                                        }
                                        yy++
                                        offset += width
                                    }
                                }
                                yy++
                                offset += width
                            }
                            // Dividing by 64, the pixel count of an 8x8 block.
                            var average = sum shr 6
                            // A block with a range of 24 or less is treated as flat: its level
                            // becomes min / 2, raised to the neighbours' level when min is below
                            // it.
                            if (max - min <= 24) {
                                average = min / 2
                                if (y > 0 && x > 0) {
                                    // Weights the left block twice, next to the block above and
                                    // the one above-left; all three were filled in earlier
                                    // iterations.
                                    val averageNeighborBlackPoint = (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4
                                    if (min < averageNeighborBlackPoint) {
                                        average = averageNeighborBlackPoint
                                    }
                                }
                            }
                            blackPoints[y][x] = average
                        }
                    }
                    val result2 = BitMatrix(width, height)
                    for (y in 0 until subHeight) {
                        val yOffset = (y shl 3).let { if (it > maxYOffset) maxYOffset else it }
                        // Clamps the 5x5 window centre to [2, count - 3] so it stays inside the
                        // grid; both counts are at least 5 here because both sides are at least
                        // 40.
                        val top = if (y < 2) 2 else Math.min(y, subHeight - 3)
                        for (x in 0 until subWidth) {
                            val xOffset = (x shl 3).let { if (it > maxXOffset) maxXOffset else it }
                            val left = if (x < 2) 2 else Math.min(x, subWidth - 3)
                            var sum = 0
                            for (z in -2..2) {
                                sum += blackPoints[top + z][left - 2] + blackPoints[top + z][left - 1] + blackPoints[top + z][left] + blackPoints[top + z][left + 1] + blackPoints[top + z][left + 2]
                            }
                            // Each pixel of the block is compared with the mean of 25 block
                            // levels.
                            val average2 = sum / 25
                            var offset = yOffset * width + xOffset
                            for (yy in 0..7) {
                                for (xx in 0..7) {
                                    if ((matrix3[offset + xx].toInt() and 0xff) <= average2) {
                                        result2.set(xOffset + xx, yOffset + yy)
                                    }
                                }
                                offset += width
                            }
                        }
                    }
                    b.fourth = result2
                }
                matrix = b.fourth as BitMatrix?
            }
            // Whether it is new or taken from the builder, the matrix is kept so that later calls
            // return without work.
            this.secondary = matrix
        }
        return this.secondary as BitMatrix
    }

    /**
     * The returned array may be a new one when row is too short, so callers must use the return
     * value.
     */
    @Throws(NotFoundException::class)
    fun applyThreshold(row: BitArray, center: Int): BitArray {
        var row = row
        val b = this.primary as TaggedHolder
        val h = b.third as IntArray
        val source = b.first as LuminanceSource
        val width = source.width
        // A row that is long enough is reused and cleared first.
        if (row.size < width) {
            row = BitArray(width)
        } else {
            for (ri in 0 until row.bits.size) {
                row.bits[ri] = 0
            }
        }
        if ((b.second as ByteArray).size < width) {
            b.second = ByteArray(width)
        }
        for (x in 0..31) {
            h[x] = 0
        }
        val bArr = source.getRow(center, b.second as ByteArray)
        for (x in 0 until width) {
            h[(bArr[x].toInt() and 0xff) shr 3]++
        }
        val blackPoint = TaggedHolder.triangleThreshold(h)
        // With fewer than 3 pixels there are no neighbours, so raw luminance is compared with the
        // black point.
        if (width < 3) {
            for (x in 0 until width) {
                if ((bArr[x].toInt() and 0xff) < blackPoint) {
                    row.set(x)
                }
            }
        } else {
            var left = bArr[0].toInt() and 0xff
            var center2 = bArr[1].toInt() and 0xff
            var x = 1
            while (x < width - 1) {
                val right = bArr[x + 1].toInt() and 0xff
                // Sharpens with weights -1, 4, -1 halved, e.g. 100, 50, 100 gives 0, which is
                // black for any positive black point; the first and last pixels are never set.
                if (((center2 * 4) - left - right) / 2 < blackPoint) {
                    row.set(x)
                }
                x++
                left = center2
                center2 = right
            }
        }
        return row
    }

    /**
     * Returns the codeword for the row or the closest one up to 4 rows away, checking the lower
     * row first at each distance.
     */
    fun nearestBlock(count: Int): Codeword? {
        var num = count
        val array = this.secondary as Array<Codeword?>
        val block = array[toIndex(num)]
        if (block != null) {
            return block
        }
        // Beyond a distance of 4, null is returned even if farther rows hold codewords.
        for (i in 1..4) {
            if (toIndex(num) - i >= 0 && array[toIndex(num) - i] != null) {
                return array[toIndex(num) - i]
            }
            if (toIndex(num) + i < array.size && array[toIndex(num) + i] != null) {
                return array[toIndex(num) + i]
            }
        }
        return null
    }

    /**
     * Fills the parent's inner width unless the parent wraps its content.
     */
    override val width: Int
        get() {
            val size = this.primary as Measurable
            val fab = this.secondary as ExtendedFloatingActionButton
            if (fab.parent !is View) {
                return size.width
            }
            val parentView = fab.parent as View
            val parentParams = parentView.layoutParams
            // -2 is WRAP_CONTENT; a wrapping parent has no size yet to fill, so the child's own
            // width is used.
            if (parentParams != null && parentParams.width == -2) {
                return size.width
            }
            // Subtracts the parent's padding and the button's own margins, e.g. parent 400,
            // padding 16 + 16 and margins 8 + 8 give 352.
            val paddingHorizontal = parentView.paddingLeft + parentView.paddingRight
            val marginH = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0
            return parentView.width - marginH - paddingHorizontal
        }

    override val height: Int
        get() {
            val child = (this.primary as Measurable).view
            val fab = this.secondary as ExtendedFloatingActionButton
            val extendedBy = fab.g0
            // -1 fills the parent's inner height, 0 and -2 fall back to the measured height, and
            // any other value is returned as is.
            if (extendedBy == -1) {
                if (fab.parent !is View) {
                    return child.measuredHeight
                }
                val parent = fab.parent as View
                val parentParams = parent.layoutParams
                // A wrapping parent cannot supply a height to fill, so the measured height is
                // used.
                if (parentParams != null && parentParams.height == -2) {
                    return child.measuredHeight
                }
                val paddingVertical = parent.paddingTop + parent.paddingBottom
                val marginV = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0
                return parent.height - marginV - paddingVertical
            }
            if (extendedBy != 0 && extendedBy != -2) {
                return extendedBy
            }
            return child.measuredHeight
        }

    /**
     * Rows outside minY..maxY give an index outside the array, and indexing with it throws.
     */
    fun toIndex(count: Int): Int {
        var num = count
        return num - (this.primary as BoundingBox).minY
    }

    fun isInside(ub: ResultPoint): Boolean {
        val x = ub.x
        if (x < 0.0f || x > ((this.primary as BitMatrix).width - 1).toFloat()) {
            return false
        }
        val y = ub.y
        return y > 0.0f && y <= ((this.primary as BitMatrix).height - 1).toFloat()
    }

    /**
     * Counts colour changes along a Bresenham line; the end pixel is never sampled, because the
     * loop stops once x reaches the limit.
     */
    fun countTransitions(from: ResultPoint, to: ResultPoint): Int {
        val x1 = from.x.toInt()
        val y1 = from.y.toInt()
        val x2 = to.x.toInt()
        // Only the end row is clamped to the image; the other coordinates must already be inside
        // it.
        val y2 = Math.min((this.primary as BitMatrix).height - 1, to.y.toInt())
        // For steep lines the axes are swapped so the loop always walks the longer axis one pixel
        // at a time.
        val steep = Math.abs(y2 - y1) > Math.abs(x2 - x1)
        val xStart: Int
        val yStart: Int
        val xLimit: Int
        val yLimit: Int
        if (steep) {
            xStart = y1
            yStart = x1
            xLimit = y2
            yLimit = x2
        } else {
            xStart = x1
            yStart = y1
            xLimit = x2
            yLimit = y2
        }
        var dx = Math.abs(xLimit - xStart)
        var dy = Math.abs(yLimit - yStart)
        // Starting the error at -dx/2 centres the steps, e.g. dx 10 and dy 3 first step y at the
        // third pixel.
        var error = -dx / 2
        val xStep = if (xStart < xLimit) 1 else -1
        val yStep = if (yStart < yLimit) 1 else -1
        var transitions = 0
        var inBlack = (this.primary as BitMatrix).get(if (steep) yStart else xStart, if (steep) xStart else yStart)
        var x = xStart
        var y = yStart
        while (x != xLimit) {
            val isBlack = (this.primary as BitMatrix).get(if (steep) y else x, if (steep) x else y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // Stops instead of stepping past the target row.
                if (y == yLimit) {
                    break
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        return transitions
    }

    /**
     * The emit runs in the owner's scope, so cancelling that scope cancels it.
     */
    fun launchCoroutine(data: BaseOptions, ownerScope: CoroutineScope): Job {
        return ownerScope.launch { emitValue(data) }
    }

    suspend fun emitValue(data: BaseOptions) {
        (this.primary as MutableSharedFlow<Any?>).emit(data)
    }

    /**
     * Emits the values one by one in list order.
     */
    suspend fun emitAll(list: ArrayList<*>) {
        val it = list.iterator()
        while (it.hasNext()) {
            val value = it.next()
            (this.primary as MutableSharedFlow<Any?>).emit(value)
        }
    }

    /**
     * Every mode reports the failure to its callback or screen so that no waiting caller is left
     * without an answer.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (this.mode) {
            1 -> {
                val controller = this.primary as StatusController
                // OkHttp runs this callback off the main thread, so UI work is posted to the
                // screen's handler.
                controller.uiHandler.post(Action(controller, this.secondary as TextView, 0))
            }
            2 -> {
                LogHelper.logMessage("check failed: ", e.message, "AchievementHelper")
                AchievementNotifier.notifyResult(this.primary as String, false, this.secondary as ClickHandler)
            }
            3 -> {
                val activity = this.primary as AdminGuardianActivity
                activity.handler.post(Action2(activity, e, 0))
            }
            // Same outcome as a rejected link in onResponse mode 4.
            4 -> (this.primary as ClickListener).invoke()
            7 -> (this.primary as LinksCallback).invoke(null, e.message)
            8 -> (this.primary as TripleParamFunction).invoke(false, null, false)
            9 -> (this.primary as BooleanCallback).invoke(false)
            10 -> (this.primary as BlogDetailActivity).handler.post(ResponseTask(11, this.secondary as PostLoadCallback))
            11 -> (this.primary as BlogDetailActivity).handler.post(DeliverResultRunnable(1, this.secondary as ResultCallback2))
            13 -> {
                val chat = this.primary as ChatActivity
                chat.handler.post(ClickRunnable(this.secondary as ImageButton, chat, 15))
            }
            14 -> (this.primary as PairCallback).invoke(false, (this.secondary as CloseFriendsActivity).getString(2131952634))
            16 -> (this.primary as ResultCallback2).invoke(null)
            17 -> (this.primary as ResultCallback8).invoke(null, 0)
            18 -> (this.primary as ClickHandler).invoke(null, FetchResult2(FetchStatus.NETWORK, null, 0))
            19 -> (this.primary as PairCallback).invoke(null, FetchResult2(FetchStatus.NETWORK, null, 0))
            20 -> {
                val composer = this.primary as ComposerActivity
                composer.handler.post(UiActionRunnable(this.secondary as View, composer, e, 14))
            }
            21 -> {
                val composer = this.primary as ComposerActivity
                composer.handler.post(ActionCallback4(this.secondary as TextView, composer, 5))
            }
            22 -> (this.primary as PostDetailCallback2).invoke(null, e.message)
            23 -> (this.primary as CreatorStudioActivity).handler.post(DeliverResultRunnable(4, this.secondary as ResultCallback2))
            else -> {
                val activity = this.primary as EventCreateActivity
                activity.handler.post(ActivityTask(this.secondary as String, activity))
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (this.mode) {
            1 -> {
                val body: String? = try {
                    // use closes the response; a failed status or a read error leaves body null,
                    // and null is still posted.
                    response.use { if (it.isSuccessful) it.body?.string() else null }
                } catch (ignored: Exception) {
                    null
                }
                var json: JSONObject? = null
                if (body != null) {
                    try {
                        json = JSONObject(body)
                    } catch (ignored: Exception) {}
                }
                val controller = this.primary as StatusController
                controller.uiHandler.post(ActionTask5(controller, json, this.secondary as TextView, 0))
            }
            2 -> {
                var unlocked = false
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    // A blank body counts as "not unlocked" and is not parsed.
                    val obj = if (!bodyString.isBlank()) JSONObject(bodyString) else null
                    if (obj != null && obj.optBoolean("success")) {
                        val newlyUnlocked = obj.optJSONArray("newly_unlocked")
                        if ((newlyUnlocked?.length() ?: 0) > 0) {
                            unlocked = true
                        }
                        AppContextHolder.appContext?.let { AchievementPopup.showUnlocked(it, obj) }
                    }
                } catch (e: Throwable) {
                    Log.w("AchievementHelper", "check parse failed", e)
                }
                // Reached even when parsing throws, so the caller always gets a result.
                AchievementNotifier.notifyResult(this.primary as String, unlocked, this.secondary as ClickHandler)
            }
            3 -> {
                var body: String? = null
                try {
                    // A failed read still closes the response and posts a null body.
                    body = response.body?.string()
                } catch (ignored: Throwable) {}
                response.close()
                val activity = this.primary as AdminGuardianActivity
                activity.handler.post(ActionTask5(activity, body, this.secondary as String, 10))
            }
            4 -> {
                val url: String? = try {
                    response.use {
                        if (it.isSuccessful) {
                            val json = JSONObject(it.body?.string() ?: "")
                            if (json.optBoolean("success")) json.optString("url") else null
                        } else {
                            null
                        }
                    }
                } catch (ignored: Throwable) {
                    null
                }
                // Only an https jump link to the admin host with a single valid token and at most one target is opened
                val allowed = url != null && !url.isBlank() && url.length <= 900 && !url.contains('\\') &&
                    url.all { it > ' ' } && run check@{
                        // Text that URI cannot parse ends in the catch below and is rejected.
                        try {
                            val uri = URI(url)
                            // Requires https, no user info, the default port, no fragment, and
                            // exactly this host and path.
                            if (!"https".equals(uri.scheme, ignoreCase = true) || uri.rawUserInfo != null ||
                                uri.port != -1 || uri.rawFragment != null ||
                                !"verwaltung.portal.example".equals(uri.host, ignoreCase = true) ||
                                uri.rawPath != "/verwaltung_sprung.php"
                            ) {
                                return@check false
                            }
                            val rawQuery = uri.rawQuery ?: return@check false
                            var token: String? = null
                            var target: String? = null
                            for (part in rawQuery.split('&')) {
                                val separator = part.indexOf('=')
                                // Rejects an empty key, a part without '=', and the empty part
                                // produced by "&&".
                                if (separator <= 0) {
                                    return@check false
                                }
                                // '+' is escaped first so URLDecoder keeps it as a plus instead of
                                // a space, e.g. "ab+c" stays "ab+c".
                                val value = URLDecoder.decode(part.substring(separator + 1).replace("+", "%2B"), "UTF-8")
                                val key = part.substring(0, separator)
                                // Apart from one "t", only a single "ziel" is accepted; any other
                                // key or a second "ziel" rejects the link.
                                if (key != "t") {
                                    if (key == "ziel" && target == null) {
                                        target = value
                                        continue
                                    }
                                    return@check false
                                }
                                // A repeated token rejects the link.
                                if (token != null) {
                                    return@check false
                                }
                                token = value
                            }
                            // The token is required and must pass the validator; the target is
                            // optional.
                            if (token == null || !UrlChecker.tokenValidator.isValid(token)) {
                                return@check false
                            }
                            if (target != null && !UrlChecker.isAllowedTarget(target)) {
                                return@check false
                            }
                            true
                        } catch (e: Exception) {
                            false
                        }
                    }
                // Allowed links open on the UI thread; all others take the same path as a network
                // failure.
                if (allowed) {
                    val activity = this.secondary as AdminWebActivity
                    activity.runOnUiThread(ValueRunnable(activity, url, 1))
                } else {
                    (this.primary as ClickListener).invoke()
                }
            }
            7 -> {
                val callback = this.primary as LinksCallback
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success")) {
                        // A missing message falls back to a string resource with "Fehler" as its
                        // default.
                        callback.invoke(null, json.optString("message", AppStrings.getString(2131953296, "Fehler")))
                    } else {
                        callback.invoke(LinkRepository.parseLinks(this.secondary as LinkRepository, json.optJSONArray("links")), null)
                    }
                } catch (e: Exception) {
                    callback.invoke(null, e.message)
                }
            }
            8 -> {
                val callback = this.primary as TripleParamFunction
                try {
                    // The status is read before the body; a 403 is passed on as the third
                    // argument.
                    val code = response.code
                    val str = response.body?.string() ?: ""
                    val json = JSONObject(str)
                    response.close()
                    val ok = json.optBoolean("success")
                    // Listeners for this key are told only after a successful change.
                    if (ok) SyncTracker.notifyChanged((this.secondary as SyncRequest).key)
                    val msgVal = json.optString("message", "")
                    // optString returns the text "null" for a JSON null, so that text is treated
                    // as no message.
                    var msg = if (msgVal.isBlank() || msgVal == "null") null else msgVal
                    callback.invoke(ok, msg, code == 403)
                } catch (e: Exception) {
                    callback.invoke(false, null, false)
                }
            }
            9 -> {
                val callback = this.primary as BooleanCallback
                try {
                    val str = response.body?.string() ?: ""
                    val json = JSONObject(str)
                    val ok = json.optBoolean("success")
                    response.close()
                    if (ok) SyncTracker.notifyChanged((this.secondary as SyncRequest).key)
                    callback.invoke(ok)
                } catch (e: Exception) {
                    callback.invoke(false)
                }
            }
            10 -> {
                var body: String? = null
                try { body = response.body?.string() } catch (ignored: Throwable) {}
                try { response.close() } catch (ignored: Throwable) {}
                // Read and close each have their own guard, so the callback is always posted, with
                // null for a blank or unparseable body.
                val json: JSONObject? = try {
                    if (body != null && !body.isBlank()) JSONObject(body) else null
                } catch (ignored: Throwable) { null }
                (this.primary as BlogDetailActivity).handler.post(ValueRunnable(this.secondary as PostLoadCallback, json, 17))
            }
            11 -> {
                var body: String? = null
                try { body = response.body?.string() } catch (ignored: Throwable) {}
                try { response.close() } catch (ignored: Throwable) {}
                val json: JSONObject? = try {
                    if (body != null && !body.isBlank()) JSONObject(body) else null
                } catch (ignored: Throwable) { null }
                (this.primary as BlogDetailActivity).handler.post(DeliverJsonRunnable(this.secondary as ResultCallback2, json, 0))
            }
            13 -> {
                val text = this.secondary as ImageButton
                val chat = this.primary as ChatActivity
                val handler = chat.handler
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    handler.post(ChatTypersRunnable(text, json, chat, 25))
                } catch (e: Exception) {
                    handler.post(ResponseTask(21, text))
                }
            }
            14 -> {
                val context = this.secondary as CloseFriendsActivity
                val resultCallback = this.primary as PairCallback
                var responseBody: String? = ""
                try {
                    responseBody = response.body?.string() ?: ""
                } catch (ignored: Throwable) {
                    responseBody = null
                }
                try { response.close() } catch (ignored: Throwable) {}
                // A failed read and a failed parse report different resource strings.
                if (responseBody == null) {
                    resultCallback.invoke(false, context.getString(2131952634))
                } else {
                    try {
                        val jSONObject = JSONObject(responseBody)
                        val success = jSONObject.optBoolean("success")
                        val message = jSONObject.optString("message")
                        // A blank message is passed on as null.
                        resultCallback.invoke(success, if (!message.isBlank()) message else null)
                    } catch (e: Exception) {
                        resultCallback.invoke(false, context.getString(2131952635))
                    }
                }
            }
            16 -> {
                val resultCallback2 = this.primary as ResultCallback2
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success")) {
                        resultCallback2.invoke(null)
                    } else {
                        val arr = json.optJSONArray("comments")
                        val list = ArrayList<Any?>()
                        // A missing comments array gives an empty list, not a failure.
                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                val apiObj = this.secondary as CommentApi
                                list.add(CommentApi.parseComment(apiObj, arr.getJSONObject(i)))
                            }
                        }
                        resultCallback2.invoke(PostMapper.toPostDetail(json, list))
                    }
                } catch (e: Exception) {
                    resultCallback2.invoke(null)
                }
            }
            17 -> {
                val r8 = this.primary as ResultCallback8
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success")) {
                        r8.invoke(null, 0)
                    } else {
                        val arr = json.optJSONArray("comments")
                        val list = ArrayList<Any?>()
                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                val apiObj = this.secondary as CommentApi
                                list.add(CommentApi.parseComment(apiObj, arr.getJSONObject(i)))
                            }
                        }
                        // The total defaults to -1 when absent; failures report 0 with a null
                        // list.
                        r8.invoke(list, json.optInt("total", -1))
                    }
                } catch (e: Exception) {
                    r8.invoke(null, 0)
                }
            }
            18 -> {
                val cb = this.primary as ClickHandler
                val statusCode = FetchClient.responseCode(call, response)
                val api = this.secondary as CommunityNotesApi
                val json = CommunityNotesApi.parseBody(api, response)
                if (json == null) {
                    // Without a body, 1–499 is reported as NETWORK, while 0 and 500 and above are
                    // reported as SERVER.
                    val status = if (statusCode < 500 && statusCode != 0) FetchStatus.NETWORK else FetchStatus.SERVER
                    cb.invoke(null, FetchResult2(status, null, statusCode))
                } else if (!json.optBoolean("success")) {
                    cb.invoke(null, CommunityNotesApi.toError(api, json, statusCode))
                } else {
                    val arr = json.optJSONArray("notes")
                    val list = ArrayList<CommunityNote>()
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            // Entries that are not objects, or whose id is missing or not
                            // positive, are skipped.
                            val obj = arr.optJSONObject(i) ?: continue
                            val id = obj.optInt("id", 0)
                            if (id <= 0) continue
                            list.add(
                                CommunityNote(
                                    id = id,
                                    content = obj.optString("content", ""),
                                    sourceUrl = CommunityNotesApi.optStringOrNull(obj, "source_url"),
                                    createdAt = obj.optString("created_at", ""),
                                    authorId = obj.optInt("author_id", 0),
                                    authorName = CommunityNotesApi.optStringOrNull(obj, "author_name") ?: "?",
                                    authorAvatar = CommunityNotesApi.optStringOrNull(obj, "author_avatar"),
                                    isMine = obj.optBoolean("is_mine", false),
                                    helpfulCount = obj.optInt("helpful_count", 0),
                                    nothelpfulCount = obj.optInt("nothelpful_count", 0),
                                    isHelpful = obj.optBoolean("is_helpful", false),
                                    myVote = if (obj.isNull("my_vote") || !obj.has("my_vote")) null else obj.optInt("my_vote"),
                                    isExpertAuthor = obj.optBoolean("is_expert_author", false),
                                    expertField = CommunityNotesApi.optStringOrNull(obj, "expert_field")
                                )
                            )
                        }
                    }
                    cb.invoke(list, null)
                }
            }
            19 -> {
                val cb = this.primary as PairCallback
                val statusCode = FetchClient.responseCode(call, response)
                val api = this.secondary as CommunityNotesApi
                val json = CommunityNotesApi.parseBody(api, response)
                // Unlike mode 18, a missing body is always reported as SERVER.
                if (json == null) {
                    cb.invoke(null, FetchResult2(FetchStatus.SERVER, null, statusCode))
                } else if (!json.optBoolean("success")) {
                    cb.invoke(null, CommunityNotesApi.toError(api, json, statusCode))
                } else {
                    cb.invoke(json, null)
                }
            }
            20 -> {
                val view = this.secondary as View
                val composer = this.primary as ComposerActivity
                val handler = composer.handler
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    handler.post(UiActionRunnable(view, json, composer, 15))
                } catch (e: Exception) {
                    handler.post(ActionCallback4(view, composer, 4))
                }
            }
            21 -> {
                val textView = this.secondary as TextView
                val composer = this.primary as ComposerActivity
                val handler = composer.handler
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    handler.post(UiActionRunnable(textView, json, composer, 16))
                } catch (e: Exception) {
                    handler.post(ClickRunnable2(textView, 3))
                }
            }
            22 -> {
                val r8 = this.primary as PostDetailCallback2
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    if (!json.optBoolean("success")) {
                        r8.invoke(null, json.optString("message"))
                    } else {
                        val commentJson = json.optJSONObject("comment")
                        // A successful reply without a comment object is reported as the error "no
                        // comment".
                        if (commentJson == null) r8.invoke(null, "no comment")
                        else r8.invoke(DialogHelper.parseComment(6, null, commentJson), null)
                    }
                } catch (e: Exception) {
                    r8.invoke(null, e.message)
                }
            }
            23 -> {
                var body = ""
                try { body = response.body?.string() ?: "" } catch (ignored: Throwable) {}
                try { response.close() } catch (ignored: Throwable) {}
                val json: JSONObject? = try {
                    if (!body.isBlank()) JSONObject(body) else null
                } catch (ignored: Throwable) { null }
                (this.primary as CreatorStudioActivity).handler.post(DeliverJsonRunnable(this.secondary as ResultCallback2, json, 1))
            }
            else -> {
                var body = ""
                // A failed read posts an empty body instead of skipping the task.
                try { body = response.body?.string() ?: "" } catch (ignored: Exception) {}
                response.close()
                val activity = this.primary as EventCreateActivity
                activity.handler.post(ResponseTask2(this.secondary as String, activity, body, 5))
            }
        }
    }

    override fun toString(): String {
        // Mode 6 renders the thresholded image, or "" when thresholding finds nothing.
        if (this.mode == 6) {
            return try {
                this.toBitMatrix().toString()
            } catch (ignored: NotFoundException) {
                ""
            }
        }
        // Mode 24 prints one line per row; the index counts from minY, and empty rows leave both
        // columns blank.
        if (this.mode == 24) {
            val out = Formatter()
            var skippedIndex = 0
            try {
                for (block in this.secondary as Array<Codeword?>) {
                    if (block == null) {
                        out.format("%3d:    |   %n", skippedIndex)
                    } else {
                        out.format("%3d: %3d|%3d%n", skippedIndex, block.rowNumber, block.value)
                    }
                    skippedIndex++
                }
                // The finally block closes the Formatter after its text has been taken.
                return out.toString()
            } finally {
                out.close()
            }
        }
        return super.toString()
    }

    override val leftMargin: Int get() = (this.secondary as ExtendedFloatingActionButton).W
    override val topMargin: Int get() = (this.secondary as ExtendedFloatingActionButton).V
    override val layoutParams: ViewGroup.LayoutParams?
        get() = (this.secondary as ExtendedFloatingActionButton).let { fab ->
            val fabWidth = -1
            // Width always fills the parent; a value of 0 becomes -2, which is WRAP_CONTENT.
            val fabHeight = fab.g0.let { if (it == 0) -2 else it }
            ViewGroup.LayoutParams(fabWidth, fabHeight)
        }
}
