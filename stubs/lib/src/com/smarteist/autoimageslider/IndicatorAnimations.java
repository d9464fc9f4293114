// Local stand-in for com.smarteist.autoimageslider.IndicatorAnimations (the slider library is not served).
package com.smarteist.autoimageslider;

/**
 * Only WORM exists here; the library's enum has more indicator effects.
 */
public enum IndicatorAnimations {
    WORM
}
