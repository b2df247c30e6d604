// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The chat input bar. It is empty. */
public class InputView extends LinearLayout {

	public InputView(Context context) {
		super(context);
	}

	public InputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
