/*
 * Shows a five-star rating dialog. Tapping a star stores the chosen level and redraws the stars
 * and caption. Cancel passes a true rate status and closes the dialog. Rate does the same, then
 * sends a rating of three or more to the app's store page and anything lower to a multi-choice
 * feedback list. The binding built in onCreateDialog is shared by every listener, so initClick and
 * showStar work only after it is inflated. star_level starts at 0, so pressing Rate without
 * touching a star takes the feedback branch.
 */
package cherish.androidgpmusic.free.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.databinding.RateDialogBinding;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class RateDialog extends DialogFragment {

    /**
     * Set in onCreateDialog; every click listener and showStar reach the star images, captions and
     * buttons through it.
     */
    RateDialogBinding binding;
    /**
     * Last star tapped, from 1 to 5, or 0 until a star is tapped; only this value decides which
     * branch the Rate button takes.
     */
    int star_level = 0;
    // 用户反馈文字
    private String user_feedback = "";

    public static RateDialog newInstance(){
        return new RateDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanced){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        getActivity().getLayoutInflater();
        // The content view is inflated here and handed to the AlertDialog that the fragment
        // returns, instead of coming from onCreateView.
        binding = RateDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        Dialog dialog = builder.create();
        // Closing with back or an outside tap skips both button handlers, so
        // SuperSp.setUserRateStatus is not called in that case.
        dialog.setCancelable(true);
        // Must come after the inflate above, because every listener is attached to views held by
        // binding.
        initClick();

        return dialog;
    }

    private void initClick() {
        // Each star listener stores its level before redrawing, so Rate sees the last star tapped;
        // tapping star 4 and then star 2 leaves star_level at 2.
        binding.rateStar1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                RateDialog.this.star_level = 1;
                showStar(1);
            }
        });
        binding.rateStar2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RateDialog.this.star_level = 2;
                showStar(2);
            }
        });
        binding.rateStar3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RateDialog.this.star_level = 3;
                showStar(3);
            }
        });
        binding.rateStar4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RateDialog.this.star_level = 4;
                showStar(4);
            }
        });
        binding.rateStar5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RateDialog.this.star_level = 5;
                showStar(5);
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and Rate both pass true, so closing by either button is recorded the same
                // way whether or not a rating follows.
                SuperSp.setUserRateStatus(getContext(), true);
                RateDialog.this.dismiss();
            }
        });

        binding.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperSp.setUserRateStatus(getContext(), true);
                // The rating dialog closes before either follow-up appears, so the store page or
                // the feedback list is shown on its own.
                RateDialog.this.dismiss();
                // Example: a star_level of 4 opens the store, while 2, or 0 when no star was
                // tapped, opens the feedback list.
                if (star_level >= 3) {
                    showMarket(getContext());
                } else {
                    // The five choice strings are added in order, so their positions 0 to 4 are
                    // the indices the selection callback receives.
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.lib_new_five_stars_choose_1));
                    list.add(getString(R.string.lib_new_five_stars_choose_2));
                    list.add(getString(R.string.lib_new_five_stars_choose_3));
                    list.add(getString(R.string.lib_new_five_stars_choose_4));
                    list.add(getString(R.string.lib_new_five_stars_choose_5));
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.lib_new_five_stars_choose)
                            .items(list.toArray(new CharSequence[list.size()]))
                            .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                    // Rebuilt on each change, since alwaysCallMultiChoiceCallback
                                    // makes the callback fire on every tick and not only on
                                    // submit. The selected indices are joined without separators,
                                    // so ticking the first and fourth items gives "03".
                                    user_feedback = "";
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < which.length; i++) {
                                        sb.append(which[i]);
                                    }
                                    user_feedback = sb.toString();
                                    // Returning true accepts the new selection; returning false
                                    // would undo the tick.
                                    return true;
                                }
                            })
                            .alwaysCallMultiChoiceCallback()
                            .positiveText(R.string.lib_five_stars_submit)
                            .negativeText(R.string.lib_cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Fills stars 1 through starLevel, empties the rest, hides the prompt and shows a caption for
     * that level. Levels 1 and 2 end in the lt_orange colour and levels 3 to 5 end in
     * lib_btn_color. Any other value, such as 0, leaves every view unchanged.
     */
    private void showStar(int starLevel) {
        switch (starLevel) {
            case 1:// 一星
                binding.rateStar1.setImageResource(R.drawable.lib_rate_star_on);// 实心
                binding.rateStar2.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateStar3.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateStar4.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateStar5.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateTip.setVisibility(View.GONE);
                binding.rateResultTip.setVisibility(View.VISIBLE);
                binding.rateResultTip.setText(R.string.lib_rate_hate_it);
                binding.rateResultTip.setTextColor(ContextCompat.getColor(getContext(), R.color.lt_orange));
                break;
            case 2:// 二星
                binding.rateStar1.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar2.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar3.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateStar4.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateStar5.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateTip.setVisibility(View.GONE);
                binding.rateResultTip.setVisibility(View.VISIBLE);
                binding.rateResultTip.setText(R.string.lib_rate_dislike);
                binding.rateResultTip.setTextColor(ContextCompat.getColor(getContext(), R.color.lt_orange));
                break;
            case 3:
                binding.rateStar1.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar2.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar3.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar4.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateStar5.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateTip.setVisibility(View.GONE);
                binding.rateResultTip.setVisibility(View.VISIBLE);
                binding.rateResultTip.setText(R.string.lib_rate_it_is_ok);
                binding.rateResultTip.setTextColor(ContextCompat.getColor(getContext(), R.color.lib_btn_color));
                break;
            case 4:
                binding.rateStar1.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar2.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar3.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar4.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar5.setImageResource(R.drawable.lib_rate_star);// 空心
                binding.rateResultTip.setTextColor(ContextCompat.getColor(getContext(), R.color.lt_orange));
                binding.rateTip.setVisibility(View.GONE);
                binding.rateResultTip.setVisibility(View.VISIBLE);
                binding.rateResultTip.setText(R.string.lib_rate_like_it);
                binding.rateResultTip.setTextColor(ContextCompat.getColor(getContext(), R.color.lib_btn_color));
                break;
            case 5:
                binding.rateStar1.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar2.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar3.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar4.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateStar5.setImageResource(R.drawable.lib_rate_star_on);
                binding.rateTip.setVisibility(View.GONE);
                binding.rateResultTip.setVisibility(View.VISIBLE);
                binding.rateResultTip.setText(R.string.lib_rate_love_it);
                binding.rateResultTip.setTextColor(ContextCompat.getColor(getContext(), R.color.lib_btn_color));
                break;

        }
    }

    /**
     * Opens the store listing for this app, using the package name as the id; a null context
     * returns without doing anything.
     */
    public static void showMarket(Context context) {
        if(context == null){
            return;
        }
        String pageName = context.getPackageName();
        try {
            // Takes the store app's launch intent and points it at its URL handler activity with a
            // market details link. If that package is not installed, the intent is null and the
            // next call throws, so the catch opens the same listing on the web instead.
            Intent goToMarket = context.getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            goToMarket.setComponent(new ComponentName(
                    "com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"
            ));//启动
            goToMarket.setData(Uri.parse("market://details?id=" + pageName));
            context.startActivity(goToMarket);
        } catch (Exception e) {
            // 没有安装Android Market，改用网页
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                    + pageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

}
