// Local stand-in for com.smarteist.autoimageslider.SliderAnimations (the slider library is not served).
package com.smarteist.autoimageslider;

/**
 * Only SIMPLETRANSFORMATION exists here; the library's enum has more transforms.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
