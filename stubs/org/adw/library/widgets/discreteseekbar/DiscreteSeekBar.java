// Stand-in for the discrete seek bar library's widget, which no registry here serves: a plain
// SeekBar that hands its events to the library's listener interface h.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	h listener;

	public DiscreteSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(this);
	}

	public void setOnProgressChangeListener(h listener) {
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		listener.a(this, progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		listener.b(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		listener.a(this);
	}
}
