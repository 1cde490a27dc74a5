/*
 * A text view that shows its text cut to a set number of characters plus an ellipsis, and switches
 * between that and the full text on each click. Text set from outside is kept whole in
 * originalText, and the trimmed copy is derived from it. Every change redraws through the private
 * setText, which picks both the text and a bottom arrow drawable from the trim flag.
 */
package com.beldelix.meditationtimer.utils.view.expandable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter

class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    companion object {
        private const val ELLIPSIS = "..."
        private const val DEFAULT_TRIM_LENGTH = 90
    }

    var originalText: CharSequence? = null
        private set

    private var trimmedText: CharSequence? = null
    private var bufferType: BufferType? = null
    private var trim = true
    private var trimLength: Int = DEFAULT_TRIM_LENGTH

    /**
     * The non-null assertion throws if the converter gives no drawable for the theme attribute.
     */
    private val collapsedDrawable : Drawable = AttributeConverter.getVectorDrawable(R.attr.expandableTextArrowDown, context)!!
    private val expandedDrawable : Drawable = AttributeConverter.getVectorDrawable(R.attr.expandableTextArrowUp, context)!!

    constructor(context: Context) : this(context, null)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        trimLength = a.getInteger(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH)
        a.recycle()

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                trim = !trim
                setText()
            }
        })

        setText(text)
    }

    private fun setText() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, getBottomDrawable())
        // Calls the superclass directly so the shown text does not go through the override and
        // replace originalText.
        super.setText(getDisplayableText(), bufferType)
    }

    private fun getDisplayableText(): CharSequence? {
        return if (trim) trimmedText else originalText
    }

    private fun getBottomDrawable(): Drawable {
        return if (trim) collapsedDrawable else expandedDrawable
    }

    override fun setText(text: CharSequence, type: BufferType) {
        originalText = text
        trimmedText = getTrimmedText(text)
        bufferType = type
        setText()
    }

    private fun getTrimmedText(text: CharSequence?): CharSequence? {
        var result = text
        if (text != null && text.length > trimLength) {
            // With the default length of 90, a 120-character text becomes its first 90 characters
            // plus the ellipsis, 93 in all; toString drops any spans.
            result = text.toString().substring(0, trimLength) + ELLIPSIS
        }
        return result
    }

    fun setTrimLength(trimLength: Int) {
        this.trimLength = trimLength
        // Recomputes only the trimmed copy from the kept original, so the current expanded or
        // collapsed state stays.
        trimmedText = getTrimmedText(originalText)
        setText()
    }

    fun getTrimLength(): Int {
        return trimLength
    }

}
