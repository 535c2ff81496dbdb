package com.quariro.wordmix;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that advertises the in-app items.
 */
public class InAppAdvertDialog extends Dialog {

    public InAppAdvertDialog(Context context) {
        super(context);
    }
}
