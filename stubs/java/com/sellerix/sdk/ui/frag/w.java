// Stand-in for the payment SDK's own instrument-choice fragment (not in this app's sources): three controls
// wired to x, y and z, reporting the choice to its host c.
package com.sellerix.sdk.ui.frag;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

public class w extends Fragment {
    public Host c;

    public interface Host {
        void a(PaymentInstrumentType type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] labels = {"Saved Cards", "Credit Card", "Debit Card"};
        View.OnClickListener[] listeners = {new x(this), new y(this), new z(this)};
        for (int i = 0; i < 3; i++) {
            TextView option = new TextView(inflater.getContext());
            option.setText(labels[i]);
            option.setOnClickListener(listeners[i]);
            layout.addView(option);
        }
        return layout;
    }
}
