/*
 * Shows the help layout as a dialog with no title bar on a transparent window background, and
 * reports each dismissal to the listener given through setData. The close button calls dismiss,
 * and onDismiss then calls backHelpDialog on the stored listener without a check, so setData must
 * be called before the dialog can close.
 */
package com.dalletec.rain.dalletec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog showing how the room is used; closing it reports back to the listener.
 */
public class HelpDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnHelpDialogBackListener backListener;

    /**
     * type is not used.
     */
    public void setData(int type, OnHelpDialogBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnHelpDialogBackListener {
        void backHelpDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's own layout parameters are not
        // applied; the dialog window sizes the view instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_help_layout, null, false);
        view.findViewById(R.id.close_help).setOnClickListener(this);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before content is added, which is why this happens
        // here, before the view from onCreateView is attached to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_help) {
            this.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // DialogFragment sends any dismissal here, including the back key, so the listener hears
        // about more than the close button.
        backListener.backHelpDialog();
    }
}
