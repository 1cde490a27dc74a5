/*
 * Shows saved presets, each with its bells, in a RecyclerView and lets the user swipe a row to
 * reveal a delete bar. The adapter owns the mutable list. `update` replaces it,
 * `deleteSelectedItems` shrinks it, and each new size is reported through `onItemCountChange`.
 * Each ViewHolder feeds touches to a gesture detector built on MotionListener, which calls back
 * `onMove`, `onFling`, `onRelease`, `onClick` and `onLongPress`. The swipe distance recorded there
 * decides on release whether the bar opens or slides back. Click and long-press act on
 * `presetTouched`, which only `setPosition` assigns; until it is called they do nothing.
 */
package com.beldelix.meditationtimer.ui.load

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.widgets.motion.MotionListener
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils

/**
 * The callbacks carry results out: `onClick` and `onLongPress` receive the touched preset,
 * `onDelete` the removed one, and `onItemCountChange` the list size after each update or removal.
 */
class PresetListAdapter(
    context: Context,
    private val onClick: (PresetWithBells) -> (Unit),
    private val onLongPress: (PresetWithBells) -> (Unit),
    private val onDelete: (PresetWithBells) -> (Unit),
    private val onItemCountChange: (Int) -> (Unit)
) : RecyclerView.Adapter<PresetListAdapter.ViewHolder>() {

    private val evaluator = ArgbEvaluator()
    /**
     * Full display width in pixels. The delete bar rests at this translation when hidden, and half
     * of it is the swipe distance needed to open the bar.
     */
    private val screenWidth: Float
    private val list: MutableList<PresetWithBells> = mutableListOf()

    /**
     * Row last passed to `setPosition`; the click and long-press callbacks use it rather than the
     * holder's own bound item.
     */
    private var presetTouched: PresetWithBells? = null
    /**
     * Preset whose delete bar was opened last; `hideDeleteBar` clears it only when it equals
     * `presetTouched`.
     */
    private var presetToDelete: PresetWithBells? = null

    /**
     * The display size is read once here, so `screenWidth` keeps this value for the life of the
     * adapter.
     */
    init {
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x.toFloat()
    }

    /**
     * Replaces the whole list, reports the new count before redrawing, then redraws every row; an
     * empty `newList` reports 0.
     */
    fun update(newList: List<PresetWithBells>) {
        list.clear()
        list.addAll(newList)
        onItemCountChange(itemCount)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.load_meditation_list_item, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(list[position])

    override fun getItemCount(): Int = list.size

    private fun convertTime(context: Context, time: Long) =
        TimeToStringUtils.formatFullDuration(context.resources, time)

    /**
     * Indexes the list directly, so a position outside it throws.
     */
    fun setPosition(position: Int) {
        presetTouched = list[position]
    }

    /**
     * Converts dp to pixels for the current density, e.g. 35 dp at density 2.0 gives 70 px.
     */
    private fun dpToFloat(view: View, value: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(), view.resources.displayMetrics
        )
    }

    /**
     * Binds one row and implements the swipe callbacks; as an inner class it reads and changes the
     * adapter's list, `screenWidth` and `presetTouched`.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), MotionListener.ItemMove {

        private val loadTitle: TextView = itemView.findViewById(R.id.titleTextView)

        private val loadMeditationDuration: TextView = itemView.findViewById(R.id.length_textView)
        private val loadBellRingInterval: TextView = itemView.findViewById(R.id.ring_interval_textView)
        private val loadSessionEndIndicator: TextView = itemView.findViewById(R.id.end_indicator_textView)
        private val loadUseBackgroundMusic: TextView = itemView.findViewById(R.id.music_status_textView)
        private val undoTextView: TextView = itemView.findViewById(R.id.undo_textView)
        private val deletedTextView: TextView = itemView.findViewById(R.id.deleted_text_view)
        private val preparationTextView: TextView = itemView.findViewById(R.id.preparation_textView)
        private var isMoving: Boolean = false
        internal val deleteLayout: LinearLayout = itemView.findViewById(R.id.delete_layout)
        private val recycleBinImageView: ImageView = itemView.findViewById(R.id.recycle_bin_image_view)
        private val circleView:View = itemView.findViewById(R.id.circleBackground)
        /**
         * The cast requires the circle view's background to be a GradientDrawable; any other
         * drawable type throws ClassCastException when the holder is built.
         */
        private val circleBackground: GradientDrawable = circleView.background as GradientDrawable
        /**
         * Latest swipe distance from `onMove` or `onFling`; `release` compares it with half the
         * screen width and then resets it to 0.
         */
        private var distance: Float = 0f
        private val motionListener = MotionListener(this, itemView)

        internal val detector: GestureDetectorCompat =
            GestureDetectorCompat(itemView.context, motionListener)

        private val undoListener = View.OnClickListener {
            hideDeleteBar(200)
        }

        init {
            recycleBinImageView.setImageResource(R.drawable.ic_delete)
            // While the delete bar sits off to the right (translationX above 0), touches go to the
            // gesture detector and are consumed, with ACTION_UP ending the swipe. Once
            // `drawDeleteBar` has moved the bar to a negative offset, the listener returns false,
            // so the undo and delete texts receive their taps.
            itemView.setOnTouchListener { v, event ->
                if (deleteLayout.translationX > 0) {
                    detector.onTouchEvent(event)
                    if (event.action == MotionEvent.ACTION_UP) {
                        onRelease(v)
                    }
                    true
                } else {
                    false
                }
            }
            itemView.isLongClickable = true
        }

        /**
         * Holders are reused, so every visual a swipe may have changed (bar offset, scale, undo
         * and delete visibility and alpha, bin icon) is reset before the text is filled in.
         */
        fun bind(presetWithBells: PresetWithBells) {

            val preset = presetWithBells.preset
            val bells = presetWithBells.bells

            undoTextView.visibility = View.GONE
            undoTextView.alpha = 0f

            deleteLayout.translationX = screenWidth
            itemView.scaleY = 1f
            deletedTextView.alpha = 0f
            deletedTextView.visibility = View.GONE

            recycleBinImageView.visibility = View.VISIBLE

            loadTitle.text = preset.title

            val context = itemView.context

            if (preset.gettingReadyDuration > 0) {
                preparationTextView.text = "${context.getString(R.string.preset_info_description_preparation_label)} - ${convertTime(
                        context,
                        preset.gettingReadyDuration
                    )}; "
            } else {
                preparationTextView.text = ""
            }

            // `Int.MAX_VALUE` stored as a Long marks an unlimited session; any other value is
            // formatted as a duration.
            if (preset.meditationDuration == Int.MAX_VALUE.toLong()) {
                loadMeditationDuration.text =
                    "${context.getString(R.string.preset_info_duration_description)} - ${context.getString(R.string.unlimited_label)};"
            } else {
                loadMeditationDuration.text =
                    "${context.getString(R.string.preset_info_duration_description)} - ${convertTime(
                        context,
                        preset.meditationDuration
                    )}; "
            }

            loadBellRingInterval.text = getBellDescription(preset, bells, context)

            if(preset.sessionEndIndicator != SoundsIds.EndIndicator.OFF) {
                loadSessionEndIndicator.setText(R.string.preset_info_end_sound_description)
            } else {
                loadSessionEndIndicator.setText("")
            }

            if(preset.useBackgroundMusic) {
                loadUseBackgroundMusic.setText(R.string.background_music_title)
            } else {
                loadUseBackgroundMusic.setText("")
            }

            // The listener captures this row's preset, so tapping delete removes that preset even
            // if `presetTouched` has since changed.
            deletedTextView.setOnClickListener {
                this.deleteSelectedItems(presetWithBells)
            }
        }

        /**
         * Regular ringing shows the interval label, the first bell's formatted interval and the
         * regular label. Irregular ringing shows only the two labels. No bells gives an empty
         * string.
         */
        private fun getBellDescription(
            preset: Preset,
            bells: List<Bell>,
            context: Context
        ): String {
            return if (bells.isNotEmpty()) {
                if (preset.isBellRegular) {
                    "${context.getString(R.string.preset_info_bell_ring_interval_description)} - ${convertTime(
                        context,
                        bells.first().interval
                    )} ${context.getString(R.string.bell_ring_type_regular)}; "
                } else {
                    "${context.getString(R.string.preset_info_bell_ring_interval_description)} ${context.getString(
                        R.string.bell_ring_type_irregular)}; "
                }
            } else ""
        }


        /**
         * Only positive distances move the bar: it slides in from the right edge by that amount,
         * e.g. 300 px on a 1080 px screen leaves translationX at 780. The parent is asked not to
         * intercept, so the list does not scroll mid-swipe.
         */
        override fun onMove(distance: Float, view: View) {

            if (distance > 0) {

                val total = distance


                deleteLayout.translationX = screenWidth - total

                view.parent.requestDisallowInterceptTouchEvent(true)

                this.distance = total

                if (!isMoving) {
                    isMoving = true

                }
            }
        }

        /**
         * A fling only records its distance; the bar moves when `onRelease` runs `release`.
         */
        override fun onFling(distance: Float) {
            this.distance = distance
        }

        override fun onLongPress() {
            presetTouched?.let { onLongPress(it) }
        }

        /**
         * Lets the parent intercept touches again and settles the bar over 200 ms.
         */
        override fun onRelease(view: View) {
            view.parent.requestDisallowInterceptTouchEvent(false)
            release(200)
        }

        override fun onClick() {
            presetTouched?.let(onClick)
        }

        /**
         * Opens the bar once the swipe reaches half the screen (540 px or more on a 1080 px
         * screen) and otherwise slides it back. Distance is cleared so the next gesture starts
         * from zero.
         */
        private fun release(duration: Long) {
            if (distance >= screenWidth / 2) {
                drawDeleteBar(duration)
            } else {
                hideDeleteBar(duration)
            }
            distance = 0f
        }

        /**
         * Looks the preset up by equality rather than by adapter position, then notifies the
         * RecyclerView, reports the new count, and finally hands the preset to `onDelete`.
         */
        internal fun deleteSelectedItems(presetWithBells: PresetWithBells) {
            // An item no longer in the list (indexOf gives -1) is left alone.
            val deletedPosition = list.indexOf(presetWithBells)
            if (deletedPosition == -1) return
            list.removeAt(deletedPosition)

            notifyItemRemoved(deletedPosition)
            onItemCountChange(itemCount)
            onDelete(presetWithBells)
        }

        /**
         * Parks the bar 35 dp past the left edge, making translationX negative so the touch
         * listener stops feeding the detector. It then fades in the undo and delete texts and
         * hides the bin icon.
         */
        private fun drawDeleteBar(duration: Long) {
            isMoving = false
            presetToDelete = presetTouched
            deleteLayout
                .animate()
                .setDuration(duration)
                .translationX(-dpToFloat(itemView, 35)).start()

            undoTextView.visibility = View.VISIBLE
            undoTextView
                .animate()
                .alpha(1f)
                .setDuration(duration).start()
            deletedTextView.visibility = View.VISIBLE
            deletedTextView
                .animate()
                .alpha(1f)
                .setDuration(duration).start()

            recycleBinImageView.visibility = View.GONE

            undoTextView.setOnClickListener(undoListener)
        }

        /**
         * Slides the bar back off the right edge. The undo and delete texts lose alpha and
         * visibility at once rather than animating, and the bin icon returns.
         */
        internal fun hideDeleteBar(duration: Long) {

            if(presetTouched == presetToDelete) {
                presetToDelete = null
            }

            deleteLayout.animate()
                .translationX(screenWidth)
                .setDuration(duration).start()

            isMoving = false

            undoTextView.alpha = 0f
            deletedTextView.alpha = 0f

            undoTextView.visibility = View.GONE
            deletedTextView.visibility = View.GONE

            recycleBinImageView.visibility = View.VISIBLE
        }
    }
}
