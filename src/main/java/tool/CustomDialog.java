package tool;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog showing the given message.
 */
public class CustomDialog extends ProgressDialog {
    public CustomDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
