/*
 * Keeps mention ranges in AtEditText in step with typing. beforeTextChanged saves the old text and
 * selection. onTextChanged compares lengths to sort the edit into one of three cases: an
 * insertion, a deletion at a collapsed cursor, or a change over a selected span. An edit that
 * touches a range for which overlapsMention is true is reverted or widened. Any other edit shifts
 * the stored ranges by the length change.
 */
package com.sytadex.duishi.common;

import android.text.Editable;
import android.text.TextWatcher;

class AtTextWatcher implements TextWatcher {
    /**
     * Snapshot of the text before the current edit; the size of the edit is always s.length()
     * minus lastText.length().
     */
    private CharSequence lastText;
    /**
     * Set right before the watcher edits the text itself, so beforeTextChanged keeps the old
     * snapshot and the next onTextChanged only clears the flag instead of treating the edit as
     * user input.
     */
    private boolean selfChanging;
    private int selectionStart;
    final AtEditText editText;
    private int selectionEnd;

    AtTextWatcher(AtEditText atedit) {
        editText = atedit;
        selfChanging = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!selfChanging) {
            lastText = s.subSequence(0, s.length());
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            // A replacement (count and after both positive) is treated as a selection over the
            // replaced span, so onTextChanged takes the selected-span branch; for example, start 4
            // and count 2 give a selection of 4 to 6.
            if (count > 0 && after > 0) {
                selectionStart = start;
                selectionEnd = start + count;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (selfChanging) {
            selfChanging = false;
            return;
        }
        // Insertion at a collapsed cursor: touching a mention restores the snapshot with the
        // cursor at its end, otherwise later ranges shift by the growth.
        if (selectionStart == selectionEnd && s.length() > lastText.length()) {
            if (editText.overlapsMention(
                    selectionStart, selectionEnd)) {
                selfChanging = true;
                editText.setText(lastText);
                editText.setSelection(lastText.length());
            } else {
                editText.shiftRangesOnInsert(
                        selectionStart, s.length() - lastText.length());
            }

        } else if (selectionStart == selectionEnd
                && s.length() < lastText.length()) {
            // At a collapsed cursor, only the one character before the cursor is checked, which is
            // the one a backspace removes.
            if (editText.overlapsMention(
                    selectionStart == selectionEnd ? selectionStart - 1
                            : selectionStart, selectionEnd)) {
                int delStart, delEnd;
                delStart = selectionStart == selectionEnd ? selectionStart - 1
                        : selectionStart;
                delEnd = selectionEnd;
                AtEditText.MentionRange overlapRange = editText
                        .expandToMentions(delStart, delEnd);
                selfChanging = true;
                // The current text is already shorter by the deleted count, so the widened end is
                // pulled back by that count. Example: if expandToMentions returns 2 to 7 after one
                // deletion, 2 to 6 is cleared, the range is dropped and later ranges shift left by
                // 5.
                editText.getText()
                        .replace(overlapRange.getStart(), overlapRange.getEnd()
                                - (lastText.length() - s.length()), "");
                editText.removeRangesIn(overlapRange);
                editText.shiftRangesOnDelete(overlapRange.getStart(),
                        overlapRange.getEnd() - overlapRange.getStart());
            } else {
                editText.shiftRangesOnDelete(
                        selectionStart, lastText.length() - s.length());
            }
        } else if (selectionStart < selectionEnd) {
            if (editText.overlapsMention(
                    selectionStart, selectionEnd)) {
                selfChanging = true;
                editText.setText(lastText);
                editText.setSelection(lastText.length());
            } else if (s.length() > lastText.length()) {
                editText.shiftRangesOnInsert(
                        selectionStart, s.length() - lastText.length());
            } else if (s.length() < lastText.length()) {
                editText.shiftRangesOnDelete(
                        selectionStart, lastText.length() - s.length());
            }
        }
    }
}
