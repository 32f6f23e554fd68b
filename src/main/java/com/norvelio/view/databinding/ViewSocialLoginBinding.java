/*
 * Binds a social login layout with a ConstraintLayout root that also serves as socialContainer. It
 * holds containers, a login button, images, a text view and a LollipopFixWebView. inflate builds
 * the tree and calls bind. bind finds eight children by id, reuses the root for socialContainer,
 * and throws a NullPointerException naming the first id it cannot find. A binding it returns has
 * all nine fields non-null.
 */
package com.norvelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvelio.view.LollipopFixWebView;
import com.norvelio.view.R;

public final class ViewSocialLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout askToLoginLayout;

  @NonNull
  public final ConstraintLayout btnGoogleContainer;

  @NonNull
  public final MaterialButton btnSocialLogin;

  @NonNull
  public final ImageView imageFacebookBig;

  @NonNull
  public final ImageView imageGoogleBig;

  /**
   * Refers to the same object as getRoot(), since bind takes it from the root instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout socialContainer;

  @NonNull
  public final ImageView socialLogo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LollipopFixWebView webView;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private ViewSocialLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout askToLoginLayout, @NonNull ConstraintLayout btnGoogleContainer,
      @NonNull MaterialButton btnSocialLogin, @NonNull ImageView imageFacebookBig,
      @NonNull ImageView imageGoogleBig, @NonNull ConstraintLayout socialContainer,
      @NonNull ImageView socialLogo, @NonNull TextView textView, @NonNull LollipopFixWebView webView) {
    this.rootView = rootView;
    this.askToLoginLayout = askToLoginLayout;
    this.btnGoogleContainer = btnGoogleContainer;
    this.btnSocialLogin = btnSocialLogin;
    this.imageFacebookBig = imageFacebookBig;
    this.imageGoogleBig = imageGoogleBig;
    this.socialContainer = socialContainer;
    this.socialLogo = socialLogo;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; the addView below does so on request, and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_social_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is askToLoginLayout, btnGoogleContainer, btnSocialLogin, image_facebook_big,
    // image_google_big, social_logo, textView, webView. The first null one is reported.
    missingId: {
      id = R.id.askToLoginLayout;
      ConstraintLayout askToLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (askToLoginLayout == null) {
        break missingId;
      }

      id = R.id.btnGoogleContainer;
      ConstraintLayout btnGoogleContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleContainer == null) {
        break missingId;
      }

      id = R.id.btnSocialLogin;
      MaterialButton btnSocialLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialLogin == null) {
        break missingId;
      }

      // Resource ids here use underscores while the fields use camel case. The exception message
      // shows the resource name, not the field name.
      id = R.id.image_facebook_big;
      ImageView imageFacebookBig = ViewBindings.findChildViewById(rootView, id);
      if (imageFacebookBig == null) {
        break missingId;
      }

      id = R.id.image_google_big;
      ImageView imageGoogleBig = ViewBindings.findChildViewById(rootView, id);
      if (imageGoogleBig == null) {
        break missingId;
      }

      // Not looked up, so it can never trigger a break. findChildViewById searches below rootView,
      // and this field is taken as the root itself.
      ConstraintLayout socialContainer = (ConstraintLayout) rootView;

      id = R.id.social_logo;
      ImageView socialLogo = ViewBindings.findChildViewById(rootView, id);
      if (socialLogo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ViewSocialLoginBinding((ConstraintLayout) rootView, askToLoginLayout,
          btnGoogleContainer, btnSocialLogin, imageFacebookBig, imageGoogleBig, socialContainer,
          socialLogo, textView, webView);
    }
    // Example: if every view up to image_google_big is found but social_logo is not, id is
    // R.id.social_logo and the message ends with that name. textView and webView are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
