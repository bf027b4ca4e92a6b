package app.core;

import com.google.android.material.slider.Slider;

/**
 * A slider listener that only needs the new value: Material's three-argument callback is handed
 * on without the fromUser flag.
 */
public interface SliderChangeListener extends Slider.OnChangeListener {
    void onValueChange(Slider slider, float value);

    @Override
    default void onValueChange(Slider slider, float value, boolean fromUser) {
        onValueChange(slider, value);
    }
}
