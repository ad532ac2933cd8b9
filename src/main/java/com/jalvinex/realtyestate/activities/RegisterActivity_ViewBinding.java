/*
 * Binds the register screen's views into fields of a RegisterActivity and wires clicks on four of
 * them to its handler methods. The constructor looks up each required view under a root view,
 * casts it to the field's type, and keeps the clickable ones in private fields. unbind() later
 * nulls the activity's fields and detaches those listeners. It must run at most once per binding,
 * because a second call throws.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131296608;

  private View view2131296611;

  private View view2131296610;

  private View view2131296303;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.register_constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.register_fragment_email_edit_text, "field 'mEmailEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_fragment_password_edit_text, "field 'mPasswordEditText'", EditText.class);
    target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_fragment_confirm_password_edit_text, "field 'mConfirmPasswordEditText'", EditText.class);
    // A view that is both a field and a click target is found once and then cast, so a missing
    // view is reported with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.register_fragment_register_button, "field 'mRegisterButton' and method 'onRegisterButtonClick'");
    target.mRegisterButton = Utils.castView(view, R.id.register_fragment_register_button, "field 'mRegisterButton'", Button.class);
    // Kept so unbind() can remove this listener later; the activity's own field is nulled
    // separately.
    view2131296608 = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_terms_of_service, "field 'mTermsOfService' and method 'onTermsOfServiceClick'");
    target.mTermsOfService = Utils.castView(view, R.id.register_terms_of_service, "field 'mTermsOfService'", TextView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_security_text_view, "field 'mSecurityTextView' and method 'onSecurityTextViewClick'");
    target.mSecurityTextView = Utils.castView(view, R.id.register_security_text_view, "field 'mSecurityTextView'", TextView.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityTextViewClick();
      }
    });
    // This view has no field in the activity, only a click handler, so it is not cast and nothing
    // on target is assigned.
    view = Utils.findRequiredView(source, R.id.already_have_account_text_view, "method 'onAlreadyHaveAccountClick'");
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlreadyHaveAccountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second call fails instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mConfirmPasswordEditText = null;
    target.mRegisterButton = null;
    target.mTermsOfService = null;
    target.mSecurityTextView = null;

    // Removing each listener drops the view's reference to the activity held by the captured
    // target; the view fields are then nulled too.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
  }
}
