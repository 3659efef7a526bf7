/*
 * Puts the dialer number field's cursor at the stored text's length; an exception, such as that
 * length exceeding the field's current text, is dropped.
 */
package com.vx.ui.dialpad;

class SelectionUpdater implements Runnable {

    private final String text;
    final DialerActivity activity;

    SelectionUpdater(DialerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        try {
            DialerActivity.numberField.setSelection(text.length());
        } catch (Exception e) {
        }
    }

}
