/*
 * Binds the views of the rate_dialog layout to typed fields: two buttons, five star image buttons,
 * tip texts and their layouts. Callers get an instance from inflate, which builds the layout and
 * passes its root to bind, or from bind on a view already inflated. bind looks up every child by
 * ID and builds the binding only if all of them exist, so no public field is ever null. The root
 * must be a RelativeLayout, because bind casts it.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

public final class RateDialogBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is reachable only through getRoot, which returns it typed
   * as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final ImageView rateHand;

  @NonNull
  public final LinearLayout rateHandLayout;

  @NonNull
  public final TextView rateResultTip;

  @NonNull
  public final ImageButton rateStar1;

  @NonNull
  public final ImageButton rateStar2;

  @NonNull
  public final ImageButton rateStar3;

  @NonNull
  public final ImageButton rateStar4;

  @NonNull
  public final ImageButton rateStar5;

  @NonNull
  public final TextView rateTip;

  @NonNull
  public final RelativeLayout rateTipLayout;

  @NonNull
  public final LinearLayout starLayout;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private RateDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRate, @NonNull ImageView rateHand, @NonNull LinearLayout rateHandLayout,
      @NonNull TextView rateResultTip, @NonNull ImageButton rateStar1,
      @NonNull ImageButton rateStar2, @NonNull ImageButton rateStar3, @NonNull ImageButton rateStar4,
      @NonNull ImageButton rateStar5, @NonNull TextView rateTip,
      @NonNull RelativeLayout rateTipLayout, @NonNull LinearLayout starLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRate = btnRate;
    this.rateHand = rateHand;
    this.rateHandLayout = rateHandLayout;
    this.rateResultTip = rateResultTip;
    this.rateStar1 = rateStar1;
    this.rateStar2 = rateStar2;
    this.rateStar3 = rateStar3;
    this.rateStar4 = rateStar4;
    this.rateStar5 = rateStar5;
    this.rateTip = rateTip;
    this.rateTipLayout = rateTipLayout;
    this.starLayout = starLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching, so the returned root
    // is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true, because attaching
    // through it would return the parent instead of the layout's own root; the root is added by
    // hand below, so bind always receives the RelativeLayout.
    View root = inflater.inflate(R.layout.rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a failed lookup can be reported by name below.
    int id;
    // Lookups run in field order, and the first null breaks out of this block; for example, if
    // rate_star_3 is absent, the checks for rate_star_1 and rate_star_2 pass, id is set to
    // R.id.rate_star_3, the break skips the remaining lookups and the exception names that ID.
    // Reaching the return means all thirteen children were found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.rate_hand;
      ImageView rateHand = ViewBindings.findChildViewById(rootView, id);
      if (rateHand == null) {
        break missingId;
      }

      id = R.id.rate_hand_layout;
      LinearLayout rateHandLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateHandLayout == null) {
        break missingId;
      }

      id = R.id.rate_result_tip;
      TextView rateResultTip = ViewBindings.findChildViewById(rootView, id);
      if (rateResultTip == null) {
        break missingId;
      }

      id = R.id.rate_star_1;
      ImageButton rateStar1 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar1 == null) {
        break missingId;
      }

      id = R.id.rate_star_2;
      ImageButton rateStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar2 == null) {
        break missingId;
      }

      id = R.id.rate_star_3;
      ImageButton rateStar3 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar3 == null) {
        break missingId;
      }

      id = R.id.rate_star_4;
      ImageButton rateStar4 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar4 == null) {
        break missingId;
      }

      id = R.id.rate_star_5;
      ImageButton rateStar5 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar5 == null) {
        break missingId;
      }

      id = R.id.rate_tip;
      TextView rateTip = ViewBindings.findChildViewById(rootView, id);
      if (rateTip == null) {
        break missingId;
      }

      id = R.id.rate_tip_layout;
      RelativeLayout rateTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateTipLayout == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      // Passing a root that is not a RelativeLayout throws ClassCastException here.
      return new RateDialogBinding((RelativeLayout) rootView, btnCancel, btnRate, rateHand,
          rateHandLayout, rateResultTip, rateStar1, rateStar2, rateStar3, rateStar4, rateStar5,
          rateTip, rateTipLayout, starLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
