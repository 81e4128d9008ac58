package com.sytadex.duishi.common;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An EditText whose inserted "@user" mentions are coloured and whole: AtTextWatcher undoes typing
 * inside one and clears the text when one is deleted into. The mentions' ranges are kept here and
 * moved as text is inserted or deleted before them.
 */
public class AtEditText extends EditText {

	/** The character span [start, end) of one mention. */
	static class MentionRange {
		private int start;
		private int end;

		MentionRange(int start, int end) {
			this.start = start;
			this.end = end;
		}

		int getStart() {
			return start;
		}

		int getEnd() {
			return end;
		}
	}

	private final List<MentionRange> mentions = new ArrayList<MentionRange>();
	private int atUserColor;

	public AtEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		atUserColor = getCurrentTextColor();
		addTextChangedListener(new AtTextWatcher(this));
	}

	/** The colour of mentions inserted from now on, as a colour resource id. */
	public void setAtUserColor(int colorResId) {
		atUserColor = getResources().getColor(colorResId);
	}

	/** Inserts text at the cursor as one coloured mention. */
	public void insertAtUser(String text) {
		int start = Math.max(0, getSelectionStart());
		Editable editable = getText();
		// The watcher shifts the ranges already recorded; this one is recorded after the insert.
		editable.insert(start, text);
		editable.setSpan(new ForegroundColorSpan(atUserColor), start, start + text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mentions.add(new MentionRange(start, start + text.length()));
	}

	/** A span [start, end) overlaps a mention; a caret (start == end) must lie strictly inside one. */
	boolean overlapsMention(int start, int end) {
		for (MentionRange range : mentions) {
			if (start == end ? range.start < start && start < range.end
					: start < range.end && end > range.start) {
				return true;
			}
		}
		return false;
	}

	void shiftRangesOnInsert(int start, int length) {
		for (MentionRange range : mentions) {
			if (range.start >= start) {
				range.start += length;
				range.end += length;
			}
		}
	}

	/** Moves the mentions at or after start back by length; those past the text's end go. */
	void shiftRangesOnDelete(int start, int length) {
		int textLength = length();
		Iterator<MentionRange> it = mentions.iterator();
		while (it.hasNext()) {
			MentionRange range = it.next();
			if (range.start >= start) {
				range.start -= length;
				range.end -= length;
			}
			if (range.start < 0 || range.end > textLength) {
				it.remove();
			}
		}
	}

	/** The span [start, end) widened to cover every mention it overlaps. */
	MentionRange expandToMentions(int start, int end) {
		int from = start;
		int to = end;
		for (MentionRange range : mentions) {
			if (start < range.end && end > range.start) {
				from = Math.min(from, range.start);
				to = Math.max(to, range.end);
			}
		}
		return new MentionRange(from, to);
	}

	void removeRangesIn(MentionRange r) {
		Iterator<MentionRange> it = mentions.iterator();
		while (it.hasNext()) {
			MentionRange range = it.next();
			if (range.start >= r.start && range.end <= r.end) {
				it.remove();
			}
		}
	}
}
