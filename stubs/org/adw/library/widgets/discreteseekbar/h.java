// Stand-in for the discrete seek bar library's listener interface, which no registry here serves.
package org.adw.library.widgets.discreteseekbar;

public interface h {

	/** The value changed. */
	void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

	/** A drag started. */
	void b(DiscreteSeekBar seekBar);

	/** A drag ended. */
	void a(DiscreteSeekBar seekBar);
}
