/*
 * Binds the settings screen layout to typed references, so callers reach each row, switch, icon
 * and label without their own id lookups. A caller either uses inflate, which builds the layout
 * and passes its root to bind, or hands an already inflated root to bind directly. bind searches
 * for each required child in a fixed order and builds the holder only when every one is found. The
 * first absent id stops the search and is reported by resource name in a NullPointerException. The
 * root must be a RelativeLayout and is held twice, as the value of getRoot and as activitySetting.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Each public field is final and non-null for the life of the instance, because the only path to
 * the constructor runs through bind after all lookups succeed.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Same object as activitySetting; kept private and handed out only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the root view itself, not from an id lookup, since the lookups in bind search
     * only beneath the root.
     */
    @NonNull
    public final RelativeLayout activitySetting;

    @NonNull
    public final RelativeLayout admobPrivacy;

    @NonNull
    public final SwitchCompat cbLock;

    @NonNull
    public final SwitchCompat cbNoti;

    @NonNull
    public final RelativeLayout country;

    @NonNull
    public final ImageView ddd;

    @NonNull
    public final ImageView dddd;

    @NonNull
    public final ImageView dddddd;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivAdmob;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final ImageView l00;

    @NonNull
    public final ImageView l17;

    @NonNull
    public final ImageView l3;

    @NonNull
    public final ImageView l4;

    @NonNull
    public final ImageView l5;

    @NonNull
    public final ImageView ll;

    @NonNull
    public final ImageView lp;

    @NonNull
    public final RelativeLayout powerSaving;

    @NonNull
    public final RelativeLayout privacy;

    @NonNull
    public final RelativeLayout rateUs;

    @NonNull
    public final RelativeLayout rlDownload;

    @NonNull
    public final RelativeLayout rlLock;

    @NonNull
    public final RelativeLayout rlNoti;

    @NonNull
    public final RelativeLayout selectSize;

    @NonNull
    public final RelativeLayout shareApp;

    @NonNull
    public final RelativeLayout sleep;

    @NonNull
    public final RelativeLayout theme;

    @NonNull
    public final TextView tvCountMillis;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvSleep;

    /**
     * Private so that bind is the only way in; arguments are copied into fields one to one with no
     * checks of their own, relying on bind having rejected every null.
     */
    private ActivitySettingBinding(@NonNull RelativeLayout rootView,
                                   @NonNull RelativeLayout activitySetting, @NonNull RelativeLayout admobPrivacy,
                                   @NonNull SwitchCompat cbLock, @NonNull SwitchCompat cbNoti,
                                   @NonNull RelativeLayout country, @NonNull ImageView ddd,
                                   @NonNull ImageView dddd, @NonNull ImageView dddddd, @NonNull ImageView iv,
                                   @NonNull ImageView ivAdmob, @NonNull ImageView ivCountry,
                                   @NonNull ImageView l00, @NonNull ImageView l17, @NonNull ImageView l3,
                                   @NonNull ImageView l4, @NonNull ImageView l5, @NonNull ImageView ll,
                                   @NonNull ImageView lp, @NonNull RelativeLayout powerSaving,
                                   @NonNull RelativeLayout privacy, @NonNull RelativeLayout rateUs,
                                   @NonNull RelativeLayout rlDownload, @NonNull RelativeLayout rlLock,
                                   @NonNull RelativeLayout rlNoti, @NonNull RelativeLayout selectSize,
                                   @NonNull RelativeLayout shareApp, @NonNull RelativeLayout sleep,
                                   @NonNull RelativeLayout theme, @NonNull TextView tvCountMillis,
                                   @NonNull TextView tvSelect, @NonNull TextView tvSleep) {
        this.rootView = rootView;
        this.activitySetting = activitySetting;
        this.admobPrivacy = admobPrivacy;
        this.cbLock = cbLock;
        this.cbNoti = cbNoti;
        this.country = country;
        this.ddd = ddd;
        this.dddd = dddd;
        this.dddddd = dddddd;
        this.iv = iv;
        this.ivAdmob = ivAdmob;
        this.ivCountry = ivCountry;
        this.l00 = l00;
        this.l17 = l17;
        this.l3 = l3;
        this.l4 = l4;
        this.l5 = l5;
        this.ll = ll;
        this.lp = lp;
        this.powerSaving = powerSaving;
        this.privacy = privacy;
        this.rateUs = rateUs;
        this.rlDownload = rlDownload;
        this.rlLock = rlLock;
        this.rlNoti = rlNoti;
        this.selectSize = selectSize;
        this.shareApp = shareApp;
        this.sleep = sleep;
        this.theme = theme;
        this.tvCountMillis = tvCountMillis;
        this.tvSelect = tvSelect;
        this.tvSleep = tvSleep;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_setting and binds the result; callers with no parent pass null and false.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that LayoutInflater returns the layout root rather than the
        // parent; a non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // parent must be non-null when attachToParent is true, as addView is called on it
        // directly. The view is added before bind runs, so if bind throws, the root stays attached
        // to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step writes its id before searching, so after a break id names the view that was
        // not found. Only the first absent view in this order is reported, even if later ones are
        // missing too.
        missingId:
        {
            // The cast throws ClassCastException if the layout root is not a RelativeLayout,
            // before any child is checked.
            RelativeLayout activitySetting = (RelativeLayout) rootView;

            id = R.id.admob_privacy;
            // findChildViewById returns a generic type that is cast on assignment, so a view with
            // this id but of another class fails with ClassCastException instead of coming back
            // null.
            RelativeLayout admobPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (admobPrivacy == null) {
                break missingId;
            }

            id = R.id.cb_lock;
            SwitchCompat cbLock = ViewBindings.findChildViewById(rootView, id);
            if (cbLock == null) {
                break missingId;
            }

            // Worked case: with admob_privacy and cb_lock found but cb_noti absent, the block is
            // left here with id equal to R.id.cb_noti, and no later view is looked up.
            id = R.id.cb_noti;
            SwitchCompat cbNoti = ViewBindings.findChildViewById(rootView, id);
            if (cbNoti == null) {
                break missingId;
            }

            id = R.id.country;
            RelativeLayout country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.ddd;
            ImageView ddd = ViewBindings.findChildViewById(rootView, id);
            if (ddd == null) {
                break missingId;
            }

            id = R.id.dddd;
            ImageView dddd = ViewBindings.findChildViewById(rootView, id);
            if (dddd == null) {
                break missingId;
            }

            id = R.id.dddddd;
            ImageView dddddd = ViewBindings.findChildViewById(rootView, id);
            if (dddddd == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv_admob;
            ImageView ivAdmob = ViewBindings.findChildViewById(rootView, id);
            if (ivAdmob == null) {
                break missingId;
            }

            id = R.id.iv_country;
            ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.l00;
            ImageView l00 = ViewBindings.findChildViewById(rootView, id);
            if (l00 == null) {
                break missingId;
            }

            id = R.id.l17;
            ImageView l17 = ViewBindings.findChildViewById(rootView, id);
            if (l17 == null) {
                break missingId;
            }

            id = R.id.l3;
            ImageView l3 = ViewBindings.findChildViewById(rootView, id);
            if (l3 == null) {
                break missingId;
            }

            id = R.id.l4;
            ImageView l4 = ViewBindings.findChildViewById(rootView, id);
            if (l4 == null) {
                break missingId;
            }

            id = R.id.l5;
            ImageView l5 = ViewBindings.findChildViewById(rootView, id);
            if (l5 == null) {
                break missingId;
            }

            id = R.id.ll;
            ImageView ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.lp;
            ImageView lp = ViewBindings.findChildViewById(rootView, id);
            if (lp == null) {
                break missingId;
            }

            // Reordering these steps changes only which id is reported when several views are
            // missing; a successful bind yields the same holder either way.
            id = R.id.power_saving;
            RelativeLayout powerSaving = ViewBindings.findChildViewById(rootView, id);
            if (powerSaving == null) {
                break missingId;
            }

            id = R.id.privacy;
            RelativeLayout privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.rate_us;
            RelativeLayout rateUs = ViewBindings.findChildViewById(rootView, id);
            if (rateUs == null) {
                break missingId;
            }

            id = R.id.rl_download;
            RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
            if (rlDownload == null) {
                break missingId;
            }

            id = R.id.rl_lock;
            RelativeLayout rlLock = ViewBindings.findChildViewById(rootView, id);
            if (rlLock == null) {
                break missingId;
            }

            id = R.id.rl_noti;
            RelativeLayout rlNoti = ViewBindings.findChildViewById(rootView, id);
            if (rlNoti == null) {
                break missingId;
            }

            id = R.id.select_size;
            RelativeLayout selectSize = ViewBindings.findChildViewById(rootView, id);
            if (selectSize == null) {
                break missingId;
            }

            id = R.id.share_app;
            RelativeLayout shareApp = ViewBindings.findChildViewById(rootView, id);
            if (shareApp == null) {
                break missingId;
            }

            id = R.id.sleep;
            RelativeLayout sleep = ViewBindings.findChildViewById(rootView, id);
            if (sleep == null) {
                break missingId;
            }

            id = R.id.theme;
            RelativeLayout theme = ViewBindings.findChildViewById(rootView, id);
            if (theme == null) {
                break missingId;
            }

            // The three TextView lookups come last, so a layout missing one of them still runs
            // every earlier search before failing.
            id = R.id.tv_count_millis;
            TextView tvCountMillis = ViewBindings.findChildViewById(rootView, id);
            if (tvCountMillis == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.tv_sleep;
            TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null. rootView is cast again for the
            // private root, giving the same object as activitySetting.
            return new ActivitySettingBinding((RelativeLayout) rootView, activitySetting, admobPrivacy,
                    cbLock, cbNoti, country, ddd, dddd, dddddd, iv, ivAdmob, ivCountry, l00, l17, l3,
                    l4, l5, ll, lp, powerSaving, privacy, rateUs, rlDownload, rlLock, rlNoti, selectSize,
                    shareApp, sleep, theme, tvCountMillis, tvSelect, tvSleep);
        }
        // Reached only through a break. getResourceName returns the full name in
        // package:type/entry form, so a missing tv_sleep yields a message ending in id/tv_sleep.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers need no try block; it propagates out of
        // inflate as well.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
