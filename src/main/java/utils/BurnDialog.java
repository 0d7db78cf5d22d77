package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容和一个按钮，build() 交回 AlertDialog.Builder
 */
public class BurnDialog {

    /**
     * Every setter writes straight into this builder, so calls made after build() still change
     * what it returned.
     */
    private final AlertDialog.Builder builder;

    public BurnDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public BurnDialog setText(String title) {
        builder.setTitle(title);
        return this;
    }

    public BurnDialog setContentMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public BurnDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Returns the builder, not a dialog; the caller still has to create or show it.
     */
    public AlertDialog.Builder build() {
        return builder;
    }
}
