package paris.aveine.labs.androidapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import paris.aveine.labs.androidapp.R

/**
 * FlexboxLayout whose RadioButton children behave like those of a RadioGroup: checking one
 * unchecks the others. The attribute uiCheckedButton names the child checked at first.
 */
class FlexBoxRadioGroup : FlexboxLayout {
    private var initialCheckedId = View.NO_ID

    /**
     * Reacts only to a button becoming checked. Unchecking the others calls it again with false,
     * which does nothing.
     */
    private val childCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                uncheckOthers(button)
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FlexBoxRadioGroup)
        initialCheckedId = a.getResourceId(R.styleable.FlexBoxRadioGroup_uiCheckedButton, View.NO_ID)
        a.recycle()
    }

    /**
     * Layout children are added after the constructor has run, so initialCheckedId is known here.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is RadioButton) {
            if (child.id != View.NO_ID && child.id == initialCheckedId) {
                child.isChecked = true
            }
            child.setOnCheckedChangeListener(childCheckedChangeListener)
            if (child.isChecked) {
                uncheckOthers(child)
            }
        }
    }

    private fun uncheckOthers(checked: CompoundButton) {
        for (view in children) {
            if (view is RadioButton && view != checked) {
                view.isChecked = false
            }
        }
    }
}
