/*
 * A Dialog that drops its title bar, so callers supply any heading in their own content.
 */
package com.syrazo.family;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class TitlelessDialog extends Dialog {

	public TitlelessDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}
