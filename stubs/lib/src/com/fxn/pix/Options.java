// Local stand-in for com.fxn.pix.Options (the Pix image picker is not served): the request code
// and the most images the picker lets the user choose.
package com.fxn.pix;

public class Options {
    int requestCode;
    int count = 1;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }
}
