package cherish.androidgpmusic.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling picker of values min..max shown through display texts.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChangeInScrolling(this, oldVal, newVal));
    }

    /**
     * New texts for the values 0..length-1; the range shrinks first so the old texts never fall
     * short of it.
     */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(displayedValues.length - 1);
        setDisplayedValues(displayedValues);
    }
}
