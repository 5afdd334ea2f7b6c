/*
 * Copies the listenToOTPButton view from the source into a ConfirmOTP target's field on bind, and
 * clears that field on unbind.
 */
package com.sydeza.mtaxi;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

public class ConfirmOTP$$ViewBinder<T extends ConfirmOTP> implements ButterKnife.ViewBinder<T> {
   public ConfirmOTP$$ViewBinder() {
   }

   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // The field description is the label used in the error raised when this required view is
      // missing.
      View view = (View)finder.findRequiredView(source, R.id.listenToOTPButton, "field \'listenToOTPButton\'");
      Button button = (Button)finder.castView(view, R.id.listenToOTPButton, "field \'listenToOTPButton\'");
      target.listenToOTPButton = button;
   }

   public void unbind(T target) {
      // Drops the target's reference to the button.
      target.listenToOTPButton = null;
   }
}
