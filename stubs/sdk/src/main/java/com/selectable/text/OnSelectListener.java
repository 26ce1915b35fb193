// Stand-in for the selectable-text helper library (not served by any registry): told the text selected.
package com.selectable.text;

public interface OnSelectListener {
    void onTextSelected(CharSequence content);
}
