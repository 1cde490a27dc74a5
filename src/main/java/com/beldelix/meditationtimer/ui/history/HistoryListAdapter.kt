/*
 * Shows meditation history records newest first in a RecyclerView and lets the user swipe a row to
 * reveal a delete bar. Each ViewHolder passes itself as the MotionListener.ItemMove of a
 * MotionListener, which is the gesture listener of the holder's GestureDetectorCompat. The
 * holder's own touch listener calls onRelease on ACTION_UP, and the swipe distance kept in the
 * holder decides whether the bar opens or closes. Deleting through the bar removes the record from
 * the adapter's own list before reporting it through onDelete. A tap on a row goes to
 * onRecordSelected unless its bar is open.
 */
package com.beldelix.meditationtimer.ui.history

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.start.StarDrawableProvider
import com.beldelix.meditationtimer.ui.widgets.motion.MotionListener
import com.beldelix.meditationtimer.utils.date.format.DateFormatter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils.formatFullDuration

class HistoryListAdapter(
    private val context: Context,
    private val starDrawableProvider: StarDrawableProvider,
    private val onDelete: (HistoryRecord) -> Unit,
    private val onRecordSelected: (HistoryRecord) -> Unit
) : RecyclerView.Adapter<HistoryListAdapter.ViewHolder>() {

    companion object {
        /**
         * Milliseconds used both for the release animation and for closing the bar through undo.
         */
        private const val ANIMATION_DURATION_ON_RELEASE = 200L
    }

    /**
     * The adapter's own copy of the records: update replaces its contents and deleteSelectedItems
     * removes from it, so the list passed to update is never modified.
     */
    private var list = mutableListOf<HistoryRecord>()

    /**
     * Display width in pixels. It is the off-screen resting translation of the delete bar and also
     * sets the half-width swipe threshold.
     */
    private val screenWidth: Float

    /**
     * Fixed row height of 80dp converted to pixels, for example 240px at density 3; it is
     * reapplied each time a row is attached.
     */
    private val viewHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        80f,
        context.resources.displayMetrics
    )

    init {
        // The display size is read once, at construction, so screenWidth keeps this value for the
        // adapter's whole lifetime.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x.toFloat()
    }

    fun update(newList: List<HistoryRecord>) {
        list.clear()
        // Sorting by dateAsLong in descending order puts the newest record at position 0.
        list.addAll(newList.sortedByDescending { it.dateAsLong })

        // Full refresh, because the whole list is replaced rather than diffed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.history_list_item,
                    parent,
                    false
                )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    private fun convertTime(time: Long, resources: Resources): String =
        formatFullDuration(resources, time)

    override fun getItemCount(): Int = list.size

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Resets swipe state on holders reused from earlier rows: the bar is parked one screen
        // width to the right, the undo and deleted texts are hidden and transparent, and the bin
        // icon is shown. Keeping translationX above 0 also turns gesture tracking back on in the
        // touch listener.
        holder.deleteLayout.translationX = screenWidth
        holder.rootLayout.layoutParams.apply {
            height = viewHeight.toInt()
        }

        holder.undoTextView.apply {
            visibility = View.GONE
            alpha = 0.0f
        }
        holder.itemView.scaleY = 1.0f

        holder.deletedTextView.apply {
            alpha = 0.0f
            visibility = View.GONE
        }

        holder.recycleBinImageView.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Holder for one row. Each view getter runs findViewById on every access, while distance and
     * isDeleteLayoutOn hold the state of the current swipe and of the bar.
     */
    inner class ViewHolder(private val recordView: View) : RecyclerView.ViewHolder(recordView),
        MotionListener.ItemMove {

        var historyRecord: HistoryRecord? = null
            private set

        private val motionListener: MotionListener = MotionListener(this, recordView)

        val titleTextView: TextView
            get() = recordView.findViewById(R.id.title_textView)

        private val dateTextView: TextView
            get() = recordView.findViewById(R.id.date_textView)

        private val durationTextView: TextView
            get() = recordView.findViewById(R.id.duration_textView)

        private val noteTextView: TextView
            get() = recordView.findViewById(R.id.notesTextView)

        val deleteLayout: LinearLayout
            get() = recordView.findViewById(R.id.delete_layout)

        val rootLayout: FrameLayout
            get() = recordView.findViewById(R.id.root_layout)

        val undoTextView: TextView
            get() = recordView.findViewById(R.id.undo_textView)

        val recycleBinImageView: ImageView
            get() = recordView.findViewById(R.id.recycle_bin_image_view)

        val deletedTextView: TextView
            get() = recordView.findViewById(R.id.deleted_text_view)

        private var distance = 0.0f

        private val detector =
            GestureDetectorCompat(recordView.context, motionListener)


        private var isDeleteLayoutOn: Boolean = false

        private var isMoving: Boolean = false

        /**
         * Removes the first matching record by its index, notifies only that one removal, then
         * reports it through onDelete. A null record, or one no longer in the list, is ignored, so
         * a second tap on deleted does nothing.
         */
        internal fun deleteSelectedItems(recordToDelete: HistoryRecord?) {
            if (recordToDelete != null && list.contains(recordToDelete)) {
                val indexToDelete = list.indexOf(recordToDelete)
                list.removeAt(indexToDelete)
                notifyItemRemoved(indexToDelete)
                onDelete(recordToDelete)
            }
        }

        init {
            // Swipe gestures are only tracked while the delete layout is not fully shown
            recordView.setOnTouchListener { _, event ->
                if (deleteLayout.translationX > 0) {
                    detector.onTouchEvent(event)

                    // The gesture ends here, not in the detector, so release runs on every lift
                    // while the bar is closed. Returning false once the bar is open leaves events
                    // to the view's default handling, so no swipe is tracked then.
                    if (event.action == MotionEvent.ACTION_UP) {
                        onRelease(recordView)
                    }

                    true
                } else {
                    false
                }
            }
        }

        fun bind(historyRecord: HistoryRecord) {
            isDeleteLayoutOn = false

            this.historyRecord = historyRecord
            val date = DateFormatter.formatDateAndTime(historyRecord.date)
            // A null or empty title falls back to the unnamed-meditation string.
            if (historyRecord.title != null && historyRecord.title != "") {
                titleTextView.text = historyRecord.title
            } else {
                titleTextView.setText(R.string.unnamed_meditation_title)
            }
            dateTextView.text = date
            noteTextView.text = historyRecord.note
            setEvaluation(historyRecord.evaluation)

            // Any of the row's views would supply the same resources; deletedTextView is simply
            // the one used here.
            durationTextView.text = convertTime(
                historyRecord.duration,
                deletedTextView.resources
            )
            // Resets the bin icon on reused rows.
            recycleBinImageView.setImageResource(R.drawable.ic_delete)
        }

        private fun setEvaluation(evaluation: HistoryRecordEvaluation) {
            with(recordView.findViewById<ImageView>(R.id.evaluationView)) {
                setImageDrawable(
                    starDrawableProvider.getStarDrawable(
                        evaluation,
                        this@HistoryListAdapter.context
                    )
                )
            }
        }

        override fun onLongPress() {
        }

        override fun onMove(distance: Float, view: View) {
            // Only positive distances move the bar. With screenWidth 1080 and distance 300, the
            // bar sits at 780 and slides further in as the distance grows. Disallowing
            // interception keeps the RecyclerView from taking over the gesture as a scroll.
            if (distance > 0) {
                deleteLayout.translationX = screenWidth - distance
                view.parent.requestDisallowInterceptTouchEvent(true)
                this.distance = distance
                if (!isMoving) {
                    isMoving = true
                }
            }
        }

        override fun onFling(distance: Float) {
            // A fling only records its distance; the release that follows decides from it whether
            // the bar opens.
            this.distance = distance
        }

        override fun onRelease(view: View) {
            // Hands touch interception back to the RecyclerView once the finger lifts.
            view.parent.requestDisallowInterceptTouchEvent(false)
            release(ANIMATION_DURATION_ON_RELEASE)
        }

        // Shows the delete bar when swiped past half of the screen width, otherwise hides it
        private fun release(duration: Long) {
            // With screenWidth 1080, a distance of 600 opens the bar and 400 closes it. Zeroing
            // distance afterwards makes the next gesture start from nothing.
            if (distance >= screenWidth / 2) {
                drawDeleteBar(duration)
            } else {
                hideDeleteBar(duration)
            }
            distance = 0.0f
        }

        override fun onClick() {
            // While the bar is open a tap does not select the record; a holder with no bound
            // record also ignores taps.
            if (!isDeleteLayoutOn) {
                historyRecord?.apply {
                    onRecordSelected(this)
                }
            }
        }

        /**
         * Opens the bar by sliding it 35dp past the left edge (70px at density 2), fades in the
         * undo and deleted texts and hides the bin icon. The deleted listener is set here, so it
         * deletes whichever record the holder is bound to when tapped.
         */
        private fun drawDeleteBar(duration: Long) {
            isDeleteLayoutOn = true
            deleteLayout
                .animate()
                .setDuration(duration)
                .translationX(-itemView.dpToFloat(35))
                .start()

            undoTextView.apply {
                visibility = View.VISIBLE
                animate()
                    .alpha(1.0f)
                    .setDuration(duration)
                    .start()
            }

            deletedTextView.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    deleteSelectedItems(historyRecord)
                }
                animate()
                    .alpha(1.0f)
                    .setDuration(duration)
                    .start()
            }

            recycleBinImageView.apply {
                visibility = View.GONE
            }

            undoTextView.setOnClickListener(undoListener)
        }

        /**
         * Closes the bar: only the slide back to screenWidth is animated, while the texts become
         * transparent and gone at once. The undo listener also calls this.
         */
        internal fun hideDeleteBar(duration: Long) {
            isDeleteLayoutOn = false
            deleteLayout.animate()
                .translationX(screenWidth)
                .setDuration(duration)
                .start()

            undoTextView.apply {
                alpha = 0.0f
            }

            deletedTextView.apply {
                alpha = 0.0f
            }

            undoTextView.apply {
                visibility = View.GONE
            }

            deletedTextView.apply {
                visibility = View.GONE
            }

            recycleBinImageView.apply {
                visibility = View.VISIBLE
            }
        }

        /**
         * Undo only closes the bar; no record is removed.
         */
        private val undoListener = View.OnClickListener { hideDeleteBar(ANIMATION_DURATION_ON_RELEASE) }
    }

    /**
     * Converts dp to pixels using the density of this view's display.
     */
    private fun View.dpToFloat(dp: Int): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        )
}
