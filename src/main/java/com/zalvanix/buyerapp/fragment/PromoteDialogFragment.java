/*
 * A title-less dialog with two buttons, styled by R.style.promoteDialog and built from
 * fragment_dialog_promote. The cancel button only dismisses it; the ok button calls
 * HCUtils.gotoMarket() and then dismisses it.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.util.HCUtils;

public class PromoteDialogFragment extends DialogFragment {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle is called in onCreate, before the dialog itself is created, so the style and
        // the no-title flag take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.promoteDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_promote, container, false);

        v.findViewById(R.id.btn_promote_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        v.findViewById(R.id.btn_promote_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HCUtils.gotoMarket();
                dismiss();
            }
        });

        return v;
    }
}
