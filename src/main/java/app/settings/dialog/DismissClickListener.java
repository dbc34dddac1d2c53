/*
 * Stateless dialog button listener that dismisses the dialog for any button, with one shared
 * instance for all callers.
 */
package app.settings.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
	public static final DismissClickListener INSTANCE = new DismissClickListener();
    @Override
    public final void onClick(DialogInterface dialog, int which)
	{
       dialog.dismiss();
    }
}
