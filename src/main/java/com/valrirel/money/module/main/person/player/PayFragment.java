/*
 * Builds its dialog by hand instead of returning a fragment view: a window without a title bar,
 * pinned to the bottom of the screen, full width, with a transparent background. The content text
 * comes from the arguments, and the close icon dismisses the dialog. The password listener must be
 * set before the dialog is created, because onCreateDialog hands its current value to the
 * PayPwdView only once.
 */
package com.valrirel.money.module.main.person.player;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.PayPwdView;

/**
 * Bottom dialog that asks for the 6-digit pay password. The text under "extra_content" in the
 * arguments is shown above the password boxes; the listener gets the password once all six
 * digits are in.
 */
public class PayFragment extends DialogFragment {
    private static final String EXTRA_CONTENT = "extra_content";

    private PayPwdView.OnPasswordListener passwordListener;

    public void setPasswordListener(PayPwdView.OnPasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_pay);
        // Taps outside are ignored, so the close icon or the back key must be used to dismiss.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so the layout's own background shows instead of the default dialog
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width makes a full-width sheet at the bottom of the
            // screen, and the height follows the content.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        TextView contentView = (TextView) dialog.findViewById(R.id.fragment_pay_tv_content);
        Bundle args = getArguments();
        // Without arguments, the content view keeps the text from its layout.
        if (args != null) {
            contentView.setText(args.getString(EXTRA_CONTENT));
        }
        ImageView closeView = (ImageView) dialog.findViewById(R.id.fragment_pay_iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        PayPwdView payPwdView = (PayPwdView) dialog.findViewById(R.id.fragment_pay_ppv);
        // Handed over once here, so a listener set after the dialog exists does not reach the
        // PayPwdView.
        payPwdView.setPasswordListener(passwordListener);
        return dialog;
    }
}
